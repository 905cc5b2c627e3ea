/*
 * Hosts the main screen: it puts a MainWrapperFragment into the content container, runs one-time
 * work on the first launch of each app version, and turns intents, saved state and EventBus events
 * into page switches and onward navigation. Page changes travel either as EBSkip events with a
 * page index (2, 3 and 4 are used here) or as direct setCurrentItem calls on the wrapper fragment.
 * Delayed UI work goes through delayHandler, whose pending callbacks are dropped in onDestroy.
 * Install and uninstall events update the package view model, tidy downloads and report the change
 * to the server and the log service. A back press asks for confirmation while a finished download
 * is still uninstalled.
 */
package com.gh.gamecenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gh.assistant.R;
import com.gh.base.AppUncaughtHandler;
import com.gh.base.BaseActivity;
import com.gh.common.AppExecutor;
import com.gh.common.DefaultUrlHandler;
import com.gh.common.avoidcallback.AvoidOnResultManager;
import com.gh.common.constant.Config;
import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.im.ImManager;
import com.gh.common.loghub.LoghubUtils;
import com.gh.common.repository.ReservationRepository;
import com.gh.common.util.ActivationHelper;
import com.gh.common.util.ClassUtils;
import com.gh.common.util.ConcernUtils;
import com.gh.common.util.DataCollectionUtils;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DeviceTokenUtils;
import com.gh.common.util.DeviceUtils;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.EntranceUtils;
import com.gh.common.util.HomePluggableHelper;
import com.gh.common.util.LogUtils;
import com.gh.common.util.LunchType;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NotificationHelper;
import com.gh.common.util.PackageInstaller;
import com.gh.assistant.util.PackageUtils;
import com.gh.assistant.util.PlatformUtils;
import com.gh.common.util.SPUtils;
import com.gh.common.util.ShareUtils;
import com.gh.common.util.ThirdPartyPackageHelper;
import com.gh.common.util.UrlFilterUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.entity.GameDigestEntity;
import com.gh.gamecenter.entity.InnerMetaInfoEntity;
import com.gh.gamecenter.entity.NotificationUgc;
import com.gh.gamecenter.eventbus.EBNetworkState;
import com.gh.gamecenter.eventbus.EBPackage;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBSkip;
import com.gh.gamecenter.fragment.MainWrapperFragment;
import com.gh.gamecenter.manager.DataCollectionManager;
import com.gh.gamecenter.manager.UpdateManager;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.packagehelper.PackageRepository;
import com.gh.gamecenter.packagehelper.PackageViewModel;
import com.gh.gamecenter.retrofit.EmptyResponse;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.suggest.SuggestType;
import com.google.gson.Gson;
import com.fenrovio.assistant.HaloApp;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;
import com.lightgame.download.FileUtils;
import com.lightgame.utils.AppManager;
import com.lightgame.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Holds the uptime of the last two qualifying back presses, oldest first; onKeyDown shifts it
     * left and writes the newest press into the last slot.
     */
    private long[] recentBackPressTimes = new long[2];
    /**
     * Every delayed UI callback in this class is posted here so that onDestroy can drop any that
     * have not run yet.
     */
    private Handler delayHandler = new Handler();
    private SharedPreferences preferences;
    private PackageViewModel packageViewModel;

    private MainWrapperFragment wrapperFragment;

    /**
     * Static, so other classes can read it; it is true only during the first creation after an
     * install or version change, because the preference key it comes from includes the version
     * name.
     */
    public static boolean isNewFirstLaunch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_wrapper_activity;
    }

    @Override
    protected boolean shouldUseButterKnife() {
        return false;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);

        wrapperFragment = new MainWrapperFragment();
        // After recreation the saved state, including "current_page" and "index" from
        // onSaveInstanceState, becomes the fragment's arguments; on a fresh start the launching
        // intent's extras are used instead.
        if (savedInstanceState != null) {
            wrapperFragment.setArguments(savedInstanceState);
        } else {
            if (getIntent() != null) {
                wrapperFragment.setArguments(getIntent().getExtras());
            }
        }
        replaceFragment(wrapperFragment);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The key is built from the version name, e.g. "isNewFirstLaunchV" plus the version
        // string, so each new version gets exactly one first-launch pass.
        isNewFirstLaunch = preferences.getBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), true);
        if (isNewFirstLaunch) {
            LunchType launchType = DeviceTokenUtils.detectLaunchType();
            // The launch type is detected now but uploaded 2000 ms later on the UI executor;
            // logActivation skips the upload if the activity is already finishing by then.
            AppExecutor.getUiExecutor().executeWithDelay(() -> logActivation(launchType), 2 * 1000);

            scanApkAssetsAsync();

            // The flag is written false right after the asset scan is queued, so a crash or
            // restart later in this method does not repeat the first-launch work.
            preferences.edit().putBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), false).apply();
            checkDeviceRegistration();
        }

        // No gid yet means the device id has never been obtained, so one is requested;
        // reportInstalledApp and reportUninstalledApp later send this gid as device_id.
        if (TextUtils.isEmpty(HaloApp.getInstance().getGid())) {
            DataUtils.requestDeviceId();
        }

        packageViewModel = ViewModelProviders.of(this, new PackageViewModel.Factory()).get(PackageViewModel.class);

        // A message left by the crash handler on the previous run is reported once and then
        // cleared, so the crash dialog appears only on the first start after a crash.
        String crashMsg = Config.getExceptionMsg();
        if (!TextUtils.isEmpty(crashMsg)) {
            Config.setExceptionMsg(null);
            AppUncaughtHandler.reportException(this, new Throwable(crashMsg));
            // The first callback starts the feedback screen with request code 100, which
            // onActivityResult matches; the second only records that the dialog was closed.
            DialogUtils.showAlertDialog(this, "发生闪退", "光环助手刚刚发生了闪退，马上反馈以帮助我们更好地修复问题？（只需简单描述你刚才的操作）", "暂不", "马上反馈", () -> reportCrashFeedback(), () -> reportCrashDialogClosed());
        }

        DownloadManager.getInstance(this).initDownloadService();


        showLoginNotification();

        // When the cache returns a non-null value, the key is overwritten with false and IM setup
        // is scheduled 1000 ms later on delayHandler.
        if (HaloApp.getCache("should_init_im", false) != null) {
            HaloApp.putCache("should_init_im", false);
            delayHandler.postDelayed(ImManager::initIm, 1000);
        }

        ReservationRepository.refreshReservations();

        // The 800 ms delay gives the wrapper fragment, committed above, time to exist before its
        // pages are switched.
        if (getIntent().getBooleanExtra("switch_to_community", false)) {
            delayHandler.postDelayed(() -> switchToCommunity(), 800);
        }

        if (getIntent().getBooleanExtra("switch_to_video", false)) {
            delayHandler.postDelayed(() -> switchToVideo(), 800);
        }

        // getExtras is checked first so that an intent with no extras at all skips the redirect
        // lookup.
        if (getIntent() != null && getIntent().getExtras() != null) {
            final boolean needRedirect = getIntent().getBooleanExtra("require_redirect", false);
            if (needRedirect) {
                startLoginActivity();
            }
        }

        // Settings fetch, update check, data upload and pluggable checks run off the main thread,
        // in the order listed in initBackgroundTasks.
        AppExecutor.getIoExecutor().execute(this::initBackgroundTasks);

        // 启动成功后清掉 exo 缓存文件夹
        AppExecutor.getIoExecutor().execute(this::clearExoCache);

        // These three video preferences are reset on every creation of this screen, not only on
        // first launch.
        SPUtils.putBoolean2("top_video_voice", true);
        SPUtils.putBoolean2("non_wifi_tips", true);
        SPUtils.putString2("top_video_schedule", "");
    }

    private void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_content, fragment).commitAllowingStateLoss();
    }

    private void logActivation(LunchType launchType) {
        // Runs 2 seconds after onCreate, so the finishing check keeps a screen that was closed
        // quickly from sending activation data.
        if (!isFinishing()) {
            LogUtils.uploadLaunchType(launchType);
            ActivationHelper.sendActivationInfo();
        }
    }

    private void reportCrashFeedback() {
        // Request code 100 ties this launch to the check in onActivityResult, which shows the
        // follow-up dialog when the screen returns result code 11.
        startActivityForResult(SuggestionActivity.createHideHintIntent(this, SuggestType.crash, "APP闪退："), 100);
        MtaHelper.onEvent("闪退弹窗", "玩家操作", "点击反馈");
    }

    private static void reportCrashDialogClosed() {
        MtaHelper.onEvent("闪退弹窗", "玩家操作", "点击关闭");
    }

    private void switchToVideo() {
        // Index 2 is the same page that onRestoreInstanceState treats specially by turning off
        // light status-bar mode.
        wrapperFragment.setCurrentItem(2);
    }

    /**
     * Runs on the IO executor from onCreate; each call here is made once per creation of the
     * activity.
     */
    private void initBackgroundTasks() {
        DataCollectionManager.getInstance(getApplicationContext()).submitData();
        Config.fetchSettings();
        UpdateManager.getInstance(this).checkUpdate(true, null);
        PlatformUtils.getInstance(getApplicationContext());
        HomePluggableHelper.checkPluggables();
    }

    private void clearExoCache() {
        try {
            // Only the "exo" folder inside the app cache directory is deleted; any failure is
            // printed and ignored, so startup goes on.
            String path = getCacheDir().getAbsolutePath() + File.separator + "exo";
            FileUtils.deleteFolder(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The default of -1 marks a missing key, and only a real page index of 0 or more
            // causes an EBSkip to be posted.
            int position = savedInstanceState.getInt("current_page", -1);
            if (position >= 0) {
                EventBus.getDefault().post(new EBSkip("MainActivity", position));
                if (position == 2) {
                    // Page 2 needs the non-light status bar, so it is set again here because
                    // restoring the page does not redo it.
                    DisplayUtils.setStatusBarLightMode(this, false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match: 100 is the request code from reportCrashFeedback and 11 is the
        // result code the feedback screen returns on success.
        if (requestCode == 100 && resultCode == 11) {
            resetLoginDialogFlag();
        }
    }

    private void resetLoginDialogFlag() {
        // The message is cut just before the red-envelope phrase and the phrase is appended again
        // inside a red font tag, so Html.fromHtml shows only that phrase in red; the confirm
        // button opens the contact path.
        DialogUtils.showAlertDialog(this, "反馈成功", Html.fromHtml("您也可以联系客服进一步描述闪退的情况，如果您反馈的是新问题，即有机会获得红包奖励".substring(0, "您也可以联系客服进一步描述闪退的情况，如果您反馈的是新问题，即有机会获得红包奖励".indexOf("红包奖励")) + "<font color='#FF0000'>红包奖励</font>"), "暂不", "联系客服", () -> contactCustomerService(), null);
    }

    private void contactCustomerService() {
        // If the messaging app is not installed, only a toast is shown and no chat is opened.
        if (ShareUtils.isQQInstalled(MainActivity.this)) {
            DirectUtils.directToQqConversation(MainActivity.this, null);
        } else {
            showToast("本机未安装QQ应用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending delayed callback, such as the redirect, page switches, IM setup and
        // install, so none of them run against a destroyed activity.
        delayHandler.removeCallbacksAndMessages(null);
    }

    public static Intent start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of this screen
        // in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void startLoginActivity() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra is reset before the delayed redirect so that a later onNewIntent or
            // re-read of the same intent does not redirect again.
            getIntent().putExtra("require_redirect", false);
        }

        // The redirect waits 500 ms and runs through delayHandler, so onDestroy cancels it if the
        // screen goes away first.
        delayHandler.postDelayed(this::redirectToTarget, 500);
    }

    private void redirectToTarget() {

        // Extras come from the activity's current intent; a missing bundle means nothing is
        // redirected and no page skip is posted.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String to = bundle.getString("to");
            if (!TextUtils.isEmpty(to)) {
                // "to" is tried first as a class name; only if it does not resolve is it treated
                // as one of the keywords in the switch below.
                Class targetClass = ClassUtils.forName(to);

                if (targetClass != null) {
                    String entrance = bundle.getString("entrance");
                    // Any entrance that is empty or not wrapped in parentheses is replaced with
                    // the plug-in entrance label, so downstream code always receives the "(…)"
                    // form.
                    if (TextUtils.isEmpty(entrance) || !entrance.startsWith("(") || !entrance.endsWith(")")) {
                        bundle.putString("entrance", "(插件跳转)");
                    }

                    if (bundle.getString("packageName") != null) {
                        // A packageName extra forces index 1 for the target; the key is added to
                        // the same bundle that is passed on.
                        bundle.putInt("index", 1);
                    }

                    // Fragment targets are hosted inside NormalActivity; any other class is
                    // started as an activity for result so that handleNextTo can run when it
                    // returns.
                    if (NormalFragment.class.isAssignableFrom(targetClass)) {
                        NormalActivity.startFragment(this, targetClass, bundle);
                    } else {
                        Intent intent = new Intent(this, targetClass);
                        intent.putExtras(bundle);
                        AvoidOnResultManager.Companion.getInstance(this).startForResult(intent, (resultCode, data) -> handleNextTo(resultCode, data));
                    }
                } else {

                    // Unknown keywords fall through without any action.
                    switch (to) {
                        case "qq":
                            DirectUtils.directToQqConversation(this, bundle.getString("data"));
                            break;
                        case "qqgroup":
                            DirectUtils.directToQqGroup(this, bundle.getString("data"));
                            break;
                        case "web":
                            // A missing "data" value becomes "", and only type "internal" opens
                            // the in-app web view; any other type, including none, goes to the
                            // external browser.
                            String type = bundle.getString("data") == null ? "" : bundle.getString("data");
                            if ("internal".equals(bundle.getString("type"))) {
                                DirectUtils.directToWebView(this, type, "(浏览器)");
                            } else {
                                DirectUtils.directToExternalBrowser(this, type);
                            }
                            break;
                    }
                }
            }

            Utils.logBundle(bundle);
            // getInt returns 0 when "position" is absent, so a bundle without that key still posts
            // a skip to page 0; only an explicit -1 suppresses it.
            if (bundle.getInt("position") != -1) {
                Utils.log("abc");
                EventBus.getDefault().post(new EBSkip("MainActivity", bundle.getInt("position")));
            }
        }
    }

    /**
     * The result code and data are ignored; once the target returns, the only action is to follow
     * a "next_to" bundle from this screen's intent, if there is one.
     */
    private void handleNextTo(int requestCode, Intent data) {
        Bundle nextToBundle = getIntent().getBundleExtra("next_to");
        if (nextToBundle != null) {
            EntranceUtils.jumpActivity(this, nextToBundle);
        }
    }

    private void showLoginNotification() {
        // The login notification is shown only to a user who is already logged in.
        if (UserManager.getInstance().isLoggedIn()) {
            NotificationHelper.show(NotificationUgc.LOGIN, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 下载完成但未安装的弹窗提醒
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && !wrapperFragment.onHandleBackPressed()) {
            // The loop picks the most recently updated download that is done but not installed,
            // or, for a pluggable download, installed with a non-matching version; e.g. done items
            // updated at 100 and 250 that are both uninstalled yield the one at 250.
            DownloadEntity entity = null;
            List<DownloadEntity> entities = DownloadManager.getInstance(getApplicationContext()).getAllDownloadEntity();
            for (DownloadEntity downloadEntity : entities) {
                if (downloadEntity.getStatus().equals(DownloadStatus.done)) {
                    if (!PackageUtils.isInstalled(getApplicationContext(), downloadEntity.getPackageName())
                            || (downloadEntity.isPluggable() && !PackageUtils.isVersionMatched(getApplicationContext(), downloadEntity.getPackageName()))) { // 若为插件化，则判断版本
                        if (entity == null || downloadEntity.getLastUpdateTime() > entity.getLastUpdateTime()) {
                            entity = downloadEntity;
                        }
                    }
                }
            }

            if (entity != null) {
                String info = entity.isPluggable() ?
                        "《" + entity.getName() + "-" + PlatformUtils.getInstance(getApplicationContext()).getPlatformName(entity.getPlatform()) + "》已下载完但还未安装，是否立即安装？" :
                        "《" + entity.getName() + "》已下载完但还未安装，是否立即安装？";
                DownloadEntity finalEntity = entity;
                // "Exit" finishes the activity right away; "Install" starts installDelayed, and
                // returning true keeps the key event from closing the screen.
                DialogUtils.showAlertDialog(this, "提示", info, "直接退出", "立即安装", () -> installDelayed(finalEntity), this::finish);
                return true;
            } else {
                // Double-press exit: with [a, b], a press makes it [b, now]; the first press finds
                // b (0 or older than 1 s) below now minus 1000 and shows the toast, and a second
                // press within 1000 ms finishes the activity.
                System.arraycopy(recentBackPressTimes, 1, recentBackPressTimes, 0, recentBackPressTimes.length - 1);
                recentBackPressTimes[recentBackPressTimes.length - 1] = SystemClock.uptimeMillis();
                if (recentBackPressTimes[0] < SystemClock.uptimeMillis() - 1000) {
                    showToast("再按一次就退出光环助手了哦");
                    return true;
                } else {
                    finish();
                }
            }
        }

        // Other keys, repeated back events, and back presses the wrapper fragment handled reach
        // the default handling here.
        return super.onKeyDown(keyCode, event);
    }

    private void installDelayed(final DownloadEntity entity) {
        // The install starts 200 ms after the dialog button, through delayHandler, so it is
        // cancelled if the activity is destroyed first.
        delayHandler.postDelayed(() -> installDownloadedApp(entity), 200);
    }

    private void installDownloadedApp(DownloadEntity entity) {
        PackageInstaller.installDownload(this, entity);
    }

    @Override
    public void finish() {
        // Every exit path through finish, including the back-press dialog and the double press,
        // saves the collected data before the activity closes.
        DataCollectionManager.getInstance(getApplicationContext()).saveData();
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "current_page" is read back in onRestoreInstanceState; the whole bundle is also passed
        // to the new wrapper fragment as its arguments in onCreate.
        outState.putInt("current_page", wrapperFragment.getCurrentItem());

        final MainWrapperFragment fragment = this.wrapperFragment;
        // The null check comes after the put above, which has already called getCurrentItem on the
        // same field.
        if (fragment != null) {
            outState.putInt("index", fragment.getCurrentItem());
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // These checks read getIntent(), not the intent parameter passed in.
        if ((getIntent() != null && getIntent().getExtras() != null) && getIntent().getBooleanExtra("require_redirect", false)) {
            startLoginActivity();
        }
        if (getIntent().getBooleanExtra("switch_to_community", false)) {
            // Unlike onCreate, community and video switches run at once here, with no 800 ms
            // delay, since the wrapper fragment already exists.
            switchToCommunity();
        }
        if (getIntent().getBooleanExtra("switch_to_video", false)) {
            wrapperFragment.setCurrentItem(2);
        }
    }

    private void switchToCommunity() {
        // The flag is cleared first so that the same intent does not switch to the community page
        // again on a later onNewIntent.
        getIntent().putExtra("switch_to_community", false);
        Log.e("Switch", "true");
        EventBus.getDefault().post(new EBSkip("MainActivity", 3));
        // After the skip to page 3, a retry event is posted so that listeners of "EB_RETRY_PAGE"
        // reload.
        EventBus.getDefault().post(new EBReuse("EB_RETRY_PAGE"));

    }


    private void checkDeviceRegistration() {
        // Runs once per version, on first launch; the device info is sent as a JSON body, and the
        // reply is handled on the main thread because it may show a dialog.
        String info = DeviceUtils.getDeviceInfo(this).toString();
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                info);
        RetrofitManager.getInstance(this).getApi().checkDevice(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        parseDeviceId(response);
                    }

                    public void parseDeviceId(ResponseBody responseBody) {
                        // Calls the base Response.onResponse before parsing the body.
                        super.onResponse(responseBody);
                        try {
                            String content = responseBody.string();
                            JSONObject obj = new JSONObject(content);
                            // getString throws when "device_id" is absent; the catch below
                            // swallows that, so a reply without an id shows no dialog.
                            String deviceId = obj.getString("device_id");
                            if (!TextUtils.isEmpty(deviceId)) {
                                showDataSyncDialog(deviceId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showDataSyncDialog(String syncDeviceId) {
        // The returned id is stored under "syncDeviceID" before the prompt appears, so it is kept
        // even if the user declines.
        preferences.edit().putString("syncDeviceID", syncDeviceId).apply();
        DialogUtils.showPromptDialog(this, "数据同步提醒", "系统检测到你是光环助手的老用户，为了避免数据丢失，请尽快登录", "前往登录", "残忍拒绝", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming skips to page 4; declining has no listener and does nothing.
                EventBus.getDefault().post(new EBSkip("MainActivity", 4));
            }
        }, null);
    }

    private void scanApkAssetsAsync() {
        AppExecutor.getIoExecutor().execute(this::scanApkAssets);
    }

    /**
     * Scans the current package for assets that are related to GH process. Current supported formats:
     * + "gh_assist" -> open the download manager for the name after the last "_"
     * + "halo_skip.json" -> redirect to certain screen
     * + "halo_skip.dat" -> redirect by the link it contains
     */
    private void scanApkAssets() {
        // The app's own installed APK is opened as a zip so that its entries can be scanned for
        // marker files.
        String apkPath = getApplicationInfo().sourceDir;
        ZipFile apkFile = null;
        try {
            apkFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> zipEntries = apkFile.entries();

            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                String fileName = zipEntry.getName();
                // Names are matched with contains, so a marker anywhere in an entry path counts;
                // e.g. "assets/gh_assist_abc" passes "abc", the text after the last underscore, to
                // the download manager screen.
                if (fileName.contains("gh_assist")) {
                    startActivity(DownloadManagerActivity.createIntentWithIndex(this, fileName.substring(fileName.lastIndexOf("_") + 1), 1, "(游戏插件)"));
                    // Only this branch stops the scan, so both skip-file kinds can still act if
                    // both are present.
                    break;
                } else if (fileName.contains("halo_skip.json")) {
                    InputStream isSkip = apkFile.getInputStream(zipEntry);
                    if (isSkip != null) {
                        BufferedReader skipReader = new BufferedReader(new InputStreamReader(isSkip));
                        InnerMetaInfoEntity skipMetaInfo = new Gson().fromJson(skipReader, InnerMetaInfoEntity.class);
                        if (skipMetaInfo != null) {
                            // A "community" type stores the link and text as community data and
                            // switches pages on the UI thread, since this scan runs on an IO
                            // thread; any other type goes to directToLinkPage.
                            if ("community".equals(skipMetaInfo.getType())) {
                                UserManager.getInstance().setCommunityData(new CommunityEntity(skipMetaInfo.getLink(), skipMetaInfo.getText()));
                                runOnUiThread(this::switchToCommunityPage);
                            } else {
                                DirectUtils.directToLinkPage(this, skipMetaInfo.getType(), skipMetaInfo.getLink(), skipMetaInfo.getText(), "plugin", "特定包启动跳转");
                            }
                        }
                    }
                } else if (fileName.contains("halo_skip.dat")) {
                    InputStream isLink = apkFile.getInputStream(zipEntry);
                    if (isLink != null) {
                        BufferedReader linkReader = new BufferedReader(new InputStreamReader(isLink));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        // Lines are joined without separators, so a link split over several lines
                        // becomes one string before it is handed to the URL handler.
                        while ((line = linkReader.readLine()) != null) {
                            sb.append(line);
                        }
                        final String linkScheme = sb.toString();
                        if (!TextUtils.isEmpty(linkScheme)) {
                            DefaultUrlHandler.interceptUrl(this, linkScheme, "(特定包启动跳转)");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The zip is closed whether the scan finished, broke early or failed.
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void switchToCommunityPage() {
        // Index 3 is the same community page that switchToCommunity reaches by posting an EBSkip.
        wrapperFragment.setCurrentItem(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBNetworkState state) {
        if (state.isNetworkConnected()) {
            // Settings are fetched again on reconnect only if the earlier fetch left none.
            if (Config.getSettings() == null) {
                Config.fetchSettings();
            }
            packageViewModel.refreshPackages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPackage ebp) {
        String pkg = ebp.getPackageName();
        String pluginVersion = ebp.getVersionName();
        String gameId = "";
        DownloadEntity entity = null;
        List<DownloadEntity> entities = DownloadManager.getInstance(getApplicationContext()).getDownloadEntityList();
        // The loop prefers an entry whose version matches the event: for entries A(v1) and B(v2)
        // of the same package, an event for v2 picks B and stops, while an event for v3 ends on B
        // as the last match; an empty event version takes the first match.
        for (DownloadEntity downloadEntity : entities) {
            if (pkg.equals(downloadEntity.getPackageName())) {
                // gameId comes from each matching entry in turn, so it ends up from the last entry
                // examined.
                gameId = downloadEntity.getMeta(":");
                if (TextUtils.isEmpty(ebp.getVersionName()) || pluginVersion.equals(downloadEntity.getVersionName())) {
                    entity = downloadEntity;
                    break;
                }
                entity = downloadEntity;
            }
        }

        if ("安装".equals(ebp.getType())) {
            packageViewModel.addInstalledGame(pkg);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is cancelled using the package name's hashCode as its id.
            notificationManager.cancel(pkg.hashCode());

            if (entity != null) {
                if (entity.isPlugin()) {
                    Map<String, Object> plugin = new HashMap<>();
                    plugin.put("安装或卸载", "安装完成");
                    DataUtils.onEvent(this, "插件化", entity.getName(), plugin);
                }
                // The third-party record is saved only when the installed app has no "gh_id"
                // meta-data.
                if (PackageUtils.getMetaData(this, entity.getPackageName(), "gh_id") == null) {
                    ThirdPartyPackageHelper.saveInstalledPackage(entity.getPackageName(), entity.getGameId());
                }

                DownloadManager.getInstance(getApplicationContext()).cancel(entity.getUrl(), false, true);
            }

            // Following the game is on by default; it is skipped only when the "concerngame"
            // preference is false.
            if (preferences.getBoolean("concerngame", true)) {
                DownloadEntity finalEntity = entity;
                RetrofitManager.getInstance(this)
                        .getSensitiveApi().getGameDigestByPackageName(UrlFilterUtils.getFilterQuery("package", pkg))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Response<List<GameDigestEntity>>() {
                            @Override
                            public void onResponse(List<GameDigestEntity> response) {
                                parseGameDigests(response);
                            }

                            public void parseGameDigests(List<GameDigestEntity> response) {
                                for (GameDigestEntity item : response) {
                                    // A game is followed only when its id equals the ":" meta of
                                    // the matched download, so installs with no matching download
                                    // follow nothing.
                                    if (!TextUtils.isEmpty(item.getId()) && finalEntity != null && item.getId().equals(finalEntity.getMeta(":"))) {
                                        ConcernUtils.INSTANCE.followGame(MainActivity.this, item.getId(), null, false);
                                    }
                                }
                            }
                        });
            }

            reportInstalledApp(gameId, pkg);
        }
        if ("卸载".equals(ebp.getType())) {
            this.packageViewModel.removeInstalledGame(pkg);

            if (entity != null) {
                if (entity.isPlugin()) {
                    Map<String, Object> plugin = new HashMap<>();
                    plugin.put("安装或卸载", "卸载完成");
                    DataUtils.onEvent(this, "插件化", entity.getName(), plugin);

                    // When a plug-in is uninstalled, the downloaded package is passed to the
                    // installer straight away.
                    PackageInstaller.installDownload(this, entity);
                }
            }

            reportUninstalledApp(pkg);
        }

        // Every package event is uploaded, including types that are neither install nor uninstall.
        DataCollectionUtils.uploadPackageEvent(this, ebp.getType(), ebp.getPackageName());
    }

    @SuppressLint("CheckResult")
    private void reportInstalledApp(final String gameId, String packageName) {
        // The installed-package list is refreshed before reporting, so other views see the new
        // app.
        PackageRepository.refreshInstalledPackages();

        JSONObject appJson = PackageUtils.getAppBasicInfo(packageName);
        JSONObject content = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            content.put("type", "POST");
            content.put("device_id", HaloApp.getInstance().getGid());
            content.put("app", appJson);
            content.put("time", Utils.getTime(getApplicationContext()));
            // The log record nests the content object as a JSON string; if a put fails, the
            // partial record is still logged below.
            json.put("content", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoghubUtils.log(json, "halo-api-device-installed", true);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                appJson.toString());
        RetrofitManager.getInstance(this)
                .getApi().postNewlyInstalledApp(HaloApp.getInstance().getGid(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new EmptyResponse());

        // The played-game record needs both a known game id, which exists only when a matching
        // download was found, and a logged-in user whose token authorises the call.
        if (!TextUtils.isEmpty(gameId) && UserManager.getInstance().isLoggedIn()) {
            JSONObject playedJson = new JSONObject();
            try {
                playedJson.put("game_id", gameId);
                playedJson.put("package", packageName);
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json"),
                        playedJson.toString());
                RetrofitManager.getInstance(this)
                        .getApi().postPlayedGame(UserManager.getInstance().getToken(), body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new EmptyResponse());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void reportUninstalledApp(String packageName) {
        PackageRepository.refreshInstalledPackages();

        JSONObject content = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // Mirrors reportInstalledApp with type "DELETE" and the package name in place of the
            // app info, logged to the same log store.
            content.put("type", "DELETE");
            content.put("device_id", HaloApp.getInstance().getGid());
            content.put("package", packageName);
            content.put("time", Utils.getTime(getApplicationContext()));
            json.put("content", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoghubUtils.log(json, "halo-api-device-installed", true);

        RetrofitManager.getInstance(this)
                .getApi().deleteInstalledApp(HaloApp.getInstance().getGid(), packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new EmptyResponse());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        // Both login and logout refresh the metadata.
        if (reuse.getType().equals("login_tag") || reuse.getType().equals("logout_tag")) {
            MetaUtil.INSTANCE.refreshMeta();
        }
    }


    public static void start(Context context, int skipPosition) {
        Activity activity = AppManager.getInstance().findActivity(MainActivity.class);
        // isDestroyed needs API 17, so older devices always take the timer path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && !activity.isDestroyed()) {
            //Send to MainActivity directly
            EventBus.getDefault().post(new EBSkip("MainActivity", skipPosition));
        } else {
            // Without a live instance the skip is posted 300 ms later from a Timer thread, after
            // the activity start below has been requested.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EBSkip("MainActivity", skipPosition));
                }
            }, 300);
        }
        // The activity is always started with the clear-top intent, whether or not the skip was
        // posted at once.
        context.startActivity(MainActivity.start(context));
    }
}
