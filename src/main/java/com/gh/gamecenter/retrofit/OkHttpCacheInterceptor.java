/*
 * Checks connectivity before every request. When no active network is connected, it rebuilds the
 * request with CacheControl.FORCE_CACHE, so OkHttp answers from its cache, or with a 504 on a
 * miss, instead of trying the network.
 */
package com.gh.gamecenter.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * With no network connection, requests are answered from the HTTP cache only.
 */
public class OkHttpCacheInterceptor implements Interceptor {

    private final Context mContext;

    public OkHttpCacheInterceptor(Context context) {
        // The application context is kept so a long-lived client never holds an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isNetworkConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts as offline, just like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
