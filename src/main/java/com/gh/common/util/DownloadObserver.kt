/*
 * Listens to every DownloadManager change and reacts by status: it records the status, cancels
 * hijacked or missing downloads, retries a network failure once, and on completion either installs
 * an app update or announces and auto-installs a game. Each change that does not return early ends
 * by refreshing the notification through DownloadNotificationHelper. State passes through
 * entity.meta: retry_download marks a retry already spent, and triggered_installation tells the
 * notification helper to drop the finished notification. Entities carrying unzip_status are
 * ignored here.
 */
package com.gh.common.util

import com.gh.assistant.util.PlatformUtils

import com.gh.assistant.util.PackageUtils

import android.app.Application
import android.preference.PreferenceManager
import com.gh.assistant.R
import com.gh.download.DownloadDataHelper
import com.gh.download.DownloadManager
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBShowDialog
import com.fenrovio.assistant.HaloApp
import com.lightgame.download.DataWatcher
import com.lightgame.download.DownloadEntity
import com.lightgame.download.DownloadStatus
import com.lightgame.download.FileUtils
import com.lightgame.utils.Utils
import org.greenrobot.eventbus.EventBus

object DownloadObserver {
    /**
     * Captured once, when the object is first used.
     */
    private val application: Application = HaloApp.getInstance().app

    @JvmStatic
    fun registerDataWatcher() {
        // Each call registers one more watcher, whose callback runs the steps below in order.
        DownloadManager.getInstance(application).addObserver(object : DataWatcher() {
            override fun onDataChanged(downloadEntity: DownloadEntity) {
                val unzipStatus = downloadEntity.meta["unzip_status"]
                if (!unzipStatus.isNullOrEmpty()) return // 带有解压状态的任务不在这里处理
                downloadEntity.appendMark(":")
                val manager = DownloadManager.getInstance(HaloApp.getInstance().app)
                try {
                    // A failure while recording the status is logged and does not stop the rest of
                    // the handling.
                    DownloadDataHelper.recordDownloadStatus(downloadEntity)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                // Hijacked and not-found downloads return early, so no notification update happens
                // here for them.
                if (DownloadStatus.hijack === downloadEntity.status) {
                    cancelAndRemove(downloadEntity)
                    return
                } else if (DownloadStatus.notfound === downloadEntity.status) {
                    // Status is set to cancel before cancelling by URL, the same order as in
                    // cancelAndRemove, and the user is told the link no longer works.
                    downloadEntity.status = DownloadStatus.cancel
                    manager.cancel(downloadEntity.url)
                    Utils.toast(application, "该链接已失效！请联系管理员。")
                    return
                } else if (DownloadStatus.neterror === downloadEntity.status ||
                        DownloadStatus.timeout === downloadEntity.status) {
                    // A network error or timeout retries only once: the marker stores the progress
                    // at retry time, and only a missing or empty marker allows a retry, and only
                    // while the device is online.
                    val hasRetried = downloadEntity.meta["retry_download"]
                    if (hasRetried.isNullOrEmpty()) {
                        if (NetworkUtils.isNetworkConnected(HaloApp.getInstance().app)) {
                            downloadEntity.meta["retry_download"] = downloadEntity.progress.toString()
                            manager.updateDownloadEntity(downloadEntity)
                            manager.resume(downloadEntity.url)
                        } else {
                            Utils.toast(application, "网络不稳定，下载任务已暂停")
                        }
                    } else {
                        // A task that has already used its retry just shows the unstable-network
                        // pause toast.
                        Utils.toast(application, "网络不稳定，下载任务已暂停")
                    }
                } else if (DownloadStatus.redirected === downloadEntity.status) {
                }
                if (DownloadStatus.done === downloadEntity.status) {
                    val name = downloadEntity.name
                    // A finished download whose name contains the app's own name is treated as an
                    // app update.
                    if (name.contains(application.getString(R.string.app_name))) {
                        MtaHelper.onEvent("软件更新", "下载完成")
                        try {
                            if ("静默更新" != downloadEntity.getExtraValue("extra_download_type")) { // 如果是静默更新不需要自动弹出下载
                                PackageInstaller.installDownload(application, downloadEntity)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    } else {
                        // Toast wording depends on whether a platform name exists and whether the
                        // entity is pluggable; a plugin shows a dialog instead.
                        val gameName = PlatformUtils.getInstance(application).getPlatformName(downloadEntity.platform)
                        if (null != gameName) {
                            if (downloadEntity.isPlugin) {
                                EventBus.getDefault().post(EBShowDialog("plugin", downloadEntity.path))
                            } else if (downloadEntity.isPluggable) {
                                Utils.toast(application, downloadEntity.name + " - " + gameName + " - 下载完成")
                            } else {
                                Utils.toast(application, downloadEntity.name + " - 下载完成")
                            }
                        } else {
                            Utils.toast(application, downloadEntity.name + " - 下载完成")
                        }

                        // Auto-install is on by default and covers only non-plugin games.
                        if (!downloadEntity.isPlugin) {
                            if (PreferenceManager.getDefaultSharedPreferences(application).getBoolean("autoinstall", true)) {
                                // An empty file shows the install-failure hint and cancels the
                                // task instead of installing.
                                if (FileUtils.isEmptyFile(downloadEntity.path)) {
                                    Utils.toastRes(application, R.string.install_failure_hint)
                                    manager.cancel(downloadEntity.url)
                                } else {
                                    // A signature mismatch shows the plugin dialog instead of the
                                    // installer.
                                    if (PackageUtils.isSignatureMatched(application, downloadEntity.path)) {
                                        // Set before the prompt, so the notification update at the
                                        // end cancels the finished notification instead of posting
                                        // it again.
                                        downloadEntity.meta["triggered_installation"] = "YES"
                                        try {
                                            PackageInstaller.promptAndInstall(application, downloadEntity, false)
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        EventBus.getDefault().post(EBShowDialog("plugin", downloadEntity.path))
                                    }
                                }
                            }
                        }
                    }
                }

                if (downloadEntity.status == DownloadStatus.done) {
                    // Posted for every done entity, after the install handling above.
                    EventBus.getDefault().post(EBDownloadStatus("done", "", "", "", downloadEntity.packageName, ""))
                }
                DownloadNotificationHelper.addOrUpdateDownloadNotification(downloadEntity)
                // While downloading, the retry marker is cleared once progress moves past the
                // value stored at retry: marker "5000" with progress 6000 resets it to "", so a
                // later network error can retry again, while progress still at 5000 keeps it.
                if (downloadEntity.status === DownloadStatus.downloading) {
                    if (downloadEntity.progress.toString() != downloadEntity.meta["retry_download"]) {
                        downloadEntity.meta["retry_download"] = ""
                        manager.updateDownloadEntity(downloadEntity)
                    }
                }
            }
        })
    }

    /**
     * Marks the entity cancelled before asking DownloadManager to cancel it by URL.
     */
    private fun cancelAndRemove(entity: DownloadEntity) {
        entity.status = DownloadStatus.cancel
        DownloadManager.getInstance(HaloApp.getInstance().app).cancel(entity.url)
    }
}
