package com.gh.gamecenter;

import android.app.Application;

import okhttp3.OkHttpClient;

/**
 * What the build injects into the app: this release build adds no debug tools, so init has
 * nothing to set up and the HTTP client builder is a plain one.
 */
public class Injection {

    /**
     * Returns true with nothing to set up.
     */
    public static boolean init(Application application) {
        return true;
    }

    /**
     * Returns a new builder on each call, so callers can add to it.
     */
    public static OkHttpClient.Builder provideClientBuilder() {
        return new OkHttpClient.Builder();
    }
}
