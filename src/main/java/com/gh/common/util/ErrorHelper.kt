package com.gh.common.util

import android.content.Context
import org.json.JSONObject

/**
 * Tells the user why the server refused a request: the message of its error body
 * ({"code", "message"}), or a general hint when there is none.
 */
object ErrorHelper {

    @JvmStatic
    @JvmOverloads
    fun handleError(context: Context, errorString: String?, showHighPriorityHint: Boolean = false) {
        val message = try {
            JSONObject(errorString ?: "").optString("message")
        } catch (e: Exception) {
            ""
        }
        ToastUtils.showToast(if (message.isNotEmpty()) message else "网络错误，请稍后重试")
    }
}
