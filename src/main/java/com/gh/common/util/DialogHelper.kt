/*
 * Builds, shows and returns alert dialogs from two layouts. The first overload inflates
 * dialog_alert and can use a TrackableDialog; when isTrack is set, it reports the clicked button's
 * text through UMengEventUtils. The second uses dialog_alert_default with a transparent window
 * background and no tracking. The third, @JvmStatic for Java callers, wraps two EmptyCallback
 * objects as lambdas and forwards to the first overload. In every dialog, a button runs its
 * callback before dismissing the dialog.
 */
package com.gh.common.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.gh.assistant.R
import com.gh.assistant.util.DialogUtils
import com.gh.common.dialog.TrackableDialog
import kotlinx.android.synthetic.main.dialog_alert_default.view.*

object DialogHelper {
    fun showDialog(context: Context, title: String, content: CharSequence, positiveText: String, negativeText: String, invokeClick: (() -> Unit)? = null, invokeCancel: (() -> Unit)? = null, isTrack: Boolean = false, mtaEvent: String = "", mtaKey: String = ""): Dialog {
        val solidContext = DialogUtils.getSolidContext(context)
        val dialog = when (isTrack) {
            // The event and key are given to TrackableDialog here and are also used by the click
            // handlers below.
            true -> TrackableDialog(solidContext, R.style.GhAlertDialog, mtaEvent, mtaKey)
            else -> Dialog(solidContext, R.style.GhAlertDialog)
        }
        val inflate = LayoutInflater.from(solidContext).inflate(R.layout.dialog_alert, null)
        // The !! makes a missing view id fail with an exception here rather than leaving a blank
        // dialog.
        val dialogContent = inflate.findViewById<TextView>(R.id.dialog_content)!!
        val dialogTitle = inflate.findViewById<TextView>(R.id.dialog_title)!!
        val dialogNegative = inflate.findViewById<TextView>(R.id.dialog_negative)!!
        val dialogPositive = inflate.findViewById<TextView>(R.id.dialog_positive)!!
        dialogContent.text = content
        dialogTitle.text = title
        dialogNegative.text = negativeText
        dialogPositive.text = positiveText

        // 点击消失
        dialogNegative.setOnClickListener(object : View.OnClickListener {

            // The order is event, then callback, then dismiss, so the callback runs while the
            // dialog is still showing.
            override fun onClick(v: View) {
                if (isTrack) {
                    UMengEventUtils.onEvent(mtaEvent, mtaKey, negativeText)
                }
                invokeCancel?.invoke()
                dialog.dismiss()
            }
        })
        dialogPositive.setOnClickListener {
            if (isTrack) {
                UMengEventUtils.onEvent(mtaEvent, mtaKey, positiveText)
            }
            invokeClick?.invoke()
            dialog.dismiss()
        }
        // Android requires window features to be requested before content is added. Calling this
        // after setContentView would throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(inflate)
        dialog.show()
        return dialog
    }

    fun showDialog(context: Context, title: String, content: CharSequence, confirmText: String, cancelText: String, invokeClick: (() -> Unit)? = null, invokeCancel: (() -> Unit)? = null): Dialog {
        val solidContext = DialogUtils.getSolidContext(context)
        val dialog = Dialog(solidContext, R.style.GhAlertDialog)
        val contentView = LayoutInflater.from(solidContext).inflate(R.layout.dialog_alert_default, null)

        // Texts are set through findViewById, while the listeners below use the synthetic
        // cancelTv/confirmTv properties; both resolve the same views inside contentView.
        contentView.findViewById<TextView>(R.id.contentTv)!!.text = content
        contentView.findViewById<TextView>(R.id.titleTv)!!.text = title
        contentView.findViewById<TextView>(R.id.cancelTv)!!.text = cancelText
        contentView.findViewById<TextView>(R.id.confirmTv)!!.text = confirmText

        // 点击消失
        contentView.cancelTv.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                invokeCancel?.invoke()
                dialog.dismiss()
            }
        })
        contentView.confirmTv.setOnClickListener {
            invokeClick?.invoke()
            dialog.dismiss()
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentView)

        val window = dialog.window
        // A transparent window background lets the layout's own background show instead of the
        // window's default one.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showDialog(context: Context, title: String, content: CharSequence,
                   positiveText: String, negativeText: String,
                   positiveClickCallback: EmptyCallback,
                   negativeClickCallback: EmptyCallback,
                   isTrack: Boolean,
                   mtaEvent: String, mtaKey: String): Dialog {
        // The named isTrack/mtaEvent/mtaKey arguments select the first overload, since the second
        // has no such parameters. The positive callback maps to invokeClick and the negative one
        // to invokeCancel.
        return showDialog(context,
                title,
                content,
                positiveText,
                negativeText,
                invokeClick = {
                    positiveClickCallback.onCallback()
                },
                invokeCancel = {
                    negativeClickCallback.onCallback()
                },
                isTrack = isTrack,
                mtaEvent = mtaEvent,
                mtaKey = mtaKey
        )
    }
}
