package com.fenrovio.assistant.fragment.user

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.gh.assistant.R
import com.gh.common.util.MtaHelper

/**
 * Asks the user to confirm the real-name details before they are sent; the confirm tap runs the
 * listener, and both taps are logged under the given event and key.
 */
class VerifiedConfirmDialog(context: Context, private val mtaEvent: String, private val mtaKey: String) : Dialog(context) {

    private var confirmListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_verified_confirm)
        findViewById<View>(R.id.dialog_verified_cancel)!!.setOnClickListener {
            MtaHelper.onEvent(mtaEvent, mtaKey, "取消")
            dismiss()
        }
        findViewById<View>(R.id.dialog_verified_confirm)!!.setOnClickListener {
            MtaHelper.onEvent(mtaEvent, mtaKey, "确定")
            // Dismissed before the listener runs. With no listener set, confirm only logs the tap
            // and closes.
            dismiss()
            confirmListener?.invoke()
        }
    }

    fun setConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }
}

