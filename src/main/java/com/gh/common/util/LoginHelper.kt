/*
 * Logs one line the first time the object is initialised; its entry points accept a callback,
 * activity or result data and return without doing anything else.
 */
package com.gh.common.util

import android.app.Activity
import android.content.Intent

import com.lightgame.utils.Utils

object LoginHelper {

    interface LoginCallback

    init {
        Utils.log("LoginHelper initialization")
    }

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun login(loginCallback: LoginCallback) {
    }

    @JvmStatic
    fun loginWithActivity(loginCallback: LoginCallback, activity: Activity) {
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    @JvmStatic
    fun checkLogin(loginCallback: LoginCallback, context: Activity) {
    }

    @JvmStatic
    fun requestLogin(loginCallback: LoginCallback, context: Activity) {
    }
}
