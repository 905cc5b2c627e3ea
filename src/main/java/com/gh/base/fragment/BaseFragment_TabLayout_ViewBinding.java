/*
 * Looks up the tab row and the pager in the fragment's inflated view when it is constructed, and
 * clears both on unbind so the fragment holds no views after its view is gone.
 */
package com.gh.base.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.google.android.material.tabs.TabLayout;
import com.lightgame.view.NoScrollableViewPager;

/**
 * Binds the tab row and the pager of BaseFragment_TabLayout; subclasses' bindings extend it.
 */
public class BaseFragment_TabLayout_ViewBinding implements Unbinder {
  private BaseFragment_TabLayout target;

  public BaseFragment_TabLayout_ViewBinding(BaseFragment_TabLayout target, View source) {
    this.target = target;

    // The required lookup throws if either id is missing from the view or has another view type,
    // so the layout must contain both.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager, "field 'mViewPager'", NoScrollableViewPager.class);
  }

  @Override
  public void unbind() {
    BaseFragment_TabLayout target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
