/*
 * Wraps a themed Dialog so that showing it, tapping outside it and pressing back each log one
 * event through MtaHelper, all under mtaEvent and mtaKey and told apart by the value.
 */
package com.gh.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import com.gh.common.util.MtaHelper

/**
 * A dialog that logs to the analytics event mtaEvent: its showing (with mtaKey and mtaValue, when
 * logShowEvent is set), a touch outside it (cancelMtaKey) and the back key (keyBackMtaKey).
 */
class TrackableDialog @JvmOverloads constructor(context: Context,
                                                 themeResId: Int,
                                                 private val mtaEvent: String,
                                                 private val mtaKey: String,
                                                 private val mtaValue: String? = null,
                                                 private val cancelMtaKey: String? = null,
                                                 private val keyBackMtaKey: String? = null,
                                                 private val logShowEvent: Boolean = true) : Dialog(context, themeResId) {

    override fun show() {
        super.show()
        // An absent mtaValue is sent as an empty string.
        if (logShowEvent) {
            MtaHelper.onEvent(mtaEvent, mtaKey, mtaValue ?: "")
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Dialog.onTouchEvent receives only touches its views did not consume, such as those
        // outside the window; ACTION_UP counts a tap once, and isShowing skips touches after the
        // dialog closed.
        if (event.action == MotionEvent.ACTION_UP && cancelMtaKey != null && isShowing) {
            MtaHelper.onEvent(mtaEvent, mtaKey, cancelMtaKey)
        }
        return super.onTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // This logs on every back key-down, including repeats from holding the key, before super
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyBackMtaKey != null) {
            MtaHelper.onEvent(mtaEvent, mtaKey, keyBackMtaKey)
        }
        return super.onKeyDown(keyCode, event)
    }
}
