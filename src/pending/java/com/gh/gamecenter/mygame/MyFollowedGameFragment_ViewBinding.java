/*
 * Binds the followed-games fragment's views on top of the base list bindings from the superclass.
 * Clicks on the manage row, the recommend title and the empty-data text all go to the fragment's
 * single onClick method. Each clicked view is also held in a private field of this binding.
 */
package com.gh.gamecenter.mygame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.Concern_LinearLayout;
import com.gh.gamecenter.R;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;

public final class MyFollowedGameFragment_ViewBinding extends ListFragment_ViewBinding {
  private MyFollowedGameFragment target;

  private View viewConcernManageRl;

  private View viewRecommendTitle;

  private View viewNoDataTv;

  public MyFollowedGameFragment_ViewBinding(final MyFollowedGameFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source, and the quoted text names the
    // field in that error.
    target.concernLl = Utils.findRequiredViewAsType(source, R.id.concernLl, "field 'concernLl'", Concern_LinearLayout.class);
    View view;
    // The view is looked up once and cast separately because the same instance also receives the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.concernManageRl, "field 'concernManageRl' and method 'onClick'");
    target.concernManageRl = Utils.castView(view, R.id.concernManageRl, "field 'concernManageRl'", RelativeLayout.class);
    viewConcernManageRl = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // recommendTitleView is stored as a plain View, so no castView type check happens for it.
    view = Utils.findRequiredView(source, R.id.concern_rl_title, "field 'recommendTitleView' and method 'onClick'");
    target.recommendTitleView = view;
    viewRecommendTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.concern_rv_recommend, "field 'recommendRecyclerView'", RecyclerView.class);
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
