package com.gh.common.exposure.meta

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.fenrovio.assistant.HaloApp
import com.gh.common.util.SPUtils

/**
 * Device facts attached to reports: the IMEI (empty where the system does not give it) and the
 * device token kept in preferences. Both are read once and kept until refreshMeta.
 */
object MetaUtil {
    private var imei: String? = null
    private var deviceToken: String? = null
    /**
     * A flag rather than a null check, because null and empty are real results and would otherwise
     * be read again on every call.
     */
    private var loaded = false

    @JvmStatic
    fun refreshMeta() {
        imei = readImei()
        // An empty stored token becomes null.
        deviceToken = SPUtils.getString2("device_id").ifEmpty { null }
        loaded = true
    }

    @JvmStatic
    fun getIMEI(): String {
        if (!loaded) refreshMeta()
        return imei ?: ""
    }

    /**
     * The kept device token, or null when none has been stored yet.
     */
    @JvmStatic
    fun getDeviceToken(): String? {
        if (!loaded) refreshMeta()
        return deviceToken
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun readImei(): String {
        return try {
            val tm = HaloApp.getInstance().app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // No telephony service gives an empty value.
            tm?.deviceId ?: ""
        } catch (e: Exception) {
            // Not readable without READ_PHONE_STATE, and never for ordinary apps from Android 10.
            ""
        }
    }
}
