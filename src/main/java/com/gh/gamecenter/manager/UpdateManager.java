package com.gh.gamecenter.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.entity.AppEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server for the newest release of this channel and offers it when it is newer than the
 * running app.
 */
public class UpdateManager {

    private static UpdateManager sInstance;

    private Context mContext;

    /**
     * The context of the latest call is the one dialogs are shown in.
     */
    public static synchronized UpdateManager getInstance(Context context) {
        if (sInstance == null) sInstance = new UpdateManager();
        // The context is replaced on every call, even when the instance exists. A new check then
        // uses the latest caller's context.
        sInstance.mContext = context;
        return sInstance;
    }

    /**
     * handler (may be null) gets what 0 with the newest version name in obj when there is a newer
     * release, else what 1. A newer release is offered in a dialog; an automatic check stays quiet
     * when the app is up to date or the check fails.
     */
    public void checkUpdate(boolean isAutoCheck, Handler handler) {
        // Captured now, so a later getInstance call with another context does not move this
        // check's dialog.
        final Context context = mContext;
        RetrofitManager.getInstance(context).getApi()
                .getUpdate(getVersionName(context), HaloApp.getInstance() == null ? null : HaloApp.getInstance().getChannel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(app -> {
                    // Only version codes are compared. The name is just sent and shown.
                    if (app.getVersionCode() > getVersionCode(context)) {
                        if (handler != null) handler.obtainMessage(0, app.getVersionName()).sendToTarget();
                        showUpdateDialog(context, app);
                    } else if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }, e -> {
                    // A failed manual check reports what 1, the same as up to date. A failed
                    // automatic check stays quiet.
                    if (!isAutoCheck && handler != null) handler.sendEmptyMessage(1);
                });
    }

    private void showUpdateDialog(Context context, AppEntity app) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 V" + app.getVersionName())
                .setMessage(app.getContent())
                .setCancelable(!app.isForce())
                .setPositiveButton("立即更新", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()))));
        if (!app.isForce()) builder.setNegativeButton("以后再说", null);
        builder.show();
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With no package info the name is "" and the code is 0, so any release compares as
            // newer.
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
