package com.gh.common.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.gh.gamecenter.retrofit.RetrofitManager;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginUtils {

    public interface onCaptchaCallBackListener {
        /**
         * serviceId is null when no code was sent.
         */
        void onCaptchaResult(@Nullable String serviceId);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    /**
     * Asks the server to send a sign-in code to the phone; the listener gets, on the main thread,
     * the service_id that the sign-in must send back.
     */
    public static void requestCaptcha(Context context, String phone, onCaptchaCallBackListener listener) {
        // singletonMap gives the body {"mobile": phone}, with the number escaped by JSONObject.
        String body = new JSONObject(java.util.Collections.singletonMap("mobile", phone)).toString();
        RetrofitManager.getInstance(context).getApi()
                .sendLoginCode(RequestBody.create(MediaType.parse("application/json"), body))
                .map(response -> new JSONObject(response.string()).optString("service_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onCaptchaResult, e -> listener.onCaptchaResult(null));
    }

    /**
     * Ends the session on the server; the listener runs on the main thread whether or not the
     * server answered.
     */
    public static void logout(Context context, OnLogoutListener listener) {
        RetrofitManager.getInstance(context).getApi().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onLogout(), e -> listener.onLogout());
    }
}
