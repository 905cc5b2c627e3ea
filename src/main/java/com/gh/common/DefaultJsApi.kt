/*
 * Gives web pages access to native app functions through methods marked @JavascriptInterface. Each
 * method takes the page's argument as Any, turns it into text with toString, and sometimes parses
 * it as JSON into an entity. Methods that need a screen use either the held context, cast to an
 * Activity type, or the current activity from CurrentActivityHolder. Several methods post their UI
 * work through runOnAppExecutor or AppExecutor. Results go back to the page as strings or numbers.
 */
package com.gh.common

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.gh.base.CurrentActivityHolder
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.MessageShareUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NotificationHelper
import com.gh.assistant.util.PackageUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.copyToClipboard
import com.gh.common.util.runWithLogin
import com.gh.common.util.toObject
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.LoginActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.Badge
import com.gh.gamecenter.entity.MtaEvent
import com.gh.gamecenter.entity.NotificationUgc
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.security.BindPhoneActivity
import com.gh.gamecenter.user.UserRepository
import com.gh.common.view.dsbridge.CompletionHandler
import com.fenrovio.assistant.HaloApp
import com.lightgame.utils.Utils
import java.util.ArrayList
import java.util.Locale

/**
 * Casts below require context to be an AppCompatActivity (openNotificationSetting,
 * useDarkStatusBarText) or an Activity (exitWebView); a plain Context makes those calls throw
 * ClassCastException.
 */
class DefaultJsApi(var context: Context) {

    /**
     * JSON shape read by openImage; a missing field keeps its default, so no list gives an empty
     * viewer at position 0.
     */
    @Keep
    data class ImageEvent(
        var imageList: ArrayList<String> = ArrayList(),
        var position: Int = 0
    )

    @Keep
    data class ImageShareEvent(
        var image: String = "",
        var type: String = ""
    )

    @JavascriptInterface
    fun toast(msg: Any) {
        Utils.toast(HaloApp.getInstance().app, msg.toString())
    }

    @JavascriptInterface
    fun logMtaEvent(event: Any) {
        // When toObject yields null, a default MtaEvent is logged instead of failing.
        val mtaEvent = event.toString().toObject<MtaEvent>() ?: MtaEvent()
        MtaHelper.logEvent(mtaEvent.name, mtaEvent.key, mtaEvent.value)
    }

    @JavascriptInterface
    fun getUserInfo(msg: Any): String {
        // Returns an empty string when no user info is held, otherwise the user info as JSON.
        return UserManager.getInstance().getUserInfo()?.let { GsonUtils.toJson(it) } ?: ""
    }

    @JavascriptInterface
    fun getUserToken(msg: Any): String {
        // The token is handed out only while logged in; otherwise the page gets an empty string.
        return if (UserManager.getInstance().isLogin()) {
            val tokenEntity = UserManager.getInstance().getLoginTokenEntity()
            tokenEntity.accessToken.value
        } else {
            ""
        }
    }

    @JavascriptInterface
    fun login(msg: Any) {
        context.startActivity(LoginActivity.newIntent(context, "浏览器"))
    }

    @JavascriptInterface
    fun refreshUserInfoBadge(msg: Any) {
        val userInfo = UserManager.getInstance().getUserInfo()
        // An empty argument clears the badge. A non-empty one is parsed as a Badge, falling back
        // to a default Badge. If userInfo is null, nothing is set, but updateUserInfo is still
        // called with null.
        if (msg.toString().isNotEmpty()) {
            val badge = msg.toString().toObject<Badge>() ?: Badge()
            userInfo?.badge = badge
        } else {
            userInfo?.badge = null
        }
        UserManager.getInstance().updateUserInfo(userInfo)
    }

    @JavascriptInterface
    fun getChannel(msg: Any): String {
        return HaloApp.getInstance().channel
    }

    @JavascriptInterface
    fun getAppVersionCode(msg: Any): Int {
        return PackageUtils.getVersionCode()
    }

    @JavascriptInterface
    fun bindWechat(msg: Any, handler: CompletionHandler<Any>) {
        // The page's completion handler is only called from inside the block passed to
        // runWithLogin.
        context.runWithLogin("浏览器") { handler.complete() }
    }

    @JavascriptInterface
    fun copyText(msg: Any) {
        msg.toString().copyToClipboard()
    }

    @JavascriptInterface
    fun startApp(msg: Any) {
        PackageUtils.startApp(HaloApp.getInstance().app, msg.toString())
    }

    @JavascriptInterface
    fun openImage(event: Any) {
        // If no current activity is held, nothing opens.
        val imageEvent = event.toString().toObject<ImageEvent>() ?: ImageEvent()
        val activity = CurrentActivityHolder.getCurrentActivity()
        activity?.startActivity(ImageViewerActivity.newIntent(activity, imageEvent.imageList, imageEvent.position, "浏览器"))
    }

    @JavascriptInterface
    fun isInstalled(event: Any): String {
        val installedPackages = PackageUtils.getInstalledPackages(HaloApp.getInstance().app)
        // The argument is a JSON array of package names. The result is "true" only if every name
        // is installed, so an empty or unparseable list also gives "true".
        val packageNames = event.toString().toObject<ArrayList<String>>() ?: ArrayList()
        for (packageName in packageNames) {
            if (!installedPackages.contains(packageName)) {
                return "false"
            }
        }
        return "true"
    }

    @JavascriptInterface
    fun openBase64Image(event: Any) {
        val activity = CurrentActivityHolder.getCurrentActivity()
        // The image data is passed through Base64ImageHolder rather than the intent, which only
        // carries the flag true; it must be stored before the viewer starts.
        Base64ImageHolder.setBase64(event.toString())
        activity?.startActivity(ImageViewerActivity.newIntent(activity, true))
    }

    @JavascriptInterface
    fun openNotificationSetting(msg: Any) {
        NotificationHelper.showSetting(context as AppCompatActivity, NotificationUgc.LOGIN)
    }

    @JavascriptInterface
    fun useDarkStatusBarText(msg: Any) {
        runOnAppExecutor {
            DisplayUtils.transparentStatusBar(context as AppCompatActivity)
            // Dark status bar text only for the exact string "true"; any other value sets it to
            // false.
            DisplayUtils.setStatusBarDark(context as AppCompatActivity, msg.toString() == "true")
        }
    }

    @JavascriptInterface
    fun exitWebView(msg: Any) {
        runOnAppExecutor { (context as Activity).finish() }
    }

    @JavascriptInterface
    fun updateRegulationTestStatus(msg: Any) {
        // The comparison ignores case, so "PASS" is stored as "pass". Other values leave the saved
        // status unchanged.
        if (msg.toString().lowercase(Locale.getDefault()) == "pass") {
            SPUtils.putString2("regulation_test_pass_status", "pass")
        }
    }

    @JavascriptInterface
    fun getStatusBarHeight(msg: Any): String {
        return DisplayUtils.getStatusBarHeight(context.resources).toString()
    }

    @JavascriptInterface
    fun getGid(msg: Any): String {
        return HaloApp.getInstance().gid
    }

    @JavascriptInterface
    fun showIncompatibleVersionDialog(msg: Any) {
        DialogUtils.showIncompatibleVersion(context)
    }

    @JavascriptInterface
    fun shareBase64Image(event: Any) {
        val shareEvent = event.toString().toObject<ImageShareEvent>() ?: ImageShareEvent()
        val currentActivity = CurrentActivityHolder.getCurrentActivity()
        shareEvent.image.apply {
            // Strip the data URL prefix so only the raw base64 payload is kept
            Base64ImageHolder.setBase64(if (startsWith("data:image/png;base64")) split(",")[1] else this)
        }

        MessageShareUtils.with(currentActivity).share(currentActivity, shareEvent.type)
    }

    @JavascriptInterface
    fun bindPhone(msg: Any) {
        context.startActivity(BindPhoneActivity.getIntent(context, false))
    }

    @JavascriptInterface
    fun updateTitle(msg: Any) {
        // The title only changes when the page is hosted in a WebActivity; otherwise the call is
        // ignored.
        if (context is WebActivity) {
            runOnAppExecutor { (context as WebActivity).setPageTitle(msg.toString()) }
        }
    }

    @JavascriptInterface
    fun logoutExitWebViewAndRedirectToLogin() {
        // Logout runs first. Then, only for an Activity context, after 100 ms the login flow is
        // started and this activity finishes.
        UserRepository.getInstance(context).logout()
        if (context is Activity) {
            AppExecutor.getInstance().postDelayed({
                context.runWithLogin("内部网页")
                (context as Activity).finish()
            }, 100)
        }
    }

    @JavascriptInterface
    fun openInNewWebview(url: Any) {
        runOnAppExecutor {
            context.startActivity(WebActivity.createIntent(context, url.toString(), true))
        }
    }

    @JavascriptInterface
    fun isDisplayingDownloadGhzsButton(msg: Any): String {
        // "true" only in debug mode.
        return if (HaloApp.debugMode) "true" else "false"
    }

    @JavascriptInterface
    fun getAppVersion(msg: Any): String {
        // A fixed string, unlike getAppVersionCode, which reads the version from the package.
        return "3.1"
    }

    @JavascriptInterface
    fun isGhiOS(msg: Any): String {
        // Returns an empty string, not "false".
        return ""
    }

    @JavascriptInterface
    fun isGhzs(msg: Any): String {
        return "true"
    }

    @JavascriptInterface
    fun isGhzsMini(msg: Any): String {
        return "true"
    }
}
