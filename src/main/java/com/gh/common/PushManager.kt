/*
 * Holds a push token and the application taken from HaloApp; register and unregister have empty
 * bodies, so calling them does nothing.
 */
package com.gh.common

import android.annotation.SuppressLint
import android.app.Application
import com.fenrovio.assistant.HaloApp

object PushManager {
    private var pushToken: String = ""
    private var application: Application = HaloApp.getInstance().app

    @JvmStatic
    fun register() {
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun unregister() {
    }
}
