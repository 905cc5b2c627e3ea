package com.gh.common.util;

import android.content.Context;

import com.fenrovio.assistant.HaloApp;

/**
 * Remembers which game an installed package that the app did not build itself (no "gh_id"
 * meta-data) belongs to, by package name.
 */
public class ThirdPartyPackageHelper {
    static final String FILE = "third_party_packages";

    public static void saveInstalledPackage(String packageName, String gameId) {
        // Null values are not saved. Saving again for the same package overwrites the game id.
        if (packageName == null || gameId == null) return;
        // apply writes to disk in the background, but getGameId in this process sees the new value
        // at once.
        HaloApp.getInstance().getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .edit().putString(packageName, gameId).apply();
    }

    /**
     * The game id saved for the package, or null.
     */
    public static String getGameId(String packageName) {
        return HaloApp.getInstance().getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(packageName, null);
    }
}
