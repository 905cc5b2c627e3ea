/*
 * Gives the intent that shows ApkCleanerFragment in this activity, built by the inherited
 * createIntent from both classes.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.fenrovio.assistant.fragment.ApkCleanerFragment;

public class CleanApkActivity extends NormalActivity {

    public static Intent createIntent(Context context) {
        return createIntent(context, CleanApkActivity.class, ApkCleanerFragment.class);
    }
}
