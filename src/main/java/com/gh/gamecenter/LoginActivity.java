/*
 * Hosts LoginFragment in a NormalActivity, either with no arguments through getOuterIntent or with
 * an entrance argument through newIntent, and restyles the window on creation.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.fragment.LoginFragment;

public class LoginActivity extends NormalActivity {

    @Override
    protected Intent getOuterIntent() {
        return LoginActivity.createIntent(this, LoginActivity.class, LoginFragment.class);
    }

    public static Intent newIntent(Context context, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        return NormalActivity.createIntentWithBundle(context, LoginActivity.class, LoginFragment.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateWindowStyle(true);
        DisplayUtils.setLightStatusBar(this, true);
        DisplayUtils.setStatusBarColor(this, com.gh.assistant.R.color.transparent, true);
    }
}
