/*
 * Turns each DownloadEntity update into a per-download status-bar notification and keeps one group
 * summary in step with them. addOrUpdateDownloadNotification picks a broadcast action, content
 * text, progress and sort key from the entity's status and its unzip_status meta. It then posts
 * the notification under tag entity.path and id 888, throttles it while downloading, or cancels it
 * for terminal or already-installing states. Unless the download is a silent update, it ends with
 * updateGroupSummary, which counts active id-888 notifications and posts or cancels the id-889
 * summary. lastNotifyTimes is the only mutable state, and only the synchronized entry point
 * touches it.
 */
package com.gh.common.util

import com.gh.assistant.util.SpeedUtils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.gh.assistant.R
import com.gh.common.AppExecutor
import com.gh.common.xapk.XapkUnzipStatus
import com.fenrovio.assistant.HaloApp
import com.lightgame.download.DownloadEntity
import com.lightgame.download.DownloadStatus

object DownloadNotificationHelper {
    /**
     * Last post time in ms for each entity.path, used to limit downloading updates to one every
     * 2000 ms.
     */
    private val lastNotifyTimes: MutableMap<String, Long> = mutableMapOf()
    /**
     * True on API 21 and above; smallIcon reads it to choose the icon.
     */
    private val mShouldUseAlternativeNotificationIcon by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP }

    @JvmStatic
    @Synchronized
    fun addOrUpdateDownloadNotification(entity: DownloadEntity) {
        val manager = notificationManager

        // Request code for the PendingIntent, built from gameId plus packageName so each game gets
        // its own broadcast; FLAG_UPDATE_CURRENT then puts the newest extras on that code.
        val id = (entity.gameId + entity.packageName).hashCode()
        val unzipStatus = entity.meta["unzip_status"]
        if ("静默更新" == entity.getExtraValue("extra_download_type")) {
            // 如果是下载静默更新，则不需要显示下载通知
            return
        }
        val intent = Intent()
        val builder: NotificationCompat.Builder
        // A finished download whose unzip did not fail gets the install broadcast, carrying the
        // entity as JSON and its path; every other state, including done with a failed unzip,
        // sends the download broadcast.
        if (entity.status == DownloadStatus.done && unzipStatus != XapkUnzipStatus.FAILURE.name) {
            intent.putExtra("data", GsonUtils.toJson(entity))
            intent.putExtra("path", entity.path)
            intent.action = "com.gh.gamecenter.INSTALL"
        } else {
            intent.action = "com.gh.gamecenter.DOWNLOAD"
        }
        val pendingIntent = PendingIntent.getBroadcast(HaloApp.getInstance().app, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Notification channels exist only from API 26, so the "download" channel is created only
        // there before the builder uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW)
            manager.createNotificationChannel(channel)
        }
        var isAutoUpdateFinished = false

        // 按分钟取整作为通知时间
        val currentMinutes = (System.currentTimeMillis() / 1000 / 60)
        // Example: at 125,000 ms since the epoch, currentMinutes is 2 and timeWhenTap is 120,000,
        // so every update within the same minute carries the same timestamp.
        val timeWhenTap = currentMinutes * 60000

        builder = NotificationCompat.Builder(HaloApp.getInstance().app, "download")
                .setContentTitle(entity.name)
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setGroup("download_group_key")
                .setWhen(timeWhenTap)
        // An unzip failure replaces the status text and shows no progress bar.
        if (unzipStatus == XapkUnzipStatus.FAILURE.name) {
            builder.setContentText("《" + entity.name + "》解压失败，点击查看详情~")
        } else {
            when (entity.status) {
                DownloadStatus.waiting -> builder.setContentText("等待中")
                DownloadStatus.downloading -> builder.setContentText(String.format("%s(剩%s)", SpeedUtils.getSpeed(entity.speed), SpeedUtils.getRemainTime(entity.size, entity.progress, entity.speed * 1024)))
                DownloadStatus.done -> builder.setContentText("下载完成，点击立即安装")
                // Subscribed, timed-out and network-error tasks all show the wait-for-WiFi pause
                // text.
                DownloadStatus.subscribe, DownloadStatus.timeout, DownloadStatus.neterror -> {
                    builder.setContentText("已暂停，连接WiFi自动下载")
                }
                else -> builder.setContentText("暂停中")
            }
            // percent is truncated to an Int on a 0..100 bar, e.g. 42.9 shows as 42.
            builder.setProgress(100, entity.percent.toInt(), false)
        }

        // Sort keys order the group: done (A) before downloading (B) before every other state (C);
        // only done notifications cancel on tap.
        if (entity.status == DownloadStatus.done) {
            builder.setSortKey("A")
            builder.setAutoCancel(true)
        } else if (entity.status == DownloadStatus.downloading) {
            builder.setSortKey("B")
        } else {
            builder.setSortKey("C")
        }

        try {
            var notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            if (unzipStatus == XapkUnzipStatus.FAILURE.name) {
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            } else {
                notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            }

            // Terminal statuses remove this download's notification instead of posting it; tag
            // entity.path plus the fixed id 888 identifies it.
            if (entity.status == DownloadStatus.delete
                    || entity.status == DownloadStatus.cancel
                    || entity.status == DownloadStatus.hijack
                    || entity.status == DownloadStatus.notfound
                    || entity.status == DownloadStatus.overflow) {
                isAutoUpdateFinished = true
                manager.cancel(entity.path, 888)
            } else if (entity.status == DownloadStatus.done
                    && !entity.meta["triggered_installation"].isNullOrEmpty()
                    && unzipStatus != XapkUnzipStatus.FAILURE.name) {
                // A done download whose installation DownloadObserver already triggered
                // (triggered_installation set) also has its notification removed, unless the unzip
                // failed.
                isAutoUpdateFinished = true
                manager.cancel(entity.path, 888)
            } else if (entity.status != DownloadStatus.downloading) {
                // Every state other than downloading is posted at once.
                manager.notify(entity.path, 888, notification)
            } else {
                val lastNotifyTime = lastNotifyTimes[entity.path]
                val now = System.currentTimeMillis()
                // Example: with a last post at 10,000 ms, an update at 11,500 is skipped, while
                // one at 12,001 is posted and stored.
                if (null == lastNotifyTime || now - lastNotifyTime > 2000) {
                    lastNotifyTimes[entity.path] = now
                    manager.notify(entity.path, 888, notification)
                }
            }
        } catch (e: Throwable) {
            // Any failure while building or posting is only logged, and the summary update below
            // still runs.
            e.printStackTrace()
        }


        // After a cancel, the summary recount is posted to the UI executor with a 100 ms delay;
        // otherwise it runs at once on the calling thread.
        if (isAutoUpdateFinished) {
            AppExecutor.uiExecutor.executeWithDelay(Runnable { this.updateGroupSummary() }, 100)
        } else {
            updateGroupSummary()
        }
    }

    /**
     * On API 24 and above, counts active per-download (888) and summary (889) notifications: posts
     * one summary when downloads exist without it, cancels it when none remain, and otherwise
     * leaves it alone.
     */
    private fun updateGroupSummary() {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                val manager = notificationManager
                var downloadCount = 0;
                var summaryCount = 0;
                for (statusBarNotification in manager.activeNotifications) {
                    if (statusBarNotification.id == 888) {
                        downloadCount++
                    }
                    if (statusBarNotification.id == 889) {
                        summaryCount++
                    }
                }

                if (downloadCount == 0 && summaryCount != 0) {
                    manager.cancel(889)
                } else if (downloadCount != 0 && summaryCount == 0) {
                    val notificationSummary = NotificationCompat.Builder(HaloApp.getInstance().app, "download")
                            .setSmallIcon(smallIcon)
                            .setGroup("download_group_key")
                            .setGroupSummary(true)
                            .setStyle(NotificationCompat.BigTextStyle().bigText("下载任务"))
                            .build()
                    // The summary cannot be cleared by the user, like the per-download
                    // notifications.
                    notificationSummary.flags = notificationSummary.flags or Notification.FLAG_NO_CLEAR

                    manager.notify(889, notificationSummary)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Fetched from the app context on every access rather than cached.
     */
    private val notificationManager: NotificationManager
        get() = HaloApp.getInstance().app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val smallIcon: Int
        get() = if (mShouldUseAlternativeNotificationIcon) R.drawable.ic_notification else R.mipmap.logo
}
