/*
 * Wires three views of BindPhoneConflictFragment to its single onClick through debouncing
 * listeners, keeping each view so that unbind can detach them later. The listeners capture the
 * fragment. unbind must be called at most once and releases those references.
 */
package com.gh.gamecenter.security;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

public final class BindPhoneConflictFragment_ViewBinding implements Unbinder {
  private BindPhoneConflictFragment target;

  private View conflictGuideView;

  private View changePhoneView;

  private View cancelView;

  /**
   * Every lookup throws if source lacks the id, so a layout change that drops one of these views
   * fails here rather than at click time.
   */
  public BindPhoneConflictFragment_ViewBinding(final BindPhoneConflictFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind_phone_conflict_guide, "method 'onClick'");
    conflictGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_btn, "method 'onClick'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_cancel_btn, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment;
    // nulling the field alone would leave the view holding it.
    conflictGuideView.setOnClickListener(null);
    conflictGuideView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
