package com.gh.common.history;

import android.content.Context;

import com.fenrovio.assistant.HaloApp;

/**
 * The browsing history (pages and games viewed), kept in its own preferences file.
 */
public class HistoryHelper {
    static final String HISTORY_FILE = "history";

    public static void clearHistory() {
        // Removes every key in the file. apply writes in the background.
        HaloApp.getInstance().getApp().getSharedPreferences(HISTORY_FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
