/*
 * Extends the list fragment's view binding: after the parent has bound its views, the fragment's
 * noDataTv field is set from the reuse_tv_none_data view of the source.
 */
package com.gh.gamecenter.gamedetail.history;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.R;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;

public final class HistoryApkListFragment_ViewBinding extends ListFragment_ViewBinding {
  private HistoryApkListFragment target;

  public HistoryApkListFragment_ViewBinding(HistoryApkListFragment target, View source) {
    // The parent binds its fields first, and only then is the subclass's own field assigned.
    super(target, source);
    this.target = target;

    target.noDataTv = Utils.b(source, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
  }
}
