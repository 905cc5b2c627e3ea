/*
 * Shows the privacy statement and reports the user's answer to the callback given to
 * showPrivacyDialog; each button dismisses the dialog before it calls back.
 */
package com.gh.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gh.assistant.R
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.util.SPUtils

/**
 * The privacy statement a new user must answer: agreeing records the acceptance that
 * HaloApp.needsPrivacyStatement reads; either answer closes the dialog and reaches the callback.
 */
class PrivacyDialogFragment : BaseDialogFragment() {

    /**
     * This is held only in memory: it is set in showPrivacyDialog and is null in a fragment the
     * system recreates, so an answer given there reaches no callback.
     */
    private var callback: ((Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_privacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This stops back and taps outside from closing the dialog, so the user has to pick one of
        // the two buttons.
        isCancelable = false
        view.findViewById<TextView>(R.id.agreeTv).setOnClickListener {
            // The flag is written before the callback runs, so anything the callback starts
            // already sees the acceptance.
            SPUtils.putBoolean2("has_user_accepted_privacy_statement", true)
            dismissAllowingStateLoss()
            callback?.invoke(true)
        }
        view.findViewById<TextView>(R.id.disagreeTv).setOnClickListener {
            dismissAllowingStateLoss()
            callback?.invoke(false)
        }
    }

    companion object {
        @JvmStatic
        fun showPrivacyDialog(activity: FragmentActivity, callback: (Boolean) -> Unit) {
            PrivacyDialogFragment().apply {
                this.callback = callback
            }.show(activity.supportFragmentManager, PrivacyDialogFragment::class.java.simpleName)
        }
    }
}
