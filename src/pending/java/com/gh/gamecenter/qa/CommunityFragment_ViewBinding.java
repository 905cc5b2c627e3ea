/*
 * Extends the base lazy-tab binding. The parent constructor binds its own views first, then this
 * class connects the community icon, the search container, the no-connection view and the edit
 * button to the fragment's onViewClicked. Each of the four View fields keeps one clicked view.
 * target keeps a reference of the concrete fragment type, separate from the parent's.
 */
package com.gh.gamecenter.qa;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.base.fragment.BaseLazyTabFragment_ViewBinding;
import com.gh.gamecenter.R;

public final class CommunityFragment_ViewBinding extends BaseLazyTabFragment_ViewBinding {
  private CommunityFragment target;

  private View iconView;

  private View searchContainerView;

  private View noConnectionView;

  private View editView;

  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    // The parent binding finishes before any lookup here runs.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.community_icon, "method 'onViewClicked'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Each debounced listener captured target, and every one of them routes to the same handler,
      // which must tell the views apart by id.
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_search_container, "method 'onViewClicked'");
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from com.gh.assistant.R while the others come from com.gh.gamecenter.R. Either
    // way it must exist in the source layout, or findRequiredView throws.
    view = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_no_connection, "method 'onViewClicked'");
    noConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
