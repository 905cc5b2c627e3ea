/*
 * Connects BindPhoneFragment's skip, captcha and bind views to its onClick. The constructor stores
 * each view, and unbind later uses those stored views to detach the listeners. unbind may run
 * once: a repeat call throws.
 */
package com.gh.gamecenter.security;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

public final class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  private View skipView;

  private View captchaView;

  private View bindPhoneView;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, and the string names onClick in that error.
    view = Utils.findRequiredView(source, R.id.bind_phone_skip, "method 'onClick'");
    skipView = view;
    // Clicks on all three views reach the same onClick, which must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_captcha, "method 'onClick'");
    captchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_btn, "method 'onClick'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners matters because each one captured the fragment through the final
    // constructor parameter.
    skipView.setOnClickListener(null);
    skipView = null;
    captchaView.setOnClickListener(null);
    captchaView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
