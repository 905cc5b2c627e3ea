package com.gh.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gh.gamecenter.eventbus.EBPackage;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the system's package broadcasts into EBPackage events: "安装" for an added or replaced
 * package, "卸载" for a removed one. The removal that is part of a replacement is not told.
 */
public class InstallAndUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Data is "package:<name>", and the scheme-specific part is the name.
        if (intent.getData() == null) return;
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        // An update sends REMOVED and ADDED, both replacing, then REPLACED. Only REPLACED reports
        // "安装", so an update counts once.
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)
                || (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing)) {
            EventBus.getDefault().post(new EBPackage("安装", packageName, getVersionName(context, packageName)));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            EventBus.getDefault().post(new EBPackage("卸载", packageName, ""));
        }
    }

    private String getVersionName(Context context, String packageName) {
        try {
            // versionName can be null. An unknown package gives "".
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
