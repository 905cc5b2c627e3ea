package com.gh.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gh.common.util.PackageInstaller;
import com.gh.common.xapk.XapkInstaller;
import com.google.gson.Gson;
import com.lightgame.download.DownloadEntity;

/**
 * A tap on a finished download's notification (com.gh.gamecenter.INSTALL) installs the file in the
 * "path" extra; the entity in "data" is needed for an xapk.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        // An intent without "path" is ignored.
        if (path == null) return;
        // The suffix check is case-sensitive.
        if (path.endsWith(".xapk")) {
            // Gson returns null when "data" is absent.
            DownloadEntity entity = new Gson().fromJson(intent.getStringExtra("data"), DownloadEntity.class);
            XapkInstaller.install(context, entity, true);
        } else {
            PackageInstaller.installPackage(context, path);
        }
    }
}
