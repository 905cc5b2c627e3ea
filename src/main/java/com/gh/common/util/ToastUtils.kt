package com.gh.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.fenrovio.assistant.HaloApp

object ToastUtils {
    /**
     * The handler is created on the first call made off the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Shows a short toast; a call from another thread is posted to the main thread. Empty text
     * shows nothing.
     */
    fun showToast(text: String) {
        if (text.isEmpty()) return
        // A toast made on a thread with no looper would throw, so such calls are posted to the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HaloApp.getInstance().app, text, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(HaloApp.getInstance().app, text, Toast.LENGTH_SHORT).show() }
        }
    }

    fun toast(text: String) {
        showToast(text)
    }
}
