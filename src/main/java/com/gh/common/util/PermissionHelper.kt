/*
 * Gates actions behind the storage read and write permissions, and opens system settings screens.
 * checkStoragePermissionBeforeAction runs the callback at once when both permissions are held.
 * Otherwise it shows an explanation dialog whose confirm button calls requestStoragePermission,
 * which asks through RxPermissions. A shared preference flag tracks permanent denial across
 * requests: it is cleared whenever access is granted and set on the first never-ask-again denial,
 * so only a later denial sends the user to the app's details screen. The remaining helpers open
 * settings pages, with fallbacks for older Android versions.
 */
package com.gh.common.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

object PermissionHelper {

    /**
     * 直接调用接口方法，不作权限申请或其他操作，回调仅作为给使用方接收通知，不需要做其他操作
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun invokeCallbackDirectly(context: Context, emptyCallback: EmptyCallback) {
        emptyCallback.onCallback()
    }

    /**
     * 对存储空间写入读取进行权限检查，如果没有存储空间的读写权限，则申请
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkStoragePermissionBeforeAction(context: Context, emptyCallback: EmptyCallback) {
        // A context that is not a FragmentActivity gets no dialog and no callback.
        if (context is FragmentActivity) {
            // 如果已经有了相关的权限
            if (context.checkCallingOrSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && context.checkCallingOrSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // 执行方法
                emptyCallback.onCallback()
                // 重置永久拒接文件存储权限标志位
                SPUtils.putBoolean2(
                    "user_has_permanently_denied_storage_permission",
                    false
                )
            } else {
                // 没有权限的话，显示功能详情 Dialog
                showStoragePermissionDialog(context, emptyCallback)
            }
        }
    }

    /**
     * 当前没有存储空间的读写权限，调系统申请
     */
    private fun requestStoragePermission(
        activity: FragmentActivity,
        callback: EmptyCallback
    ) {
        try {
            val rxPermissions = RxPermissions(activity)
            // Both permissions are reported as one combined result, so the callback runs at most
            // once.
            rxPermissions
                .requestEachCombined(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe { permission ->
                    if (permission.granted) { // `permission.name` is granted
                        callback.onCallback()
                        // 重置永久拒接文件存储权限标志位
                        SPUtils.putBoolean2(
                            "user_has_permanently_denied_storage_permission",
                            false
                        )
                    } else if (!permission.shouldShowRequestPermissionRationale) { // Denied permission with ask never again
                        // Trace: the first never-ask-again denial finds the flag false and only
                        // sets it. The next request is refused by the system without a prompt,
                        // finds the flag true and opens the app details screen. A denial that
                        // still allows a rationale changes nothing.
                        if ((SPUtils.getBoolean2("user_has_permanently_denied_storage_permission"))) {
                            // 如果用户已经永久拒接权限，则让用户再次点击一次去到 APP 权限的界面
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.parse("package:${activity.packageName}")
                            intent.data = uri
                            activity.startActivity(intent)
                        } else { // 否则标记用户为永久拒接权限
                            SPUtils.putBoolean2(
                                "user_has_permanently_denied_storage_permission",
                                true
                            )
                        }
                    }
                }
        } catch (e: Throwable) {
            // Errors thrown while creating the request or subscribing are only logged, and the
            // callback is not run.
            e.printStackTrace()
        }
    }

    /**
     * 权限申请成功，被执行的方法
     **/
    @JvmStatic
    @SuppressLint("CheckResult")
    fun callCallbackOnPermissionGranted(context: Context, emptyCallback: EmptyCallback) {
        emptyCallback.onCallback()
    }

    /**
     * 已经有权限，被执行的方法
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun callCallbackOnAlreadyGranted(context: Context, emptyCallback: EmptyCallback) {
        emptyCallback.onCallback()
    }

    private fun showStoragePermissionDialog(
        activity: FragmentActivity,
        callback: EmptyCallback
    ) {
        // Only the positive button acts; the negative listener is null, so declining leaves the
        // callback unrun and the system request unsent.
        DialogHelper.showDialog(
            activity,
            "权限申请",
            "星河盒子将向您申请开启设备的存储权限，以保证正常修改头像。拒绝授权将无法正常使用该功能",
            "去授权",
            "放弃",
            {
                requestStoragePermission(activity, callback)
            },
            null
        )
    }

    fun openAppPermissionSettings(activity: Activity) {
        // Up to API 22 the general settings screen opens; newer versions try the app details
        // screen and fall back to general settings if starting it throws.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            openSystemSettings(activity)
        } else {
            try {
                openApplicationDetailsSettings(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                openSystemSettings(activity)
            }
        }
    }

    private fun openApplicationDetailsSettings(activity: Activity) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    private fun openSystemSettings(activity: Activity) {
        try {
            // Failures here are logged and swallowed, since this is the last fallback and there is
            // nothing further to try.
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openUnknownAppSourcesSettings(activity: Activity) {
        // The per-app unknown sources screen exists only from API 26, so earlier versions get
        // general settings.
        if (Build.VERSION.SDK_INT < 26) {
            openSystemSettings(activity)
        } else {
            val packageURI = Uri.fromParts("package", activity.packageName, null)
            // The screen is started for a result, so the outcome reaches the activity's
            // onActivityResult under request code 100.
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI),
                100
            )
        }
    }
}
