package com.gh.common.util;

import android.os.SystemClock;

public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 1000L;
    /**
     * Zero means no click yet, so the first click is never counted as fast.
     */
    private static long lastClickTime = 0L;
    private static int lastClickId = 0;

    /**
     * True when called again within a second of the last call that returned false.
     */
    public static boolean isFastClick() {
        // This shares id 0 and the state with isFastDoubleClick, so a call to either counts for
        // both.
        return isFastDoubleClick(0, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(0, DEFAULT_INTERVAL);
    }

    /**
     * True when the same id is clicked again within interval ms of its last accepted click; a
     * click on another id is always accepted.
     */
    public static synchronized boolean isFastDoubleClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move the time. For example, clicks 600 ms and then 1100 ms
        // after an accepted one give true, then false.
        if (id == lastClickId && lastClickTime != 0L && now - lastClickTime < interval) {
            return true;
        }
        lastClickId = id;
        lastClickTime = now;
        return false;
    }
}
