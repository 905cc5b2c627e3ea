package com.gh.gamecenter.retrofit;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * A request that fails with an IOException is sent again, up to MAX_RETRY more times; the last
 * failure is thrown.
 */
public class OkHttpRetryInterceptor implements Interceptor {

    private static final int MAX_RETRY = 2;

    public OkHttpRetryInterceptor(Context context) {
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // retry counts the failures so far. With MAX_RETRY 2 the request is sent at most three
        // times, and the third IOException is thrown.
        int retry = 0;
        while (true) {
            try {
                // Only IOException leads to another try. Any other exception goes straight up.
                return chain.proceed(chain.request());
            } catch (IOException e) {
                if (retry++ >= MAX_RETRY) throw e;
            }
        }
    }
}
