/*
 * Binds a DescFragment's loading view and RecyclerView from the source view by id, and unbind sets
 * both fields to null again. A second unbind throws, because target is already null by then.
 */
package com.gh.gamecenter.gamedetail.desc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.assistant.R;

public final class DescFragment_ViewBinding implements Unbinder {
  private DescFragment target;

  public DescFragment_ViewBinding(DescFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'loadingView'");
    target.mRecyclerView = Utils.b(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DescFragment target = this.target;
    // target doubles as the cleared marker, so unbind works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.mRecyclerView = null;
  }
}
