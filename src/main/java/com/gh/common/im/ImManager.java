package com.gh.common.im;

import android.util.Log;

/**
 * Customer-service chat. The chat service's SDK is not part of this build: messages meant for
 * customer service are written to the Android log, and there is no unread count to refresh.
 */
public class ImManager {
    private static final String TAG = "ImManager";
    private static boolean initialized = false;

    public static void initIm() {
        // This only marks the state, and refresh logs nothing until it has run.
        initialized = true;
    }

    public static void refresh() {
        if (initialized) Log.d(TAG, "refresh");
    }

    /**
     * This does not depend on initIm: the message is logged either way.
     */
    public static void sendMessage(String message) {
        Log.i(TAG, "to customer service: " + message);
    }
}
