package com.gh.common.util;

import com.gh.common.loghub.LoghubUtils;

import com.gh.gamecenter.entity.CommunityEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the app's event records and hands them to the log service.
 */
public class LogUtils {
    private static final String LOG_STORE_EVENT = "event";

    static JSONObject event(String event, String... kv) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            for (int i = 0; i + 1 < kv.length; i += 2) {
                json.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
            }
            json.put("device_id", DeviceUtils.getDeviceId());
            json.put("timestamp", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * step is "logging" when a login starts and "success" when it succeeded.
     */
    public static void logLogin(String step, String loginType, String entrance) {
        LoghubUtils.log(event("login", "step", step, "login_type", loginType, "entrance", entrance), LOG_STORE_EVENT, false);
    }

    public static void uploadLaunchType(LunchType launchType) {
        LoghubUtils.log(event("launch", "launch_type", launchType.name()), LOG_STORE_EVENT, true);
    }

    public static void logVideoUpload(String action, String path, String entranceLink, String videoId) {
        LoghubUtils.log(event("video_upload", "action", action, "path", path, "entrance_link", entranceLink, "video_id", videoId), LOG_STORE_EVENT, false);
    }

    public static void logLaunchDialogComment() {
        LoghubUtils.log(event("launch_dialog", "action", "comment"), LOG_STORE_EVENT, false);
    }

    public static void logLaunchDialogVote() {
        LoghubUtils.log(event("launch_dialog", "action", "vote"), LOG_STORE_EVENT, false);
    }

    /**
     * The user went from a page (location) into a community's Q&A.
     */
    public static void logCommunityEntry(String location, CommunityEntity community) {
        LoghubUtils.log(event("community_entry", "location", location, "community_id", community == null ? "" : community.getId(),
                "community_name", community == null ? "" : community.getName()), LOG_STORE_EVENT, false);
    }
}
