package com.gh.common.util

import android.content.Context
import com.lightgame.utils.Utils
import org.json.JSONObject

/**
 * Tells the user why the server refused a request, from the error body it sent ({"code": ...,
 * "message": ...}); a body without a message gives a general failure text.
 */
object ErrorHelper {

    /**
     * showCode: the server's code goes with the text.
     */
    @JvmStatic
    @JvmOverloads
    fun handleError(context: Context, errorString: String?, showCode: Boolean = false) {
        // A null or non-JSON body is read as an empty object, so the general failure text is
        // shown.
        val error = try {
            JSONObject(errorString ?: "")
        } catch (e: Exception) {
            JSONObject()
        }
        val message = error.optString("message").ifEmpty { "操作失败" }
        // The code goes in full-width brackets only when the body has one: message "失败" with code
        // 403 shows "失败（403）".
        Utils.toast(context, if (showCode && error.has("code")) "$message（${error.optInt("code")}）" else message)
    }
}
