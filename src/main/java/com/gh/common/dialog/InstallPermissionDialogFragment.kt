package com.gh.common.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gh.assistant.R
import com.gh.base.fragment.BaseDialogFragment

/**
 * Asks for the permission to install unknown apps before an install: the confirm button opens the
 * system page for it, and the callback runs once the user is back.
 */
class InstallPermissionDialogFragment : BaseDialogFragment() {

    /**
     * Given only through show.
     */
    private var callback: (() -> Unit)? = null
    /**
     * Marks that the user left for the settings page, so the next resume means they came back.
     */
    private var settingsOpened = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_install_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.confirmTv).setOnClickListener {
            settingsOpened = true
            // show() opens this dialog only from Android 8 on, so this check always holds here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + requireContext().packageName)))
            }
        }
        // Cancel closes the dialog without running the callback.
        view.findViewById<TextView>(R.id.cancelTv).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onResume() {
        super.onResume()
        if (settingsOpened) {
            dismissAllowingStateLoss()
            // Runs on return whether or not the user granted the permission.
            callback?.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun show(activity: AppCompatActivity, callback: () -> Unit) {
            // Without the permission to grant (before Android 8, or already granted) the
            // install goes on at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()) {
                // Runs at once, and no dialog is shown.
                callback.invoke()
                return
            }
            InstallPermissionDialogFragment().apply {
                this.callback = callback
            }.show(activity.supportFragmentManager, InstallPermissionDialogFragment::class.java.simpleName)
        }
    }
}
