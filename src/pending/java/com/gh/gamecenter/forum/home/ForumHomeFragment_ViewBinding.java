/*
 * Binds three views of the forum home layout to a ForumHomeFragment. Each required view is stored
 * in a field and given a debouncing click listener that forwards the clicked view to the
 * fragment's onViewClicked. The superclass constructor binds the inherited views first.
 */
package com.gh.gamecenter.forum.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.base.fragment.BaseLazyTabFragment_ViewBinding;
import com.gh.gamecenter.R;

public final class ForumHomeFragment_ViewBinding extends BaseLazyTabFragment_ViewBinding {
  private ForumHomeFragment target;

  private View community_edit;

  private View forumFollowTv;

  private View filterContainer;

  public ForumHomeFragment_ViewBinding(final ForumHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the source view. The first two ids come
    // from the imported com.gh.gamecenter.R and the third from com.gh.assistant.R.
    view = Utils.findRequiredView(source, R.id.community_edit, "method 'onViewClicked'");
    community_edit = view;
    // Repeated taps that arrive before an earlier click has been handled are dropped by the
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forumFollowTv, "method 'onViewClicked'");
    forumFollowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gh.assistant.R.id.filterContainer, "method 'onViewClicked'");
    filterContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
