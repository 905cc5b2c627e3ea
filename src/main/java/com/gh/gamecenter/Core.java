package com.gh.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gh.gamecenter.manager.UpdateManager;

/**
 * What GhSplashActivity does: the automatic update check of this app, and the hand-over to the
 * 光环助手 app (package com.gh.gamecenter) when it is on the device.
 */
class Core {

    static final String GH_PACKAGE = "com.gh.gamecenter";

    private final Activity activity;

    Core(Activity activity) {
        this.activity = activity;
    }

    void checkUpdate() {
        UpdateManager.getInstance(activity).checkUpdate(true, null);
    }

    boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(GH_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens 光环助手 at its launch screen and closes this one.
     */
    void redirectToSplash() {
        // Null when the package has no launcher activity; then this screen stays open.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(GH_PACKAGE);
        if (intent != null) {
            activity.startActivity(intent);
            // Finished so that Back does not return here.
            activity.finish();
        }
    }
}
