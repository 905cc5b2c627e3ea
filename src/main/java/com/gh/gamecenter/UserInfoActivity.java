/*
 * Gives the intent that opens UserInfoFragment inside a NormalActivity page through
 * NormalActivity's createIntent helper.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.fenrovio.assistant.fragment.user.UserInfoFragment;

public class UserInfoActivity extends NormalActivity {

    public static Intent createIntent(Context context) {
        return createIntent(context, UserInfoActivity.class, UserInfoFragment.class);
    }
}
