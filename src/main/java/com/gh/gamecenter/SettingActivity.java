/*
 * Builds the intent that opens the settings fragment inside the NormalActivity host, passing the
 * entrance and a version-update flag as that fragment's arguments.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.SettingsFragment;

@Deprecated
public class SettingActivity extends NormalActivity {
    public static Intent createSettingIntent(Context context, boolean versionUpdate, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putBoolean("versionUpdate", versionUpdate);
        return createIntentWithBundle(context, SettingActivity.class, SettingsFragment.class, bundle);
    }
}
