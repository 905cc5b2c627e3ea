/*
 * Starts installs and uninstalls of downloaded packages through system intents, and names new
 * download files. promptAndInstall shows a permission dialog on the current activity. Inside the
 * dialog's callback it tags the download, refreshes its notification, and routes .xapk paths to
 * XapkInstaller and all other paths to installPackage. installPackage checks
 * PackageUtils.canInstall, then either launches the intent from buildInstallIntent or offers to
 * uninstall the existing app first. Both intent builders record the affected package name with
 * InstallUtils before the system screen appears.
 */
package com.gh.common.util

import com.gh.assistant.util.MD5Utils

import com.gh.assistant.util.PackageUtils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.gh.assistant.util.DialogUtils
import com.gh.common.dialog.InstallPermissionDialogFragment
import com.gh.common.xapk.XapkInstaller
import com.fenrovio.assistant.HaloApp
import com.lightgame.download.DownloadEntity
import com.lightgame.download.FileUtils
import com.lightgame.utils.AppManager
import com.lightgame.utils.Utils
import java.io.File

object PackageInstaller {

    @JvmStatic
    fun installDownload(context: Context, downloadEntity: DownloadEntity) {
        promptAndInstall(context, downloadEntity, true)
    }

    /**
     * 安装APP前的提示信息，并且调用安装功能
     */
    @JvmStatic
    fun promptAndInstall(context: Context, downloadEntity: DownloadEntity, fromInstall: Boolean) {
        // The current activity must be an AppCompatActivity or this cast throws, and the install
        // steps below run only from the lambda handed to the dialog.
        InstallPermissionDialogFragment.show(AppManager.getInstance().currentActivity() as AppCompatActivity) {
            val map = downloadEntity.meta
            // The download is marked as having triggered an install before its notification is
            // refreshed with the same entity.
            map["triggered_installation"] = "YES"

            DownloadNotificationHelper.addOrUpdateDownloadNotification(downloadEntity)
            // Routing is by the text after the last dot, compared case-sensitively: "game.xapk"
            // goes to XapkInstaller, while "game.apk", "game.XAPK" and a path with no dot all go
            // to installPackage.
            if ("xapk" == getExtension(downloadEntity.path)) {
                XapkInstaller.install(context, downloadEntity, fromInstall)
            } else {
                installPackage(context, downloadEntity.path)
            }
        }
    }

    /**
     * 调用安装前先检查能否直接安装，不能则提示卸载已安装的应用
     * @param pkgPath apk包的绝对路径
     */
    @JvmStatic
    fun installPackage(context: Context, pkgPath: String) {
        try {
            if (PackageUtils.canInstall(context, pkgPath)) {
                context.startActivity(buildInstallIntent(context, pkgPath))
            } else {
                DialogUtils.showReinstallDialog(context, object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        uninstallPackage(context, pkgPath)// / 卸载应用
                    }
                })
            }
        } catch (e: Exception) {
            // Any failure, whether from the check or from starting the activity, ends as a toast
            // of the exception message instead of propagating.
            Utils.toast(context, e.message)
        }

    }

    @JvmStatic
    fun buildInstallIntent(context: Context, path: String): Intent {
        val uri: Uri = Uri.fromFile(File(path))
        val intent = Intent(Intent.ACTION_VIEW)
        // Devices from this one manufacturer get a new-task flag on every Android version.
        if (Build.MANUFACTURER == "smartisan") {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a raw file URI cannot be handed to the installer, so a content URI is
            // made through FileProvider, and the authority string must match a provider declared
            // in the manifest.
            val apkUri = FileProvider.getUriForFile(context, "com.gh.assistant", File(path))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            // Before N, a new task is requested when the archive is this app itself or when the
            // context is the Application, which cannot start an activity without that flag.
            if (PackageUtils.getPackageNameByPath(context, path) == context.packageName || context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        // The package name is recorded here even if the caller never starts the returned intent.
        InstallUtils.getInstance(context).addInstall(PackageUtils.getPackageNameByPath(context, path))
        return intent
    }

    /**
     * 卸载应用
     *
     * @param path apk的路径
     */
    @JvmStatic
    fun uninstallPackage(context: Context, path: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_DELETE
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val packageName = PackageUtils.getPackageNameByPath(context, path)
        intent.data = Uri.parse("package:$packageName")
        // The uninstall is recorded before the system screen opens, whether or not the user goes
        // through with it.
        InstallUtils.getInstance(context).addUninstall(packageName)
        context.startActivity(intent)
    }               // / 调用系统的卸载功能

    @JvmStatic
    fun getDownloadPath(gameName: String?, format: String?): String {
        return FileUtils.getDownloadPath(HaloApp.getInstance().app, buildApkFileName(gameName, format))
    }

    private fun getExtension(path: String): String = path.substringAfterLast('.', "")

    private fun buildApkFileName(gameName: String?, format: String?): String {
        val suffix = if ("xapk" == format) "xapk" else "apk"
        // The millisecond time makes each call produce a different name; a null gameName becomes
        // the text "null" in the hash input, and any format other than "xapk", including null,
        // gives an .apk suffix.
        return MD5Utils.md5(gameName + "_" + System.currentTimeMillis()) + "." + suffix
    }
}
