/*
 * Builds an intent that shows UserInfoEditFragment inside this activity and hands the fragment the
 * requested edit type under the "editType" key.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.user.UserInfoEditFragment;

@Deprecated
public class UserInfoEditActivity extends NormalActivity {

    public static Intent createIntent(Context context,String editType) {
        Bundle bundle = new Bundle();
        bundle.putString("editType",editType);

        return createIntentWithBundle(context, UserInfoEditActivity.class, UserInfoEditFragment.class, bundle);
    }
}
