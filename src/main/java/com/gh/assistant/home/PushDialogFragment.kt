/*
 * Shows a centered prompt with a download button and an ignore button, and reports the choice to a
 * callback set by the caller. Callers go through the companion show, which reuses a fragment found
 * under the class's simple name or creates a new one, setting callback and type before display. In
 * onViewCreated, type picks only the ignore button's label. onCreateDialog blocks outside touches
 * and the back key, and onStart sets the width.
 */
package com.gh.assistant.home

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gh.assistant.R
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.util.dp2px

class PushDialogFragment: BaseDialogFragment() {

    enum class Type {
        DEFAULT,
        ENFORCE
    }

    /**
     * Receives false when download is tapped and true when ignore is tapped; when null, either
     * button only dismisses.
     */
    var callback: ((Boolean) -> Unit)? = null
    var type: Type = Type.DEFAULT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the layout root's params are not applied; the window
        // size is set in onStart instead.
        return inflater.inflate(R.layout.dialog_assistant_push, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val downloadBtn = view.findViewById<TextView>(R.id.downloadBtn)
        val ignoreBtn = view.findViewById<TextView>(R.id.ignoreBtn)
        if (type == Type.DEFAULT) {
            ignoreBtn?.text = "暂不下载"
        } else {
            ignoreBtn?.text = "暂不下载，退出光环助手mini"
        }
        // The callback runs before dismissal. dismissAllowingStateLoss does not throw if the state
        // was already saved.
        downloadBtn?.setOnClickListener {
            callback?.invoke(false)
            dismissAllowingStateLoss()
        }
        ignoreBtn?.setOnClickListener {
            callback?.invoke(true)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed through its buttons
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // For example, on a 1080-pixel-wide screen where dp2px(60f) returns 180, the width is 900
        // pixels. The height wraps the content.
        val width = requireContext().resources.displayMetrics.widthPixels - dp2px(60f)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun show(activity: FragmentActivity, type: Type, callback: ((Boolean) -> Unit)?) {
            // Looking up by tag avoids stacking a second instance; a fragment found this way gets
            // the new callback and type before it is shown again.
            val fragment = activity.supportFragmentManager.findFragmentByTag(PushDialogFragment::class.java.simpleName) as? PushDialogFragment
            if (fragment != null) {
                fragment.callback = callback
                fragment.type = type
                activity.supportFragmentManager.beginTransaction().apply {
                    show(fragment)
                    commit()
                }
            } else {
                PushDialogFragment().apply {
                    this.callback = callback
                    this.type = type
                }.show(activity.supportFragmentManager, PushDialogFragment::class.java.simpleName)
            }
        }
    }
}
