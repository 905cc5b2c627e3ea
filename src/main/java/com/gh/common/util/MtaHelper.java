package com.gh.common.util;

import com.fenrovio.assistant.HaloApp;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Sends custom events to Tencent MTA. The key/value arguments come in pairs (key, value, key,
 * value...); a trailing key without a value is dropped.
 */
public class MtaHelper {

    static Properties toProperties(String... kv) {
        Properties properties = new Properties();
        // Passing a null array gives empty properties.
        if (kv != null) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                // Properties rejects null keys and values, so a pair holding a null is skipped.
                if (kv[i] != null && kv[i + 1] != null) {
                    properties.setProperty(kv[i], kv[i + 1]);
                }
            }
        }
        return properties;
    }

    public static void onEvent(String eventId, String... kv) {
        StatService.trackCustomKVEvent(HaloApp.getInstance().getApp(), eventId, toProperties(kv));
    }

    /**
     * An event carrying a duration in seconds.
     */
    public static void onEventWithTime(String eventId, int seconds, String... kv) {
        // The library takes the seconds before the event id.
        StatService.trackCustomKVTimeIntervalEvent(HaloApp.getInstance().getApp(), seconds, eventId, toProperties(kv));
    }

    public static void logEvent(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void trackEvent(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }
}
