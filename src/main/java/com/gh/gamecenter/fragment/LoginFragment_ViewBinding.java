/*
 * Binds LoginFragment's views by id. The constructor looks up each required view, stores the ones
 * the fragment keeps as fields, and sends the clicks of seven views to target.onClick through a
 * DebouncingOnClickListener. Each clickable view is also kept here so unbind can remove its
 * listener. unbind clears both the fragment's fields and these references, and it may run only
 * once.
 */
package com.gh.gamecenter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

/**
 * Binds the login form views and sends its button taps to the fragment's onClick.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind. unbind checks it for null to detect a second
   * call.
   */
  private LoginFragment target;

  /**
   * This field and the view fields after it are kept only so unbind can remove the listener set on
   * each.
   */
  private View viewLoginCloseBtn;

  private View viewLoginWeiboBtn;

  private View viewLoginQqBtn;

  private View viewLoginWechatBtn;

  private View viewLoginDouyinBtn;

  private View viewLoginPhoneBtn;

  private View viewLoginCaptcha;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when source has no view with this id, so a
    // layout missing one of these ids stops binding at that call.
    view = Utils.findRequiredView(source, R.id.login_phone_btn, "field 'mLoginBtn' and method 'onClick'");
    // The same view serves as the fragment's field and as a click source. castView checks that it
    // is a TextView.
    target.mLoginBtn = Utils.castView(view, R.id.login_phone_btn, "field 'mLoginBtn'", TextView.class);
    viewLoginPhoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are looked up and cast in a single call.
    target.mLoginPassEt = Utils.findRequiredViewAsType(source, R.id.login_pass_et, "field 'mLoginPassEt'", EditText.class);
    target.mLoginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'mLoginPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_captcha, "field 'mLoginCaptcha' and method 'onClick'");
    target.mLoginCaptcha = Utils.castView(view, R.id.login_captcha, "field 'mLoginCaptcha'", TextView.class);
    viewLoginCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mPrivacyPolicy'", TextView.class);
    // Views bound only for clicks get no field on the fragment. Every handler passes the clicked
    // view to the same onClick.
    view = Utils.findRequiredView(source, R.id.login_close_btn, "method 'onClick'");
    viewLoginCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo_btn, "method 'onClick'");
    viewLoginWeiboBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq_btn, "method 'onClick'");
    viewLoginQqBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat_btn, "method 'onClick'");
    viewLoginWechatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_douyin_btn, "method 'onClick'");
    viewLoginDouyinBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws here instead of failing later on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of this layout while the fragment object itself
    // stays alive.
    target.mLoginBtn = null;
    target.mLoginPassEt = null;
    target.mLoginPhoneEt = null;
    target.mLoginCaptcha = null;
    target.mPrivacyPolicy = null;

    // Each anonymous listener captures target, so removing it ends each view's hold on the
    // fragment.
    viewLoginCloseBtn.setOnClickListener(null);
    viewLoginCloseBtn = null;
    viewLoginWeiboBtn.setOnClickListener(null);
    viewLoginWeiboBtn = null;
    viewLoginQqBtn.setOnClickListener(null);
    viewLoginQqBtn = null;
    viewLoginWechatBtn.setOnClickListener(null);
    viewLoginWechatBtn = null;
    viewLoginDouyinBtn.setOnClickListener(null);
    viewLoginDouyinBtn = null;
    viewLoginPhoneBtn.setOnClickListener(null);
    viewLoginPhoneBtn = null;
    viewLoginCaptcha.setOnClickListener(null);
    viewLoginCaptcha = null;
  }
}
