package com.gh.assistant.util;

import android.content.Context;

/**
 * 检查应用是否安装及其版本
 */
public class CheckAppInstalled {

    /**
     * The installed version of packageName as major.minor (e.g. 2.2 for "2.2.1"), or 0 when the
     * package is not installed.
     */
    public static double isAppInstalled(Context context, String packageName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
        // versionName is null when the package declares none; that counts as 0.
        if (versionName == null) {
            return 0;
        }
        // Only the first two parts count: "2.2.1" gives 2.2, and "5" gives 5.0. A name that does
        // not parse, such as "2.2-beta", gives 0, as a missing package does.
        String[] parts = versionName.split("\\.");
        try {
            return Double.parseDouble(parts.length > 1 ? parts[0] + "." + parts[1] : parts[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
