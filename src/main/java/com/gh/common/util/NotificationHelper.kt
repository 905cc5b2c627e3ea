package com.gh.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.entity.NotificationUgc
import com.lightgame.utils.AppManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Asks the user to turn on the app's notifications, for a purpose given by NotificationUgc.
 */
object NotificationHelper {

    private const val SP_NAME = "notification_hint"

    @JvmStatic
    fun isNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(HaloApp.getInstance().app).areNotificationsEnabled()
    }

    /**
     * Shows the hint while notifications are off, at most once a day for each purpose.
     */
    @JvmStatic
    fun show(ugc: NotificationUgc, callback: (() -> Unit)?) {
        if (isNotificationEnabled()) return
        val sp = HaloApp.getInstance().app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Days change at local midnight on the device, since the date uses its default time zone.
        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        // Keyed by the purpose's name, so each purpose keeps its own daily limit.
        if (sp.getString(ugc.name, "") == today) return
        // Recorded before the dialog, so the day counts even when no activity in front can show
        // it.
        sp.edit().putString(ugc.name, today).apply()
        showNotificationHintDialog(ugc, callback)
    }

    /**
     * Shows the hint in the activity in front while notifications are off; callback runs when the
     * user declines.
     */
    @JvmStatic
    fun showNotificationHintDialog(ugc: NotificationUgc, callback: (() -> Unit)?) {
        if (isNotificationEnabled()) return
        // Only an AppCompatActivity in front can show the dialog; otherwise nothing is shown and
        // the callback never runs.
        val activity = AppManager.getInstance().currentActivity() as? AppCompatActivity ?: return
        AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage("开启通知后，可以及时收到回复和消息提醒")
                .setNegativeButton("暂不") { _, _ -> callback?.invoke() }
                .setPositiveButton("去开启") { _, _ -> showSetting(activity, ugc) }
                .show()
    }

    /**
     * Opens the app's notification settings; before Android O, the app's details screen.
     */
    @JvmStatic
    fun showSetting(activity: AppCompatActivity, ugc: NotificationUgc) {
        // The per-app notification settings screen exists from Android O on.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        }
        activity.startActivity(intent)
    }
}
