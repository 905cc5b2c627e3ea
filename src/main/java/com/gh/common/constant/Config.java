package com.gh.common.constant;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.schedulers.Schedulers;

/**
 * The server settings (kept in memory and in preferences as JSON) and the message of the last
 * crash, which is shown once on the next start.
 */
public class Config {
    static final String SP_SETTINGS = "settings_json";
    static final String SP_EXCEPTION_MSG = "exception_msg";

    /**
     * volatile so that settings stored by the io thread are seen by readers on other threads.
     */
    private static volatile SettingsEntity sSettings;

    /**
     * The settings in memory, read from preferences on first use; null when none were ever
     * fetched.
     */
    public static SettingsEntity getSettings() {
        if (sSettings == null) {
            // When nothing loads, the field stays null, and each call reads the preferences again.
            loadSettings();
        }
        return sSettings;
    }

    /**
     * Reads the kept settings from preferences into memory.
     */
    public static void loadSettings() {
        String json = SPUtils.getString2(SP_SETTINGS);
        // An empty or unreadable value keeps whatever is already in memory.
        if (!TextUtils.isEmpty(json)) {
            try {
                sSettings = GsonUtils.fromJson(json, SettingsEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void saveSettings(SettingsEntity settings) {
        // Memory is updated before the preferences, so readers see the new settings even before
        // the write.
        sSettings = settings;
        SPUtils.putString2(SP_SETTINGS, GsonUtils.toJson(settings));
    }

    /**
     * Fetches the settings from the server on the io thread and keeps them; a failure keeps the
     * old ones.
     */
    @SuppressLint("CheckResult")
    public static void fetchSettings() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApp()).getApi().getSettings()
                .subscribeOn(Schedulers.io())
                .subscribe(Config::saveSettings, Throwable::printStackTrace);
    }

    /**
     * A game whose region hides it shows only its plain information.
     */
    public static boolean isShowFullGameInfo(String gameId) {
        return !RegionSettingHelper.isGameFiltered(gameId);
    }

    /**
     * A game's download button shows unless its region hides the game's downloads.
     */
    public static boolean isShowDownload(String gameId) {
        // The same rule as full game info.
        return isShowFullGameInfo(gameId);
    }

    /**
     * No setting of this build hides plugins, so plugin names stay as they are.
     */
    public static boolean isShowPlugin() {
        return true;
    }

    /**
     * Repairs the settings: the kept ones are dropped and fresh ones fetched.
     */
    public static void fixConfig() {
        sSettings = null;
        // Removed before the fetch, so a failed fetch leaves no settings and getSettings returns
        // null.
        SPUtils.remove(SP_SETTINGS);
        fetchSettings();
    }

    public static String getExceptionMsg() {
        String msg = SPUtils.getString2(SP_EXCEPTION_MSG);
        // An empty stored message counts as none.
        return TextUtils.isEmpty(msg) ? null : msg;
    }

    /**
     * Keeps the crash message; null clears it.
     */
    public static void setExceptionMsg(String msg) {
        if (msg == null) {
            SPUtils.remove(SP_EXCEPTION_MSG);
        } else {
            SPUtils.putString2(SP_EXCEPTION_MSG, msg);
        }
    }
}
