/*
 * Builds an intent that hosts MessageFragment in a NormalActivity, with only the entrance string
 * in the argument bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.message.MessageFragment;

@Deprecated
public class MessageActivity extends NormalActivity {

    public static Intent newIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);

        return NormalActivity.createIntentWithBundle(context, MessageActivity.class, MessageFragment.class, bundle);
    }
}
