/*
 * Sets up the application process and holds process-wide state: a static key-value cache, the
 * current instance, the user token, the install channel and a lazily read device id. onCreate
 * stops right after the superclass when Injection.init returns false, so in that case instance
 * stays unset and getInstance returns null. Otherwise it records the device score, starts the
 * image viewer, resolves the channel, and then starts crash reporting, whose scope tags read that
 * channel. It then registers the download, install and package broadcast receivers and the
 * activity lifecycle callbacks.
 */
package com.fenrovio.assistant;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.gh.assistant.app.AppController;
import com.gh.base.GHActivityLifecycleCallbacksImpl;
import com.gh.common.util.DeviceUtils;
import com.gh.assistant.util.PackageUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.Injection;
import com.gh.gamecenter.receiver.DownloadReceiver;
import com.gh.gamecenter.receiver.InstallAndUninstallReceiver;
import com.gh.gamecenter.receiver.InstallReceiver;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.leon.channel.helper.ChannelReaderUtil;

import io.sentry.Scope;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

public class HaloApp extends AppController {

    private static HaloApp instance;
    private static ArrayMap<String, Object> cache = new ArrayMap<>();   //整个应用程序的缓存
    public static boolean debugMode = false;

    private String userToken;
    private String channel;
    private String deviceId;
    private String referrer = "";
    public long deviceScore = 0;

    public boolean isFirstLaunch = false;

    public boolean isInForeground = false;
    public int activeCount = 0;

    public static void putCache(String key, Object object) {
        cache.put(key, object);
    }

    /**
     * When willRemove is true the entry is taken out and returned, so a second read of the same
     * key gives null.
     */
    public static Object getCache(String key, boolean willRemove) {
        if (willRemove) return cache.remove(key);
        return cache.get(key);
    }

    public static void removeCache(String key) {
        cache.remove(key);
    }

    public Application getApp() {
        return this;
    }

    public void setUserToken(String authToken) {
        userToken = authToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public static synchronized HaloApp getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getGid() {
        // The id is fetched on first use and fetched again on each call while it is still null or
        // empty.
        if (TextUtils.isEmpty(deviceId)) deviceId = DeviceUtils.getDeviceId();
        return deviceId;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Everything below, including setting instance, runs only when injection reports success.
        if (!Injection.init(this)) return;

        instance = this;
        // Reads through instance, which is assigned on the line above.
        deviceScore = DeviceUtils.getDeviceScore(instance);

        BigImageViewer.initialize(FrescoImageLoader.with(this));
        channel = ChannelReaderUtil.getChannel(this);
        // A null, empty or whitespace-only channel, such as "  ", falls back to a fixed channel
        // name.
        if (channel == null || TextUtils.isEmpty(channel.trim())) {
            channel = "GH_MINI_TEST";
        }

        // Must follow channel resolution, because configureSentryScope tags events with
        // getChannel().
        initSentry();
        registerDownloadReceivers();
        registerPackageReceiver();
        registerActivityLifecycleCallbacks(new GHActivityLifecycleCallbacksImpl());
    }

    // 初始化崩溃上报
    private void initSentry() {
        SentryAndroid.init(this, HaloApp::configureSentry);
        // Scope tags are applied after init, so they attach to events reported from then on.
        Sentry.configureScope(this::configureSentryScope);
    }

    private static void configureSentry(SentryAndroidOptions options) {
        options.setAnrEnabled(false);
        options.setDebug(false);
        options.setEnableSessionTracking(true);
        options.setEnvironment("publish");
        options.setDsn("https://SENTRY_PUBLIC_KEY@sentry.example/35");
        // beforeSendEvent returns every event unchanged, so nothing is filtered before sending.
        options.setBeforeSend(HaloApp::beforeSendEvent);
    }

    private void configureSentryScope(Scope scope) {
        scope.setTag("alias", "正式版3.1");
        scope.setTag("channel", getChannel());
    }

    private void registerDownloadReceivers() {
        BroadcastReceiver downloadReceiver = new DownloadReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.gh.gamecenter.DOWNLOAD");
        registerReceiver(downloadReceiver, downloadFilter);

        BroadcastReceiver installReceiver = new InstallReceiver();
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction("com.gh.gamecenter.INSTALL");
        registerReceiver(installReceiver, installFilter);
    }

    private void registerPackageReceiver() {
        BroadcastReceiver packageReceiver = new InstallAndUninstallReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of the three actions.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    public static boolean needsPrivacyStatement(Context context) {
        // The key includes the current version name, so after each version change the flag is read
        // from a new key that defaults to true.
        boolean firstLaunch = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), true);
        boolean firstInstall = SPUtils.getBooleanWithContext(context, "brand_new_user", true);
        // 非首次启动、非新用户或已同意隐私协议时返回 true
        return !firstLaunch || !firstInstall ||
                SPUtils.getBooleanWithContext(context, "has_user_accepted_privacy_statement", false);
    }

    private static SentryEvent beforeSendEvent(SentryEvent event, Object hint) {
        return event;
    }
}
