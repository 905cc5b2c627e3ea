/*
 * Holds the SharedPreferences file name and API base address, and reads the isShow flag from that
 * private file, false until something stores it as true.
 */
package com.gh.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {
    public static final String PREFERENCE = "ghzhushou";
    public static final String HOST = "http://api.app-service.example/";

    public static boolean isShow(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sp.getBoolean("isShow", false);
    }
}
