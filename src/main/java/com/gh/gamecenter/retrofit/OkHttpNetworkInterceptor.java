/*
 * Copies each outgoing request into a builder, sets the headers on it and sends the built copy
 * down the chain, so the caller's request object is left as it was.
 */
package com.gh.gamecenter.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.manager.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the app's headers to every request sent: the signed-in user's TOKEN, the CHANNEL and the
 * VERSION.
 */
public class OkHttpNetworkInterceptor implements Interceptor {

    public OkHttpNetworkInterceptor(Context context) {
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = UserManager.getInstance().getToken();
        // A TOKEN the caller already set, as with an explicit @Header, is kept; a null or empty
        // token adds nothing.
        if (!TextUtils.isEmpty(token) && chain.request().header("TOKEN") == null) {
            builder.header("TOKEN", token);
        }
        HaloApp app = HaloApp.getInstance();
        if (app != null && app.getChannel() != null) {
            // header() replaces any CHANNEL or VERSION value already present.
            builder.header("CHANNEL", app.getChannel());
        }
        builder.header("VERSION", "3.1");
        return chain.proceed(builder.build());
    }
}
