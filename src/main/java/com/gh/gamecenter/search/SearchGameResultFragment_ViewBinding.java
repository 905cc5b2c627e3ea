/*
 * Binds SearchGameResultFragment's views on top of the list views that the superclass binds. It
 * assigns the no-data views and the move button to fragment fields, and sends clicks from the move
 * button and the two skip views to the one target.onClick. Each lookup throws if its id is missing
 * from source.
 */
package com.gh.gamecenter.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;

public final class SearchGameResultFragment_ViewBinding extends ListFragment_ViewBinding {
  private SearchGameResultFragment target;

  private View skipFunctionView;

  private View skipGameView;

  private View moveButtonView;

  public SearchGameResultFragment_ViewBinding(final SearchGameResultFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSearchNoData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mSearchNoData'", LinearLayout.class);
    target.mSearchNoDataTv = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.reuse_tv_none_data, "field 'mSearchNoDataTv'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    View view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.search_move_button, "field 'mMoveButton' and method 'onClick'");
    // castView checks that the view is a TextView and throws, naming mMoveButton, if it is not.
    target.mMoveButton = Utils.castView(view, com.gh.gamecenter.R.id.search_move_button, "field 'mMoveButton'", TextView.class);
    // The View reference is stored as well as the typed field, so the binding keeps its own handle
    // on the clickable view.
    moveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
