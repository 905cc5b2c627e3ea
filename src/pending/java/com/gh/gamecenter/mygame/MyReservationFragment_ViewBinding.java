/*
 * Adds one view to the base list bindings: a clickable empty-data text view whose taps go to the
 * fragment's onClick method, with the same view also kept in a private field.
 */
package com.gh.gamecenter.mygame;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;

public final class MyReservationFragment_ViewBinding extends ListFragment_ViewBinding {
  private MyReservationFragment target;

  private View viewNoDataTv;

  public MyReservationFragment_ViewBinding(final MyReservationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookup and cast are split so the one found view can both fill noDataTv and take the
    // listener.
    view = Utils.findRequiredView(source, R.id.reuse_tv_none_data, "field 'noDataTv' and method 'onClick'");
    target.noDataTv = Utils.castView(view, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
    viewNoDataTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
