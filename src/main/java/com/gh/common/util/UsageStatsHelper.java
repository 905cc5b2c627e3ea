package com.gh.common.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.fenrovio.assistant.HaloApp;

public class UsageStatsHelper {

    /**
     * Whether the user has let this app read usage stats (the GET_USAGE_STATS app op).
     */
    public static boolean hasUsageStatsPermission() {
        Context context = HaloApp.getInstance().getApp();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) return false;
        // checkOpNoThrow returns a mode instead of throwing. MODE_DEFAULT and MODE_IGNORED both
        // count as not granted.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens the system usage-access settings; from an Activity the result comes back with
     * requestCode.
     */
    public static void requestUsageStatsPermission(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Only an Activity can get a result back through onActivityResult.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a context that is not an Activity needs NEW_TASK, and no
            // result comes back then.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
