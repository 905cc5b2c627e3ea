/*
 * Base activity that wires shared behaviour into the lifecycle. In onCreate it registers with
 * EventBus and binds views with ButterKnife, and subclasses can turn either off through two
 * boolean hooks. In onDestroy it unregisters and empties the message handler's queue. Dialog
 * requests that arrive as EBShowDialog events are shown only by the resumed, top-most activity. It
 * also forwards permission results to EasyPermissions, tells child BaseFragments when the activity
 * is finishing, and pins the font scale of its resources to 1.0.
 */
package com.gh.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.RunningUtils;
import com.gh.common.util.ShareUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.eventbus.EBShowDialog;
import com.lightgame.BaseAppCompatActivity;
import com.lightgame.download.FileUtils;
import com.lightgame.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Created with the constructing thread's looper. Subclasses post to it and receive the
     * messages through onMessage.
     */
    protected final Handler handler = new BaseHandler(this);
    protected String entrance;

    protected static class BaseHandler extends Handler {

        /**
         * Held weakly so that queued messages don't keep a destroyed activity reachable. A message
         * that arrives after the activity has been collected is dropped.
         */
        final private WeakReference<BaseActivity> activityRef;

        BaseHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity baseActivity = activityRef.get();
            if (baseActivity != null) {
                baseActivity.onMessage(msg);
            }
        }
    }

    /**
     * Empty hook that subclasses override to handle messages sent through handler.
     */
    protected void onMessage(Message msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Binding looks views up in the activity's current content view, so that view must already
        // be set when this runs.
        if (shouldUseButterKnife()) {
            ButterKnife.bind(this);
        }
        // A missing or empty extra falls back to "(unknown)", so entrance is never null or empty
        // once onCreate has run.
        entrance = getIntent().getStringExtra("entrance");
        if (TextUtils.isEmpty(entrance)) {
            entrance = "(unknown)";
        }

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    protected boolean shouldUseButterKnife() {
        return true;
    }

    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // This uses the same hook as onCreate, so the hook must give the same answer for the
        // activity's whole life.
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null); // 取消 handler 队列中全部消息，防止内存泄露

        super.onDestroy();
    }

    public void showToast(String msg) {
        Utils.toast(this, msg);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public void share(String title, String name, String description, String path, ShareUtils.ShareEntrance entrance, String type) {
        ShareUtils.getInstance(this).showShareWindows(this, getWindow().getDecorView(), title, name, description, path, entrance, type);
        // Only the game and plugin entrances add path to the logged text. For example, description
        // "X" and path "/p" log "X/p".
        if (entrance == ShareUtils.ShareEntrance.game || entrance == ShareUtils.ShareEntrance.plugin) {
            MtaHelper.onEvent("内容分享", new String[]{"内容分享", description + path});
        } else {
            MtaHelper.onEvent("内容分享", new String[]{"内容分享", description});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EBShowDialog event) {
        // Only the activity that is both resumed and on top acts. When several activities are
        // subscribed, just one of them shows the dialog.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                && getClass().getName().equals(RunningUtils.getTopActivity(this))) {
            if ("hijack".equals(event.getType())) {
                DialogUtils.showHijackDialog((Context) this);
            } else if ("plugin".equals(event.getType())) {
                DialogUtils.showPluginDialog(this, () ->
                        installOrShowFailure(event));
            } else if ("loginException".equals(event.getType())) {
                // loginDialogShowing blocks repeat dialogs. The delayed task clears it 5000 ms
                // after a dialog is shown, so any further login event within that window is
                // ignored.
                if (loginDialogShowing) {
                    return;
                }
                loginDialogShowing = true;
                try {
                    // Here event.getPath() carries JSON. The model is read from device.model and
                    // shown in full-width parentheses under the message.
                    JSONObject jsonObject = new JSONObject(event.getPath());
                    String deviceName = jsonObject.getJSONObject("device")
                            .getString("model");

                    DialogUtils.showAlertDialog(this, "你的账号已在另外一台设备登录", StringUtils.buildString("（", deviceName, "）"),
                            "知道了", "重新登录", null,
                            this::startLoginActivity);
                    handler.postDelayed(this::resetLoginDialogFlag, 5000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs as the plugin dialog's callback. FileUtils.isEmptyFile decides between showing the
     * failure toast and handing the path to PackageInstaller.uninstallPackage.
     */
    private void installOrShowFailure(EBShowDialog event) {
        if (FileUtils.isEmptyFile(event.getPath())) {
            showToastRes(R.string.install_failure_hint);
        } else {
            PackageInstaller.uninstallPackage(this, event.getPath());
        }
    }

    private void startLoginActivity() {
        startActivity(LoginActivity.newIntent(this, "你的账号已在另外一台设备登录多设备-重新登录"));
    }

    private boolean loginDialogShowing;

    private void resetLoginDialogFlag() {
        loginDialogShowing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing work is done here so that it happens before onStop and onDestroy. onFinishing
        // runs before the fragments are told.
        if (isFinishing()) {
            onFinishing();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                // Fragments that are not added, or are not BaseFragment, are skipped.
                if (fragment.isAdded() && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onParentActivityFinish();
                }
            }
        }
    }

    protected void onFinishing() {
    }

    /**
     * Returns true when the activity handles the back press itself; otherwise it goes on as usual.
     */
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * With drawSystemBarBackgrounds the activity draws its own status bar background, whose colour
     * it then sets.
     */
    protected void updateWindowStyle(boolean drawSystemBarBackgrounds) {
        // With false, the window flags are left as they are.
        if (drawSystemBarBackgrounds) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        // Both are empty here so subclasses can override them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    protected void setStatusBarColor(int color) {
        // Below API 21 nothing happens. The translucent flag is cleared because the colour set
        // here doesn't show while the status bar is translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    // label2 should surround by brackets
    public static String combineLabels(String label1, String label2) {
        // TextUtils.isEmpty counts null as empty. For example, ("a","b") gives "a+(b)", (null,"b")
        // gives "(b)", ("a","") gives "a", and both empty gives "".
        if (TextUtils.isEmpty(label1) && TextUtils.isEmpty(label2)) return "";
        if (TextUtils.isEmpty(label1) && !TextUtils.isEmpty(label2)) {
            return StringUtils.buildString("(", label2, ")");
        } else if (!TextUtils.isEmpty(label1) && TextUtils.isEmpty(label2)) {
            return label1;
        } else {
            return StringUtils.buildString(label1, "+(", label2, ")");
        }
    }

    @Override
    public Resources getResources() {
        // 去掉系统字体影响
        Resources resources = super.getResources();
        // A scale such as 1.3 is rewritten to 1.0 on this Resources object and its display metrics
        // are refreshed. At 1.0 nothing is updated, so repeated calls stay cheap.
        if (resources.getConfiguration().fontScale != 1.0F) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0F;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
