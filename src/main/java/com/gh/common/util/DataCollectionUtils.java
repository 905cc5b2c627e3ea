/*
 * Builds behaviour records as JSON through LogUtils.event from an event name and alternating field
 * names and values. Each record goes to LoghubUtils under one log store without forcing an upload;
 * the Context arguments are not read.
 */
package com.gh.common.util;

import android.content.Context;

import com.gh.common.loghub.LoghubUtils;

import org.json.JSONObject;

/**
 * User-behaviour records (clicks, searches, package installs and removals) for the log service.
 */
public class DataCollectionUtils {
    private static final String LOG_STORE = "data-collection";

    /**
     * kv is read as name, value pairs: uploadClick sends location, page and title under the event
     * click.
     */
    private static void upload(String event, String... kv) {
        JSONObject json = LogUtils.event(event, kv);
        LoghubUtils.log(json, LOG_STORE, false);
    }

    /**
     * type is the package event ("安装", "卸载"...).
     */
    public static void uploadPackageEvent(Context context, String type, String packageName) {
        upload("package", "type", type, "package", packageName);
    }

    public static void uploadClick(Context context, String location, String page, String title) {
        upload("click", "location", location, "page", page, "title", title);
    }

    /**
     * Same fields as trackSearch; only the event name differs, so the two can be told apart in the
     * store.
     */
    public static void trackClick(Context context, String key, String searchType, String page, String gameId, String gameName) {
        upload("search_click", "key", key, "search_type", searchType, "page", page, "game_id", gameId, "game_name", gameName);
    }

    public static void trackSearch(Context context, String key, String searchType, String page, String gameId, String gameName) {
        upload("search", "key", key, "search_type", searchType, "page", page, "game_id", gameId, "game_name", gameName);
    }
}
