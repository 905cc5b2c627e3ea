package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.AboutFragment;

public class AboutActivity extends NormalActivity {

    /**
     * AboutFragment reads versionUpdate and checks for an update on open when it is true.
     */
    public static Intent createIntent(Context context, boolean versionUpdate) {
        Bundle bundle = new Bundle();
        // The key must match the one AboutFragment reads.
        bundle.putBoolean("versionUpdate", versionUpdate);
        return createIntentWithBundle(context, AboutActivity.class, AboutFragment.class, bundle);
    }
}
