/*
 * Forwards page visits to StatService and events to MtaHelper, and keeps the device id that
 * DeviceUtils reads first.
 */
package com.gh.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.stat.StatService;

import java.util.UUID;

public class DataUtils {

    public static void onResume(Activity activity) {
        StatService.onResume(activity);
    }

    public static void onPause(Activity activity) {
        StatService.onPause(activity);
    }

    public static void onEvent(Context context, String eventId, String key, String value) {
        MtaHelper.onEvent(eventId, key, value);
    }

    /**
     * Sends one event per map entry, each with the value written as name=value; {level: 3} becomes
     * level=3, and an empty map sends nothing.
     */
    public static void onEvent(Context context, String eventId, String key, java.util.Map<String, Object> values) {
        for (java.util.Map.Entry<String, Object> value : values.entrySet()) {
            MtaHelper.onEvent(eventId, key, value.getKey() + "=" + value.getValue());
        }
    }

    public static void onMtaEvent(Context context, String eventId, String... kv) {
        MtaHelper.onEvent(eventId, kv);
    }

    /**
     * Makes sure a device id is kept: when none is stored yet a new random one is stored, and
     * the stored id is returned.
     */
    public static synchronized String requestDeviceId() {
        // The method is synchronized so two first-time callers cannot each store a different id.
        String deviceId = SPUtils.getString2(DeviceUtils.SP_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // A UUID without its dashes leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SPUtils.putString2(DeviceUtils.SP_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
