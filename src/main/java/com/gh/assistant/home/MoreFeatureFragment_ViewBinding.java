/*
 * Connects five clickable containers in a MoreFeatureFragment's view to its onViewClicked method
 * through ButterKnife. The constructor looks up each container by id in source, keeps it in a
 * field and gives it a debouncing listener that passes the clicked view on. unbind later removes
 * all five listeners and drops the references. The fields exist only so unbind can reach the views
 * again, and unbind may run only once per instance.
 */
package com.gh.assistant.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;

public final class MoreFeatureFragment_ViewBinding implements Unbinder {
  private MoreFeatureFragment target;

  private View viewUserContainer;

  private View viewLikeContainer;

  private View viewCommentContainer;

  private View viewCollectionContainer;

  private View viewSettingsContainer;

  /**
   * findRequiredView throws if an id is absent from source. A throw partway through leaves the
   * earlier views with listeners, and no binding object is returned that could unbind them.
   */
  public MoreFeatureFragment_ViewBinding(final MoreFeatureFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.userContainer, "method 'onViewClicked'");
    viewUserContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every container calls this same method, so onViewClicked has to tell them apart by the
        // view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.likeContainer, "method 'onViewClicked'");
    viewLikeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentContainer, "method 'onViewClicked'");
    viewCommentContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionContainer, "method 'onViewClicked'");
    viewCollectionContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsContainer, "method 'onViewClicked'");
    viewSettingsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFeatureFragment target = this.target;
    // Clearing target first makes a second unbind throw here, before any of the already-nulled
    // fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewUserContainer.setOnClickListener(null);
    viewUserContainer = null;
    viewLikeContainer.setOnClickListener(null);
    viewLikeContainer = null;
    viewCommentContainer.setOnClickListener(null);
    viewCommentContainer = null;
    viewCollectionContainer.setOnClickListener(null);
    viewCollectionContainer = null;
    viewSettingsContainer.setOnClickListener(null);
    viewSettingsContainer = null;
  }
}
