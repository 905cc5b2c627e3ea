/*
 * Binds SearchGameIndexFragment's views after the superclass has bound the list views. It fills
 * the two no-data fields and routes clicks on three views to target.onClick. Lookups mix ids from
 * two different R classes. Each lookup fails with an exception naming the described field or
 * method if the layout lacks the id.
 */
package com.gh.gamecenter.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;

public final class SearchGameIndexFragment_ViewBinding extends ListFragment_ViewBinding {
  private SearchGameIndexFragment target;

  /**
   * Kept so the bound views stay reachable from this binding after construction.
   */
  private View noConnectionView;

  private View skipFunctionView;

  private View skipGameView;

  public SearchGameIndexFragment_ViewBinding(final SearchGameIndexFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSearchNoData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mSearchNoData'", LinearLayout.class);
    target.mSearchNoDataTv = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.reuse_tv_none_data, "field 'mSearchNoDataTv'", TextView.class);
    // This view is only wired for clicks, so it gets no fragment field.
    noConnectionView = Utils.findRequiredView(source, R.id.reuse_no_connection, "method 'onClick'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // released on the main thread, so fast double taps call onClick once.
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
}
