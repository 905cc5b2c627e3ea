/*
 * Connects the back and share views of a fragment layout to the fragment's onViewClicked handler,
 * and later disconnects them. The constructor looks up both views and attaches debounced click
 * listeners. unbind must run once afterwards to drop the listeners and references.
 */
package com.gh.gamecenter.personalhome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

public final class UserHomeFragment_ViewBinding implements Unbinder {
  private UserHomeFragment target;

  private View backView;

  private View shareView;

  public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if this id is not in the source layout, so a bad layout fails here
    // rather than on a later click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener also drops the anonymous listener, which captured target.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
