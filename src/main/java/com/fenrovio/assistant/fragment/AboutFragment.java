package com.fenrovio.assistant.fragment;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.gh.assistant.R;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.MtaHelper;
import com.gh.assistant.util.PackageUtils;
import com.gh.common.util.StringUtils;
import com.gh.common.util.TimeUtils;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.manager.UpdateManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.fenrovio.assistant.HaloApp;

import java.util.Locale;

public class AboutFragment extends NormalFragment {

    @BindView(R.id.about_version_tv)
    TextView mAboutVersion;// 版本更新文字
    @BindView(R.id.about_tv_version)
    TextView mVersionName;
    @BindView(R.id.about_gh_icon)
    View mIcon;
    @BindView(R.id.copyright_tv)
    TextView mCopyRightTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 0 carries the newest version name in obj; for example, obj "3.2" shows "发现新版本
        // V3.2" in the theme color.
        if (msg.what == 0) {//发现新版本
            String newestVersionName = (String) msg.obj;
            mAboutVersion.setText(StringUtils.buildString(new String[]{"发现新版本 V", newestVersionName}));
            mAboutVersion.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_font));
        } else if (msg.what == 1) {//最新版本
            // Message 1 means no newer version, and only the text changes, with no color set.
            mAboutVersion.setText(R.string.toast_upload_latest);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_about));
        // The views are used here in onCreate, so this relies on the superclass having inflated
        // and bound the layout before this point.
        mVersionName.setText("V" + PackageUtils.getVersionName());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A fixed default is used when no server time has been stored yet.
        long time = sp.getLong("server_time", 1587693163);
        //设置年份
        String gh = TimeUtils.INSTANCE.formatTime(time, "yyyy");
        mCopyRightTv.setText(getString(R.string.copyright_hint, gh));

        // The update check runs on open only when the caller passes versionUpdate true. Its result
        // returns through handler to handleMessage.
        if (getArguments() != null) {
            if (getArguments().getBoolean("versionUpdate")) {
                UpdateManager.getInstance(getContext()).checkUpdate(false, handler);
            }
        }
        mIcon.setOnLongClickListener(view -> {
            MtaHelper.onEvent("我的光环_设置", new String[]{"关于光环", "图标长按"});
            // Shows the channel resolved in HaloApp.onCreate; returning false leaves the long
            // press unconsumed.
            toast(HaloApp.getInstance().getChannel());
            return false;
        });
    }

    @OnClick({R.id.about_jump_douyin, R.id.about_user_protocol, R.id.about_privacy_policy, R.id.setting_rl_update})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.about_user_protocol:
                MtaHelper.onEvent("我的光环_设置", new String[]{"关于光环", "用户协议"});
                startActivity(WebActivity.getUserProtocolIntent(requireContext()));
                break;
            case R.id.about_privacy_policy:
                MtaHelper.onEvent("我的光环_设置", new String[]{"关于光环", "隐私政策"});
                startActivity(WebActivity.getPrivacyPolicyIntent(requireContext()));
                break;
            case R.id.about_jump_douyin:
                MtaHelper.onEvent("我的光环_设置", new String[]{"关于光环", "抖音"});
                // The URL is put on the clipboard first, so the user can paste it after the
                // external app opens.
                ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Service.CLIPBOARD_SERVICE);
                String buffUrl = getString(R.string.gh_douyin_url);
                cm.setText(buffUrl);
                toast(String.format(Locale.CHINA, "已成功复制%s ，打开抖音可直达", buffUrl));
                DirectUtils.directToDouyin(requireContext(), "DOUYIN_USER_ID");
                break;
            case R.id.setting_rl_update:
                MtaHelper.onEvent("我的光环_设置", new String[]{"关于光环", "版本更新"});
                UpdateManager.getInstance(getContext()).checkUpdate(false, handler);
                break;
        }
    }

    @OnLongClick({R.id.about_bottom})
    public void onLongClick(View view) {
        // Returns early when the fragment is detached, because requireContext would otherwise
        // throw.
        if (!isAdded()) {
            return;
        }
        switch (view.getId()) {
            case R.id.about_bottom:
                MtaHelper.onEvent("我的光环_设置", new String[]{"关于光环", "底部长按"});
                startActivity(WebActivity.getAboutBottomIntent(requireContext()));
                break;
        }
    }

    @OnLongClick({R.id.about_tv_version})
    public boolean OnLongClick(View view) {
        switch (view.getId()) {
            case R.id.about_tv_version:
                // Always shows the latest-version text without checking, and returns false so the
                // press is not consumed.
                toast(R.string.toast_upload_latest);
                return false;
        }
        return false;
    }
}
