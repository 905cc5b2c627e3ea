package com.gh.common.util;

/**
 * Event tracking under the UMeng name; the events go to the same analytics as MtaHelper.
 */
public class UMengEventUtils {
    public static void onEvent(String eventId, String key, String value) {
        // The id, key and value are passed on unchanged.
        MtaHelper.onEvent(eventId, key, value);
    }
}
