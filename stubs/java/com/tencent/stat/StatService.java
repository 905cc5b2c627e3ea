// Stand-in for Tencent MTA's com.tencent.stat.StatService (analytics, not served by Maven Central):
// events are written to the log instead of being sent to the MTA service.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static final String TAG = "StatService";

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, eventId + " " + properties);
    }

    public static void trackCustomKVTimeIntervalEvent(Context context, int seconds, String eventId, Properties properties) {
        Log.d(TAG, eventId + " " + seconds + "s " + properties);
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        Log.d(TAG, eventId + " " + java.util.Arrays.toString(args));
    }

    public static boolean startStatService(Context context, String appKey, String requiredMtaVersion) throws MtaSDkException {
        Log.d(TAG, "start " + appKey + " " + requiredMtaVersion);
        return true;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
