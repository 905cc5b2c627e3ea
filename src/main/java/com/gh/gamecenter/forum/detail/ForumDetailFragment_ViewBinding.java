/*
 * Binds seven views of a forum detail layout to a ForumDetailFragment. Each view is looked up in
 * the source view as required, stored in a field, and given a debouncing click listener that
 * passes the clicked view to the fragment's single onViewClick handler. The superclass constructor
 * runs first, so the inherited bindings are in place before these seven. The handler receives the
 * clicked view itself, which is what separates the seven taps.
 */
package com.gh.gamecenter.forum.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseLazyTabFragment_ViewBinding;

public final class ForumDetailFragment_ViewBinding extends BaseLazyTabFragment_ViewBinding {
  /**
   * Holds the fragment this binding wired up; the listeners below capture the final constructor
   * parameter, not this field.
   */
  private ForumDetailFragment target;

  private View filterContainer;

  private View community_edit;

  private View moderatorTv;

  private View reuse_no_connection;

  private View gameZoneTv;

  private View followTv;

  private View forumThumbBig;

  public ForumDetailFragment_ViewBinding(final ForumDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, and the quoted description
    // names the bound method in that error, so all seven ids must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.filterContainer, "method 'onViewClick'");
    filterContainer = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This id comes from the fully qualified com.gh.gamecenter resource class, while
    // filterContainer and reuse_no_connection come from the imported com.gh.assistant class, so
    // each id must be declared in the class named here.
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.community_edit, "method 'onViewClick'");
    community_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.moderatorTv, "method 'onViewClick'");
    moderatorTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "method 'onViewClick'");
    reuse_no_connection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.gameZoneTv, "method 'onViewClick'");
    gameZoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.followTv, "method 'onViewClick'");
    followTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.forumThumbBig, "method 'onViewClick'");
    forumThumbBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }
}
