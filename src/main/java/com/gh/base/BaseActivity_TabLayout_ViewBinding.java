/*
 * Fills the three tab and pager fields of a BaseActivity_TabLayout with views found by id in
 * source, and clears them again in unbind. findRequiredViewAsType throws when a view is missing or
 * has another type. unbind clears target first, so a second call throws instead of nulling the
 * fields again.
 */
package com.gh.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.gh.common.view.TabIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.lightgame.view.NoScrollableViewPager;

public class BaseActivity_TabLayout_ViewBinding implements Unbinder {
  private BaseActivity_TabLayout target;

  public BaseActivity_TabLayout_ViewBinding(BaseActivity_TabLayout target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_view_pager, "field 'mViewPager'", NoScrollableViewPager.class);
    target.mTabIndicatorView = Utils.findRequiredViewAsType(source, R.id.activity_tab_indicator, "field 'mTabIndicatorView'", TabIndicatorView.class);
  }

  @Override
  public void unbind() {
    BaseActivity_TabLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTabIndicatorView = null;
  }
}
