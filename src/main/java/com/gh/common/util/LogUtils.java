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
            // Keys and values alternate; a trailing key without a value is dropped, and a null
            // value is sent as an empty string.
            for (int i = 0; i + 1 < kv.length; i += 2) {
                json.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
            }
            // Put after the pairs, so these replace any pair using the same key.
            json.put("device_id", DeviceUtils.getDeviceId());
            // Unix time in whole seconds.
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

    /**
     * A step of watching videos: what was done (action, with a detail), on which page (path) and
     * from where (referer), the video, the page's session (uuid), the position and length played
     * and the kind of log (type).
     */
    public static void logVideoEvent(String action, String meta, String path, String referer, String videoId, String uuid,
                                     double progress, int videoTime, int videoTotalTime, String type) {
        // The numbers go out as strings, like every other field.
        LoghubUtils.log(event("video", "action", action, "meta", meta, "path", path, "referer", referer, "video_id", videoId,
                "uuid", uuid, "progress", String.valueOf(progress), "video_time", String.valueOf(videoTime),
                "video_total_time", String.valueOf(videoTotalTime), "type", type), LOG_STORE_EVENT, false);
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
        // A null community is logged with an empty id and name.
        LoghubUtils.log(event("community_entry", "location", location, "community_id", community == null ? "" : community.getId(),
                "community_name", community == null ? "" : community.getName()), LOG_STORE_EVENT, false);
    }
}
