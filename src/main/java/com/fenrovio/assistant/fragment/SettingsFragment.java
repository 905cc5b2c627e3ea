/*
 * Settings screen that loads switch states from the default shared preferences in onCreate and
 * writes them back on every pause and stop, so toggles made by tapping rows are stored without a
 * save button. Row taps all go to one click handler. It logs an analytics event and then toggles a
 * switch, opens another screen, or shows a confirm dialog whose callbacks do the real work. The
 * usage-stats switch is driven only by its row and by the permission result. Cache clearing and
 * logout share one loading dialog field, and their completion callbacks dismiss it.
 */
package com.fenrovio.assistant.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.assistant.R;
import com.gh.common.constant.Config;
import com.gh.common.history.HistoryHelper;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DialogHelper;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.LoginUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NotificationHelper;
import com.gh.assistant.util.PackageUtils;
import com.gh.common.util.PermissionHelper;
import com.gh.common.util.StringUtils;
import com.gh.common.util.UsageStatsHelper;
import com.gh.gamecenter.AboutActivity;
import com.gh.gamecenter.CleanApkActivity;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.NetworkDiagnosisActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.game.upload.GameSubmissionActivity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.security.SecurityActivity;
import com.gh.gamecenter.user.UserRepository;
import com.fenrovio.assistant.HaloApp;
import com.kyleduo.switchbutton.SwitchButton;
import com.lightgame.download.FileUtils;
import com.lightgame.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends NormalFragment {

    private SharedPreferences preferences;

    /**
     * Set from the "versionUpdate" argument in onCreate; it picks the version label style and is
     * passed on to the about screen.
     */
    private boolean versionUpdate;

    /**
     * Shared by the cache-clearing and logout flows; each flow replaces it when it starts and
     * dismisses it in its completion callback, so only the latest dialog is dismissed.
     */
    private Dialog loadingDialog = null;

    @BindView(R.id.setting_version_name)
    TextView mVersionName;

    @BindView(R.id.setting_clean_cache)
    TextView mSettingCacheTv;

    @BindView(R.id.setting_clean_login)
    RelativeLayout mSettingLoginRl;

    @BindView(R.id.setting_clean_login_type)
    TextView mSettingLoginType;

    @BindView(R.id.setting_sb_autoinstall)
    SwitchButton mSettingAutoinstallSb;

    @BindView(R.id.setting_sb_concerngame)
    SwitchButton mSettingConcerngameSb;

    @BindView(R.id.setting_sb_traffic_video)
    SwitchButton mSettingTrafficVideoSb;

    @BindView(R.id.setting_sb_traffic)
    SwitchButton mSettingTrafficSb;

    @BindView(R.id.setting_sb_usage_stats)
    SwitchButton mSettingUsageStatsSb;

    @BindView(R.id.setting_notification_authority)
    TextView mNotificationAuthorityTv;

    @BindView(R.id.setting_notification_authority_tips)
    TextView mNotificationAuthorityTipsTv;

    /**
     * Read in onCreate with 0 replaced by 1 and written back unchanged by saveSettings; nothing in
     * this screen changes it.
     */
    private int fontSize;

    /**
     * The key is prefixed with the current version name, so after an update the old stored value
     * is not found and the traffic download hint defaults back to on. It is public and static so
     * other code can use the same key.
     */
    public static String getTrafficHintKey() {
        return PackageUtils.getVersionName() + "traffic_download_hint";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onStop() {
        // This runs after the save in onPause, so the same values are simply written again.
        saveSettings();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 233 matches requestUsageStatsPermission. On return the switch mirrors the
        // real permission, and because setChecked fires the listener, a granted permission is also
        // stored as enabled. The version check matches initUsageStatsSwitch, which does nothing
        // below Android 5.1.
        if (requestCode == 233 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mSettingUsageStatsSb.setChecked(UsageStatsHelper.hasUsageStatsPermission());
        }

        // 账号与安全
        if (requestCode == 411) {
            // 从账号与安全页返回后刷新登录view
            refreshLoginView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_settings));

        // Without arguments, versionUpdate stays false and the version label keeps its layout
        // text.
        if (getArguments() != null) {
            versionUpdate = getArguments().getBoolean("versionUpdate", false);
            if (versionUpdate) {
                mVersionName.setText(getString(R.string.personal_update_hint));
                mVersionName.setTextColor(Color.WHITE);
                mVersionName.setBackgroundResource(R.drawable.setting_update_hint);
            } else {
                mVersionName.setText("V" + PackageUtils.getVersionName());
            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        Config.loadSettings();

        // The size is computed synchronously here by walking both cache directories.
        mSettingCacheTv.setText(getCacheSizeText());

        // Defaults are auto install on, auto follow on, traffic video off and traffic hint on.
        // saveSettings writes the same keys, so renaming a key means changing both places.
        mSettingAutoinstallSb.setCheckedImmediately(preferences.getBoolean("autoinstall", true));
        mSettingConcerngameSb.setCheckedImmediately(preferences.getBoolean("concerngame", true));
        mSettingTrafficVideoSb.setCheckedImmediately(preferences.getBoolean("tranfficvideo", false));
        mSettingTrafficSb.setCheckedImmediately(preferences.getBoolean(getTrafficHintKey(), true));

        // Only this switch logs its changes through a listener; the auto install and auto follow
        // switches are logged in onClick before their performClick.
        mSettingTrafficSb.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onTrafficHintChecked(buttonView, isChecked));

        fontSize = preferences.getInt("fontsize", 1);

        // A stored 0 is treated as the default size 1.
        if (fontSize == 0) {
            fontSize = 1;
        }

        refreshLoginView();

        initUsageStatsSwitch();
    }

    private static void onTrafficHintChecked(CompoundButton buttonView, boolean isChecked) {
        // The logged value is the new state: "打开" when switched on, "关闭" when switched off.
        String value = isChecked ? "打开" : "关闭";

        MtaHelper.onEvent("我的光环_设置",new String[]{"流量下载提醒",value});
    }

    @Override
    public void onResume() {
        super.onResume();
        // 通知权限
        if (NotificationHelper.isNotificationEnabled()) {
            mNotificationAuthorityTipsTv.setVisibility(View.GONE);
            mNotificationAuthorityTv.setText("已开启");
            mNotificationAuthorityTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_cccccc));
            mNotificationAuthorityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mNotificationAuthorityTipsTv.setVisibility(View.VISIBLE);
            mNotificationAuthorityTv.setText("去开启");
            mNotificationAuthorityTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.title));
            mNotificationAuthorityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.answer_detail_more_answer_icon), null);
        }
    }

    private void initUsageStatsSwitch() {
        // Below Android 5.1 the switch keeps its layout state and gets no listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) return;

        // Not clickable, so the switch changes only through the setting_usage_stats row handler
        // and the permission result, which decide whether a dialog is needed first.
        mSettingUsageStatsSb.setClickable(false);
        // Shown as on only when the system permission is granted and the stored flag, which
        // defaults to true, has not been turned off here.
        if (UsageStatsHelper.hasUsageStatsPermission() && preferences.getBoolean("usage_status_sp_key", true)) {
            mSettingUsageStatsSb.setCheckedImmediately(true);
        }
        mSettingUsageStatsSb.setOnCheckedChangeListener((buttonView, isChecked) -> onUsageStatsChecked(buttonView, isChecked));
    }

    private void onUsageStatsChecked(CompoundButton buttonView, boolean isChecked) {
        // Turning off is stored by disableUsageStats, so this listener acts only on switching on.
        // With permission granted the choice is stored. Otherwise a dialog either sends the user
        // to the system screen or cancels, and both paths set the switch back to off without
        // firing this listener again.
        if (!isChecked) return;

        if (UsageStatsHelper.hasUsageStatsPermission()) {
            preferences.edit().putBoolean("usage_status_sp_key", true).apply();
        } else {
            DialogUtils.showUsageStatsDialog(getContext(), this::requestUsageStatsPermission, this::revertUsageStatsSwitch);
        }
    }

    private void requestUsageStatsPermission() {
        UsageStatsHelper.requestUsageStatsPermission(requireContext(), 233);
        // The switch goes back to off at once; onActivityResult turns it on later only if the
        // permission was actually granted.
        mSettingUsageStatsSb.setCheckedNoEvent(false);
    }

    private void revertUsageStatsSwitch() {
        mSettingUsageStatsSb.setCheckedNoEvent(false);
    }

    /**
     * The login row is shown only when a token exists. The login type is shown as is for the four
     * listed social logins, and any other value of exactly 11 characters is treated as a phone
     * number and masked.
     */
    private void refreshLoginView() {
        LoginTokenEntity tokenEntity = UserManager.getInstance().getLoginTokenEntity();
        if (tokenEntity != null) {
            if (!TextUtils.isEmpty(tokenEntity.getLoginType())) {
                String loginType = tokenEntity.getLoginType().trim();
                switch (loginType) {
                    case "qq":
                    case "wechat":
                    case "weibo":
                    case "douyin":
                        break;
                    default:
                        // 手机号登录时隐藏中间位数
                        if (loginType.length() == 11) {
                            // Keeps the first three and last two characters, e.g. "12345678901"
                            // becomes "123******01".
                            loginType = StringUtils.combineString(loginType.substring(0, 3), "******", loginType.substring(9, 11));
                        }
                        break;
                }
                // An empty login type skips this, so the old text stays while the row is still
                // shown.
                mSettingLoginType.setText(loginType);
            }
            mSettingLoginRl.setVisibility(View.VISIBLE);
        } else {
            mSettingLoginRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveSettings();
    }

    private void saveSettings() {
        // Each switch's checked state is written under the keys onCreate reads; apply writes
        // asynchronously, so calling this from both pause and stop stays cheap.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("autoinstall",
                mSettingAutoinstallSb.isChecked());
        editor.putBoolean("concerngame",
                mSettingConcerngameSb.isChecked());
        editor.putBoolean("tranfficvideo",
                mSettingTrafficVideoSb.isChecked());
        editor.putBoolean(getTrafficHintKey(),
                mSettingTrafficSb.isChecked());
        editor.putInt("fontsize", fontSize);

        editor.apply();
    }

    private String getCacheSizeText() {
        // getExternalCacheDir can return null when external storage is not available, so it is
        // added only when present; the internal cache directory is counted in every case.
        final File info = getContext().getExternalCacheDir();
        long cachesize = getDirSize(getContext().getCacheDir());

        if (info != null) {
            cachesize = cachesize + getDirSize(info);
        }

        return formatSize(cachesize);
    }

    /**
     * Recursively sums file lengths plus the length reported for each directory entry itself. A
     * directory named "video-cache" or "exo" counts as 0 together with everything inside it, so
     * those caches never appear in the total.
     */
    private long getDirSize(File dir) {

        if (dir.getName().equals("video-cache") || dir.getName().equals("exo")) {
            return 0;
        }

        long size = dir.length();

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be read, so such a directory adds
            // only its own length.
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (file.isDirectory())
                        size += getDirSize(file);
                    else
                        size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * Converts bytes to megabytes (divided by 1024 twice) and truncates the decimal text to two
     * places without rounding. For example, 1,000,000 bytes gives 0.9536743 and then "0.95M",
     * while 1,572,864 bytes gives "1.5M" because the text is already short enough.
     */
    private String formatSize(Long length) {
        float result = (float) length;
        result = result / 1024;
        result = result / 1024;
        String temp = Float.toString(result);
        int index = temp.lastIndexOf(".");
        if (index != -1) {
            if (temp.length() > index + 3) {
                temp = temp.substring(0, index + 3);
            }
        }
        return temp + "M";
    }

    @OnClick({R.id.setting_usage_stats, R.id.setting_notification_authority, R.id.setting_network_diagnosis,
            R.id.setting_rl_download_path, R.id.setting_rl_pic_path, R.id.setting_rl_cache, R.id.setting_rl_autoinstall,
            R.id.setting_rl_concerngame, R.id.setting_rl_traffic_video, R.id.setting_rl_traffic, R.id.setting_cv_fix,
            R.id.setting_rl_about, R.id.setting_user_protocol, R.id.setting_privacy_policy, R.id.setting_rl_security,
            R.id.setting_logout_rl, R.id.setting_game_submission, R.id.setting_clean_package})
    @Override
    public void onClick(View v) {
        // Only the picture and download path cases use this; it starts as null on each click and
        // is set by whichever of those two cases runs first.
        String picPath = null;
        switch (v.getId()) {
            case R.id.setting_rl_about:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","关于"});
                startActivity(AboutActivity.createIntent(getContext(), versionUpdate));
                break;
            case R.id.setting_rl_autoinstall:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","下载完成自动安装游戏"});
                // Worked out before performClick, so "打开" means the switch is about to turn on.
                String set = !mSettingAutoinstallSb.isChecked() ? "打开" : "关闭";
                MtaHelper.onEvent("我的光环_设置", new String[]{"自动安装游戏", set});
                // performClick toggles the switch; the new value reaches preferences only at the
                // next saveSettings.
                mSettingAutoinstallSb.performClick();
                break;
            case R.id.setting_rl_concerngame:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","安装完成自动关注游戏"});
                String sets = !mSettingConcerngameSb.isChecked() ? "打开" : "关闭";
                MtaHelper.onEvent("我的光环_设置", new String[]{"自动关注游戏", sets});
                mSettingConcerngameSb.performClick();
                break;
            case R.id.setting_rl_traffic_video:
                mSettingTrafficVideoSb.performClick();
                break;
            case R.id.setting_rl_traffic:
                mSettingTrafficSb.performClick();
                break;
            case R.id.setting_cv_fix:
                // After the config repair, a refresh event is posted on the default EventBus and
                // the main activity is started with argument 0.
                Config.fixConfig();
                toast("修复成功");
                EventBus.getDefault().post(new EBReuse("Refresh"));
                MainActivity.start(getContext(), 0);
                break;
            case R.id.setting_rl_pic_path:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","图片保存目录"});
                // There is no break, so this case falls through into the download path case.
                // Because picPath is already set, the download default below is skipped and both
                // rows share the picker code.
                if (TextUtils.isEmpty(picPath)) {
                    picPath = Environment.getExternalStorageDirectory().getPath() + "/pictures/ghzhushou";
                }
            case R.id.setting_rl_download_path:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","游戏下载目录"});
                if (TextUtils.isEmpty(picPath)) {
                    picPath = Environment.getExternalStorageDirectory().getPath() + "/gh-download";
                }

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(Uri.fromFile(new File(picPath)), "file/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app handles ACTION_GET_CONTENT for this data and type, startActivity
                // throws and a toast is shown instead.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    toast("无法找到文件管理器");
                    e.printStackTrace();
                }
                break;
            case R.id.setting_rl_cache:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","清除缓存"});
                // Clearing starts only from the dialog's confirm callback.
                DialogUtils.showConfirmDialog(getContext(), "清除缓存", (CharSequence) "确定要清除缓存吗", this::clearCache);
                break;
            case R.id.setting_rl_security:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","账号与安全"});
                // The security screen opens only after CheckLoginUtils accepts the login and
                // PermissionHelper runs its callback. It is started with request code 411 so that
                // onActivityResult refreshes the login row.
                CheckLoginUtils.checkLogin(getContext(), "设置-账号与安全-请先登录", this::openAccountSecurity);

                break;
            case R.id.setting_logout_rl:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","退出账号"});
                // Cancel is bound to doNothing, so only confirm starts the logout.
                DialogHelper.showDialog(getContext(), "退出登录", "退出账号后即会回到游客状态，部分功能将无法正常使用，确定退出吗？", "确定退出", "取消",
                        this::logout, SettingsFragment::doNothing, false, "", "");
                break;
            case R.id.setting_game_submission:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","游戏投稿"});
                CheckLoginUtils.checkLogin(getContext(), "设置-游戏投稿-请先登录", this::openGameSubmission);
                break;
            case R.id.setting_clean_package:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","安装包清理"});
                startActivity(CleanApkActivity.createIntent(requireContext()));
                break;

            case R.id.setting_notification_authority:
                // When notifications are already enabled, the row does nothing and logs nothing.
                if (NotificationHelper.isNotificationEnabled())
                    return;

                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","通知权限"});
                // Android 8.0 and later can open the app's own notification settings page, with
                // the package name passed as an extra; older versions fall back to the general app
                // permission settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intentAndroidO = new Intent();
                    intentAndroidO.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intentAndroidO.putExtra(Settings.EXTRA_APP_PACKAGE, "com.gh.assistant");
                    startActivity(intentAndroidO);
                    return;
                }
                PermissionHelper.INSTANCE.openAppPermissionSettings(requireActivity());
                break;

            case R.id.setting_network_diagnosis:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","网络诊断"});
                startActivity(new Intent(getContext(), NetworkDiagnosisActivity.class));
                break;
            case R.id.setting_user_protocol:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","用户协议"});
                startActivity(WebActivity.createIntent(requireContext(),
                        "https://resource.example/page/user_protocol/mini_disclaimer.html", true));
                break;
            case R.id.setting_privacy_policy:
                MtaHelper.onEvent("我的光环_设置",new String[]{"设置功能","隐私政策"});
                startActivity(WebActivity.createIntent(requireContext(),
                        "https://resource.example/page/privacy_policies/mini_privacy_policies.html", true));
                break;
            case R.id.setting_usage_stats:
                // Turning off needs confirmation: confirm runs disableUsageStats, and cancel sets
                // the on state again without firing the listener. Turning on uses performClick,
                // which toggles the switch and fires onUsageStatsChecked so the permission gets
                // checked.
                if (mSettingUsageStatsSb.isChecked()) {
                    DialogUtils.showAlertDialog(getContext(), "提示", "关闭后将无法统计游戏时长，确定要关闭吗？", "确定关闭", "暂不关闭", this::disableUsageStats, this::enableUsageStatsSwitch);
                } else {
                    mSettingUsageStatsSb.performClick();
                }
                break;
        }
    }

    private void openAccountSecurity() {
        PermissionHelper.callCallbackOnPermissionGranted(getContext(), this::startSecurityActivity);
    }

    private void startSecurityActivity() {
        // Request code 411 is matched in onActivityResult.
        startActivityForResult(SecurityActivity.createIntent(getContext(), entrance, false), 411);
    }

    private void clearCache() {
        // History is cleared on the calling thread before the files are deleted in the background.
        loadingDialog = DialogUtils.showWaitDialog(getContext(), "清除缓存中...");
        clearHistory();
        clearCacheAsync();
    }

    private void logout() {
        loadingDialog = DialogUtils.showWaitDialog(getContext(), "退出登录中...");
        LoginUtils.logout(getContext(), this::onLogoutComplete);
    }

    private void onLogoutComplete() {
        // Runs as the LoginUtils callback: it clears the local user repository, dismisses the
        // loading dialog and closes the host activity if the fragment is still attached.
        UserRepository.getInstance(HaloApp.getInstance().getApp()).logout();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void openGameSubmission() {
        PermissionHelper.callCallbackOnPermissionGranted(getContext(), this::startGameSubmission);
    }

    private void startGameSubmission() {
        startActivity(GameSubmissionActivity.createIntent(getContext(), entrance, "游戏上传"));
    }

    private void disableUsageStats() {
        // setChecked fires onUsageStatsChecked, which returns early for false, so the false stored
        // below is the only write.
        mSettingUsageStatsSb.setChecked(false);
        preferences.edit().putBoolean("usage_status_sp_key", false).apply();
    }

    private void enableUsageStatsSwitch() {
        // Runs when the user cancels turning off. The switch is already on, and setting it without
        // an event keeps the listener from running.
        mSettingUsageStatsSb.setCheckedNoEvent(true);
    }

    private void clearHistory() {
        HistoryHelper.clearHistory();
    }

    private void clearCacheAsync() {

        // Deletion runs on the IO scheduler and the observer on the main thread, so onComplete can
        // update views and dismiss the dialog.
        Observable.create(this::doClearCacheFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Dismisses whatever dialog the shared field holds, normally the one
                        // clearCache opened.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        // The size is measured again from disk rather than set to zero, so
                        // anything left in the cache directories still counts.
                        mSettingCacheTv.setText(getCacheSizeText());

                        Utils.toast(getContext(), "缓存清除成功");
                    }
                });
    }

    private void doClearCacheFiles(ObservableEmitter emitter) throws Exception {
        long start = System.currentTimeMillis();

        File file = getContext().getCacheDir();
        FileUtils.deleteDir(file);

        FileUtils.deleteDir(getContext().getExternalCacheDir());

        long cost = System.currentTimeMillis() - start;

        if (cost < 1000) {
            //为了显示正在清除,即使没需要清除那么长时间，延迟1000毫秒
            try {
                // For example, a deletion that takes 300 ms sleeps another 700 ms, so the dialog
                // stays up about one second in total; deletions of a second or more add no delay.
                Thread.sleep(1000 - cost);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // No onNext is needed because the observer acts only in onComplete.
        emitter.onComplete();
    }

    /**
     * Cancel callback for the logout dialog.
     */
    private static void doNothing() {
    }

}
