package com.gh.gamecenter.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;

/**
 * Wires the shared empty-state and no-connection views to the fragment; the list views are found
 * by the list base itself.
 */
public final class SearchGameIndexFragment_ViewBinding implements Unbinder {
  private SearchGameIndexFragment target;

  private View noConnectionView;

  private View skipFunctionView;

  private View skipGameView;

  public SearchGameIndexFragment_ViewBinding(final SearchGameIndexFragment target, View source) {
    this.target = target;

    target.mSearchNoData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mSearchNoData'", LinearLayout.class);
    target.mSearchNoDataTv = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.reuse_tv_none_data, "field 'mSearchNoDataTv'", TextView.class);
    // The no-connection view and both skip views all route to the same onClick, so target.onClick
    // must tell them apart by view id.
    noConnectionView = Utils.findRequiredView(source, R.id.reuse_no_connection, "method 'onClick'");
    noConnectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    skipFunctionView = Utils.findRequiredView(source, com.gh.gamecenter.R.id.reuse_nodata_skip_function, "method 'onClick'");
    skipFunctionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    skipGameView = Utils.findRequiredView(source, com.gh.gamecenter.R.id.reuse_nodata_skip_game, "method 'onClick'");
    skipGameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    target.mSearchNoData = null;
    target.mSearchNoDataTv = null;
    noConnectionView.setOnClickListener(null);
    skipFunctionView.setOnClickListener(null);
    skipGameView.setOnClickListener(null);
    target = null;
  }
}
