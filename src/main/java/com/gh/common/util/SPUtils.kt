/*
 * Wraps one SharedPreferences file named "Halo", which is opened through the application instance
 * on first use and cached for later calls. Getters return a fixed default when a key is missing:
 * false, 0, 0L, an empty string or an empty set. The OrDefault variants take their fallback from
 * the caller instead. Writes go through apply, which updates memory at once and persists in the
 * background; the one exception is putStringSafely, which tries a synchronous commit first.
 */
package com.gh.common.util

import android.content.Context
import android.content.SharedPreferences
import com.fenrovio.assistant.HaloApp

object SPUtils {
    private var sharedPreferences: SharedPreferences? = null
    private val preferences: SharedPreferences
        get() {
            // Opening is deferred to first access, so nothing here touches the application
            // instance until a preference is read or written.
            if (sharedPreferences == null) {
                sharedPreferences =
                    HaloApp.getInstance().app.getSharedPreferences("Halo", Context.MODE_PRIVATE)
            }
            return sharedPreferences!!
        }

    @JvmStatic
    fun putString2(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString2(key: String): String {
        return preferences.getString(key, "")!!
    }

    @JvmStatic
    fun getStringOrDefault(key: String, defaultValue: String): String? {
        return preferences.getString(key, defaultValue)
    }

    @JvmStatic
    fun putInt2(key: String, i: Int) {
        preferences.edit().putInt(key, i).apply()
    }

    @JvmStatic
    fun getInt2(key: String): Int {
        return preferences.getInt(key, 0)
    }

    @JvmStatic
    fun getIntOrDefault(key: String, i: Int): Int {
        return preferences.getInt(key, i)
    }

    @JvmStatic
    fun getLong2(key: String): Long {
        return preferences.getLong(key, 0L)
    }

    @JvmStatic
    fun getLongOrDefault(key: String, l: Long): Long {
        return preferences.getLong(key, l)
    }

    @JvmStatic
    fun putLong2(key: String, l: Long) {
        preferences.edit().putLong(key, l).apply()
    }

    @JvmStatic
    fun putBoolean2(key : String, z : Boolean){
        return preferences.edit().putBoolean(key, z).apply()
    }

    @JvmStatic
    fun getBoolean2(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    @JvmStatic
    fun getBooleanOrDefault(key: String, z: Boolean): Boolean {
        return preferences.getBoolean(key, z)
    }

    @JvmStatic
    fun getBooleanWithContext(context: Context, key: String, z: Boolean): Boolean {
        // Reads the same file through the given context rather than through the cached instance.
        return context.getSharedPreferences("Halo", Context.MODE_PRIVATE).getBoolean(key, z)
    }

    @JvmStatic
    fun putStringSafely(sp: SharedPreferences, key: String, value: String?) {
        try {
            // commit reports whether the write reached storage; on false, or on an exception, the
            // same value is queued again with apply.
            val result = sp.edit().putString(key, value).commit()
            if (result.not()) {
                sp.edit().putString(key, value).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sp.edit().putString(key, value).apply()
        }
    }

    @JvmStatic
    fun putStringSet2(key: String, values: Set<String>) {
        preferences.edit().putStringSet(key, values).apply()
    }

    @JvmStatic
    fun getStringSet2(key: String): Set<String> {
        // The elvis operator covers a null return, so callers always receive a non-null set.
        return preferences.getStringSet(key, HashSet<String>()) ?: HashSet()
    }

    @JvmStatic
    fun remove(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        editor.apply()
    }
}
