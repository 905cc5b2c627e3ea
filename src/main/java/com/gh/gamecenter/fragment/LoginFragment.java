/*
 * Drives the login screen, which offers phone number plus SMS code and several third-party
 * sign-ins passed to LoginHelper. The phone flow runs in order: the captcha button checks the
 * number and asks LoginUtils for a code, onCaptchaResult stores the returned serviceId and starts
 * a 60-second countdown through handleMessage, and submitLogin sends mobile, code and serviceId to
 * UserViewModel. The view model's result comes back through onChanged to handleLoginResponse,
 * which logs the outcome, may prompt the user to bind a phone, and closes the activity once logged
 * in. A shared TextWatcher spaces the phone number and enables the login button.
 */
package com.gh.gamecenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.assistant.R;
import com.gh.base.fragment.WaitingDialogFragment;
import com.gh.common.constant.Constants;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.LogUtils;
import com.gh.common.util.LoginHelper;
import com.gh.common.util.LoginUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PatternUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.security.BindPhoneActivity;
import com.gh.gamecenter.user.ApiResponse;
import com.gh.gamecenter.user.LoginTag;
import com.gh.gamecenter.user.UserViewModel;
import com.fenrovio.assistant.HaloApp;
import com.lightgame.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginFragment extends NormalFragment implements View.OnClickListener, Observer<ApiResponse<UserInfoEntity>>, LoginHelper.LoginCallback, LoginUtils.onCaptchaCallBackListener {

    /**
     * Non-null only while a login request started by login is showing its progress dialog;
     * handleLoginResponse dismisses it and resets it to null.
     */
    private WaitingDialogFragment waitingDialog;

    private UserViewModel userViewModel;

    /**
     * Set only by a successful onCaptchaResult; submitLogin refuses to send a request until it
     * holds a value.
     */
    private String serviceId;

    @BindView(com.gh.gamecenter.R.id.login_phone_btn)
    TextView mLoginBtn;

    @BindView(com.gh.gamecenter.R.id.login_pass_et)
    EditText mLoginPassEt;

    @BindView(com.gh.gamecenter.R.id.login_phone_et)
    EditText mLoginPhoneEt;

    @BindView(com.gh.gamecenter.R.id.login_captcha)
    TextView mLoginCaptcha;

    @BindView(com.gh.gamecenter.R.id.login_user_agreement)
    TextView mPrivacyPolicy;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onChanged(ApiResponse<UserInfoEntity> apiResponse) {
        handleLoginResponse(apiResponse);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Each countdown message carries the remaining seconds in arg1. It shows one less and
        // reposts itself a second later. Starting from 60, the label reads 59s at once and 0s
        // after 59 seconds, and the next message, with arg1 0, drops below zero and restores the
        // retry label and the button.
        if (msg.what == 0) {
            int time = msg.arg1;
            --time;
            if (time >= 0) {
                Message timeMessage = new Message();
                timeMessage.what = 0;
                timeMessage.arg1 = time;
                handler.sendMessageDelayed(timeMessage, 1000);
                mLoginCaptcha.setText(time + "s");
            } else {
                mLoginCaptcha.setText("重新获取");
                mLoginCaptcha.setTextColor(ExtensionsKt.toColor(R.color.theme_font));
                mLoginCaptcha.setEnabled(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 第三方登录授权结果
        if (requestCode == 32973) {
            LoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final HaloApp haloApp = HaloApp.getInstance();
        // The login result is observed with the fragment as lifecycle owner, so responses arrive
        // through onChanged only while the fragment is active.
        userViewModel = ViewModelProviders.of(this, new UserViewModel.Factory(haloApp.getApp()))
                .get(UserViewModel.class);
        userViewModel.getLoginResult().observe(this, this);
        mLoginPassEt.addTextChangedListener(new LoginTextWatcher(mLoginPassEt));
        mLoginPhoneEt.addTextChangedListener(new LoginTextWatcher(mLoginPhoneEt));
        // Both clickable spans are positioned by offsets counted from the end of this sentence, so
        // changing its tail means recomputing them.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("登录即代表你已阅读并同意《用户协议》和《隐私政策》");
        // The last 6 characters, from length - 6 to length, are 《隐私政策》 and open the privacy policy
        // page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_font));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "隐私政策"});
                startActivity(WebActivity.createIntent(requireContext(), "https://docs.example/page/privacy_policies/mini_privacy_policies.html", true));
            }
        }, spannableStringBuilder.length() - 6, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters length - 13 up to length - 7 are 《用户协议》, skipping the 和 between the two
        // titles, and open the user agreement page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_font));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "用户协议"});
                startActivity(WebActivity.createIntent(requireContext(), "https://docs.example/page/user_protocol/mini_disclaimer.html", true));
            }
        }, spannableStringBuilder.length() - 13, spannableStringBuilder.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyPolicy.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        mPrivacyPolicy.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    @OnClick({com.gh.gamecenter.R.id.login_close_btn, com.gh.gamecenter.R.id.login_weibo_btn, com.gh.gamecenter.R.id.login_qq_btn,
            com.gh.gamecenter.R.id.login_wechat_btn, com.gh.gamecenter.R.id.login_douyin_btn, com.gh.gamecenter.R.id.login_phone_btn,
            com.gh.gamecenter.R.id.login_captcha})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.gh.gamecenter.R.id.login_close_btn:
                requireActivity().finish();
                break;
            case com.gh.gamecenter.R.id.login_weibo_btn:
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "微博登录"});
                LoginHelper.checkLogin(this, requireActivity());
                break;
            case com.gh.gamecenter.R.id.login_qq_btn:
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "QQ登录"});
                LoginHelper.loginWithActivity(this, requireActivity());
                break;
            case com.gh.gamecenter.R.id.login_wechat_btn:
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "微信登录"});
                LoginHelper.login(this);
                break;
            case com.gh.gamecenter.R.id.login_douyin_btn:
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "抖音登录"});
                Utils.toast(requireContext(), "抖音登录临时维护中");
                LoginHelper.requestLogin(this, requireActivity());
                break;
            case com.gh.gamecenter.R.id.login_captcha:
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "获取验证码"});
                // Spaces are stripped because the phone watcher inserts them for display.
                String phone = mLoginPhoneEt.getText().toString().trim().replaceAll(" ", "");
                // The number must both pass the pattern check and be exactly 11 characters once
                // spaces are removed.
                if (PatternUtils.isPhoneNumber(phone) && phone.length() == 11) {
                    // The button is disabled before the request so repeated taps cannot ask for
                    // several codes; onCaptchaResult re-enables it if no serviceId comes back.
                    mLoginCaptcha.setEnabled(false);
                    ExtensionsKt.showKeyboard(mLoginPassEt);
                    LoginUtils.requestCaptcha(getContext(), phone, this);
                } else {
                    toast("请输入正确的手机号");
                }
                break;
            case com.gh.gamecenter.R.id.login_phone_btn:
                MtaHelper.onEvent("我的光环_新", new String[]{"登录页面", "点击登录"});
                submitLogin();
                break;
        }
    }


    /**
     * The checks run in order: phone, then code, then serviceId. An empty serviceId means no code
     * request has succeeded yet, so the entered code cannot be verified.
     */
    private void submitLogin() {
        String code = mLoginPassEt.getText().toString().trim();
        String phone = mLoginPhoneEt.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            toast("手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(serviceId)) {
            toast("验证码错误，请重新获取");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phone);
        paramsMap.put("code", code);
        paramsMap.put("service_id", serviceId);
        login(new JSONObject(paramsMap), LoginTag.phone);
    }

    @Override
    public void onCaptchaResult(@Nullable String serviceId) {
        // A null or empty serviceId counts as failure. The button comes back at once so the user
        // can retry, and no countdown starts.
        if (!TextUtils.isEmpty(serviceId)) {
            this.serviceId = serviceId;
            Message message = new Message();
            message.what = 0;
            message.arg1 = 60;
            handler.sendMessage(message);
            mLoginCaptcha.setTextColor(ExtensionsKt.toColor(R.color.hint));
            mLoginCaptcha.setEnabled(false);
        } else {
            mLoginCaptcha.setEnabled(true);
        }
    }

    public void handleLoginResponse(ApiResponse<UserInfoEntity> response) {
        // The waiting dialog is closed on every response, success or not. A null response or null
        // data then ends here, with nothing more done.
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
            waitingDialog = null;
        }
        if (response != null && response.getData() != null) {
            // 登录成功

            LoginTokenEntity loginToken = UserManager.getInstance().getLoginTokenEntity();
            if (loginToken != null) {
                String loginMode = loginToken.getLoginType();
                // The four third-party modes are logged under their own names, and any other mode,
                // including no mode, is logged as mobile.
                if (LoginTag.qq.name().equals(loginMode)
                        || LoginTag.wechat.name().equals(loginMode)
                        || LoginTag.weibo.name().equals(loginMode)
                        || LoginTag.douyin.name().equals(loginMode)) {
                    LogUtils.logLogin("success", loginMode, entrance);
                } else {
                    LogUtils.logLogin("success", "mobile", entrance);
                }


                if (UserManager.getInstance().getUserInfoEntity() != null) {
                    // Each third-party mode has its own stored counter, so an account without a
                    // bound mobile is sent to BindPhoneActivity at most twice per mode. Counter 0
                    // prompts and stores 1, counter 1 prompts and stores 2, and from 2 on no
                    // prompt is shown.
                    if (TextUtils.isEmpty(UserManager.getInstance().getUserInfoEntity().getLoginMobile())) {
                        if (LoginTag.qq.name().equals(loginMode)) {
                            int tipTierCount = SPUtils.getInt2(Constants.BIND_PHONE_TIP_COUNT_QQ);
                            if (tipTierCount < 2) {
                                SPUtils.putInt2(Constants.BIND_PHONE_TIP_COUNT_QQ, tipTierCount + 1);
                                startActivity(BindPhoneActivity.getIntent(requireContext()));
                            }
                        }
                        if (LoginTag.wechat.name().equals(loginMode)) {
                            int tipTierCount = SPUtils.getInt2(Constants.BIND_PHONE_TIP_COUNT_WECHAT);
                            if (tipTierCount < 2) {
                                SPUtils.putInt2(Constants.BIND_PHONE_TIP_COUNT_WECHAT, tipTierCount + 1);
                                startActivity(BindPhoneActivity.getIntent(requireContext()));
                            }
                        }
                        if (LoginTag.weibo.name().equals(loginMode)) {
                            int tipTierCount = SPUtils.getInt2(Constants.BIND_PHONE_TIP_COUNT_WEIBO);
                            if (tipTierCount < 2) {
                                SPUtils.putInt2(Constants.BIND_PHONE_TIP_COUNT_WEIBO, tipTierCount + 1);
                                startActivity(BindPhoneActivity.getIntent(requireContext()));
                            }
                        }
                        if (LoginTag.douyin.name().equals(loginMode)) {
                            int tipTierCount = SPUtils.getInt2(Constants.BIND_PHONE_TIP_COUNT_DOUYIN);
                            if (tipTierCount < 2) {
                                SPUtils.putInt2(Constants.BIND_PHONE_TIP_COUNT_DOUYIN, tipTierCount + 1);
                                startActivity(BindPhoneActivity.getIntent(requireContext()));
                            }
                        }
                    }
                }
            }


            // An empty user id after login asks the view model to load the user info.
            if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                userViewModel.fetchUserInfo();
            }


            // The activity is closed only while the fragment is still attached and the login check
            // passes.
            if (getActivity() != null) {
                if (CheckLoginUtils.isLogin()) {
                    getActivity().finish();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown messages are dropped here; otherwise handleMessage would keep updating
        // the captcha label after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // Leaving the screen without being logged in is announced as a quit_login event.
        if (!UserManager.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new EBReuse("quit_login"));
        }
    }


    private void login(JSONObject body, LoginTag tag) {
        // Phone logins are logged as mobile, matching the name handleLoginResponse logs on
        // success.
        if (tag.equals(LoginTag.phone)) {
            LogUtils.logLogin("logging", "mobile", entrance);
        } else {
            LogUtils.logLogin("logging", tag.name(), entrance);
        }
        // The dialog is shown only when the fragment is at least STARTED, because showing a
        // DialogFragment after the state has been saved throws; the request itself is sent either
        // way.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            waitingDialog = WaitingDialogFragment.newInstance(getString(R.string.logging));
            waitingDialog.show(getChildFragmentManager(), null);
        }
        userViewModel.login(body, tag);
    }

    /**
     * One class serves both input fields and checks which EditText it was built for to choose what
     * to do.
     */
    private class LoginTextWatcher implements TextWatcher {

        private EditText editText;

        public LoginTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            int length = charSequence.length();
            if (editText == mLoginPhoneEt) {
                // Rebuilds the number in 3-4-4 groups. Typing 13812345678 gives 138 1234 5678,
                // because a space is inserted in front of whatever character would otherwise
                // become the 4th or 9th.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    if (i == 3 || i == 8 || charSequence.charAt(i) != ' ') { // 下标 3 和 8 处保留分隔空格
                        stringBuilder.append(charSequence.charAt(i));
                        if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)
                                && stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                            stringBuilder.insert(stringBuilder.length() - 1, ' ');
                        }
                    }
                }

                // setText triggers this watcher again, but the formatted text then equals its own
                // rebuild, so the recursion stops after one pass. The cursor is moved to the end
                // because setText resets it.
                if (!stringBuilder.toString().equals(charSequence.toString())) {
                    mLoginPhoneEt.setText(stringBuilder.toString());
                    mLoginPhoneEt.setSelection(mLoginPhoneEt.getText().toString().length());
                }
            }

            if (editText == mLoginPassEt) {
                // The login button is enabled and fully opaque only when the code field holds more
                // than 5 characters, for example a 6-digit code; shorter input leaves it disabled
                // and dimmed to 0.4.
                if (length > 5) {
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setAlpha(1f);
                } else {
                    mLoginBtn.setEnabled(false);
                    mLoginBtn.setAlpha(0.4f);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
