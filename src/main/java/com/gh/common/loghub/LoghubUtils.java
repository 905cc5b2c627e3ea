package com.gh.common.loghub;

import android.util.Log;

import org.json.JSONObject;

/**
 * Log records for the log service, one log store per kind of record. The log-service SDK is not
 * part of this build: records are written to the Android log under the store's name.
 */
public class LoghubUtils {
    private static final String TAG = "Loghub";

    /**
     * With forceUpload the record is meant to be sent at once rather than batched.
     */
    public static void log(JSONObject json, String logStore, boolean forceUpload) {
        // The store name leads the line so records of different stores can be told apart; "[now]"
        // marks forceUpload.
        Log.i(TAG, logStore + (forceUpload ? " [now] " : " ") + json);
    }
}
