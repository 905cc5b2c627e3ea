/*
 * Helpers for Logcat logging under one tag, short toasts, a clock corrected toward the server's
 * time from offsets kept in shared preferences, and the app's version name and device ANDROID_ID.
 */
package com.lightgame.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging, toasts, the server-adjusted clock and a few app facts.
 */
public class Utils {

    private static final String TAG = "lightgame";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logBundle(Bundle bundle) {
        // A null bundle logs nothing.
        if (bundle == null) return;
        for (String key : bundle.keySet()) {
            log(key + " = " + bundle.get(key));
        }
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastRes(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void ToastMessage(Context context, String msg) {
        toast(context, msg);
    }

    /**
     * Seconds on the server's clock: the local clock shifted by the stored server minus client
     * offset, or the local clock while no offset is stored.
     */
    public static long getTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ghzhushou", Context.MODE_PRIVATE);
        long serverTime = sp.getLong("server_time", 0);
        long clientTime = sp.getLong("client_time", 0);
        // A zero in either stored value counts as not stored, so the uncorrected local time is
        // returned.
        if (serverTime == 0 || clientTime == 0) {
            return System.currentTimeMillis() / 1000;
        }
        // Example: server_time 1000 and client_time 900, with a local clock of 950 s, give 950 -
        // 900 + 1000 = 1050.
        return System.currentTimeMillis() / 1000 - clientTime + serverTime;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string rather than null.
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
