/*
 * Wires the about screen's views to AboutFragment: the constructor looks up each view by id,
 * assigns it to the fragment's fields, and attaches listeners that call the fragment's handlers.
 * Every view that gets a listener is also kept here, so that unbind can detach that listener
 * again. The binding is used once: after unbind clears the target, a second unbind throws.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View versionNameView;

  private View privacyPolicyView;

  private View updateView;

  private View userProtocolView;

  private View douyinView;

  private View bottomView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequired* calls fail with the quoted field or method description when the id is missing
    // from the layout, or when the view cannot be cast.
    target.mAboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'mAboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_tv_version, "field 'mVersionName' and method 'OnLongClick'");
    target.mVersionName = Utils.castView(view, R.id.about_tv_version, "field 'mVersionName'", TextView.class);
    versionNameView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returns the fragment's result, which is false for this view, so the press is not
        // consumed.
        return target.OnLongClick(p0);
      }
    });
    target.mIcon = Utils.findRequiredView(source, R.id.about_gh_icon, "field 'mIcon'");
    target.mCopyRightTv = Utils.findRequiredViewAsType(source, R.id.copyright_tv, "field 'mCopyRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_user_protocol, "method 'OnClick'");
    userProtocolView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap runs
    // OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_update, "method 'OnClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "method 'OnClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_jump_douyin, "method 'OnClick'");
    douyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound to the lowercase onLongClick method, which returns void; the uppercase OnLongClick on
    // the version text is a separate method.
    view = Utils.findRequiredView(source, R.id.about_bottom, "method 'onLongClick'");
    bottomView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClick(p0);
        // Always consumes the long press, whatever the fragment's handler does.
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled, so code that reaches them after unbind gets null.
    target.mAboutVersion = null;
    target.mVersionName = null;
    target.mIcon = null;
    target.mCopyRightTv = null;

    versionNameView.setOnLongClickListener(null);
    versionNameView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    douyinView.setOnClickListener(null);
    douyinView = null;
    bottomView.setOnLongClickListener(null);
    bottomView = null;
  }
}
