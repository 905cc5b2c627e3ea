/*
 * Builds an intent that hosts LibaoFragment in a NormalActivity, passing only the entrance string
 * in the argument bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.libao.LibaoFragment;

@Deprecated
public class LibaoActivity extends NormalActivity {

    public static Intent newIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);

        return NormalActivity.createIntentWithBundle(context, LibaoActivity.class, LibaoFragment.class, bundle);
    }
}
