package com.gh.gamecenter.retrofit;

import android.content.Context;

import java.io.File;

/**
 * Where the HTTP response cache lives.
 */
public class OkHttpCache {

    public static String getCachePath(Context context) {
        // A directory inside the app's cache directory, which the system may clear.
        return context.getCacheDir().getAbsolutePath() + File.separator + "okhttp_cache";
    }
}
