package com.gh.common.util;

import com.gh.assistant.util.PackageUtils;

import android.annotation.SuppressLint;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Tells the server that this device activated the app (sent on a first launch or an update),
 * once per version: a successful send is remembered.
 */
public class ActivationHelper {
    static final String SP_ACTIVATED_VERSION = "activated_version";

    @SuppressLint("CheckResult")
    public static void sendActivationInfo() {
        final String version = com.gh.assistant.util.PackageUtils.getVersionName();
        // If this version was already sent, stop here. A null version never matches the stored
        // value, so it is sent on every call.
        if (version != null && version.equals(SPUtils.getString2(SP_ACTIVATED_VERSION))) return;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                DeviceUtils.getDeviceInfo(HaloApp.getInstance().getApp()).toString());
        RetrofitManager.getInstance(HaloApp.getInstance().getApp()).getApi().postActivation(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> SPUtils.putString2(SP_ACTIVATED_VERSION, version == null ? "" : version),
                        Throwable::printStackTrace);
    }
}
