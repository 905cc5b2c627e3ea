/*
 * Keeps one shared Gson instance for turning objects into JSON and back. A JSONArray is read by
 * writing it out as text and parsing that text again with a generic type token.
 */
package com.gh.common.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

class GsonUtils {
    companion object {
        @JvmStatic
        val gson: Gson = Gson()

        @JvmStatic
        fun toJson(any: Any?): String = gson.toJson(any)

        @JvmStatic
        fun <T> fromJson(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)

        /**
         * The string items of a JSON array, in order.
         */
        @JvmStatic
        fun jsonArrayToList(array: JSONArray): ArrayList<String> {
            // The anonymous TypeToken subclass carries the ArrayList<String> type argument, which
            // erasure would otherwise drop at runtime.
            return gson.fromJson(array.toString(), object : TypeToken<ArrayList<String>>() {}.type)
        }
    }
}
