/*
 * Copies the bundled apk from assets into the app's files dir in 8 KB chunks and then asks the
 * system to install it.
 */
package com.gh.assistant.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 安装包内assets中附带的光环助手
 */
public class AssetsUtils {

    private static final String GH_APK = "gh.apk";

    /**
     * Copies the 光环助手 apk bundled in assets to the files dir and starts its install.
     */
    public static void installGh(Context context) {
        File apk = new File(context.getFilesDir(), GH_APK);
        try {
            InputStream in = context.getAssets().open(GH_APK);
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns here, so no install is started from it.
            return;
        }
        // Passing false makes the file readable by all users, so the installer, which runs as
        // another app, can open it in this app's private dir.
        apk.setReadable(true, false);
        context.startActivity(PackageUtils.getInstallIntent(apk.getAbsolutePath()));
    }
}
