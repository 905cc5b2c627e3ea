/*
 * Base activity for a tab bar over a view pager. Subclasses supply titles and fragments, and
 * onCreate builds the pager adapter, links the TabLayout and TabIndicatorView to the pager and
 * gives every tab a custom view. Titles are populated first because fragment restoration depends
 * on their count. Fragments left in the fragment manager after recreation are reused only when one
 * is found for every title; otherwise a fresh list is populated. The starting page comes from the
 * PAGE_INDEX intent extra.
 */
package com.gh.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gh.assistant.R;
import com.gh.base.adapter.FragmentAdapter;
import com.gh.base.fragment.BaseFragment_TabLayout;
import com.gh.common.view.TabIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.lightgame.view.NoScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity_TabLayout extends ToolBarActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.activity_tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.activity_view_pager)
    protected NoScrollableViewPager mViewPager;

    @BindView(R.id.activity_tab_indicator)
    protected TabIndicatorView mTabIndicatorView;

    protected List<String> titles;
    protected List<Fragment> fragments;

    protected int initialPageIndex = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected abstract void populateTitles(List<String> titles);

    // NOTE: make sure upper-level collection's index equals with title's index
    protected abstract void populateFragments(List<Fragment> fragments);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout_viewpager;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            initialPageIndex = getIntent().getIntExtra("PAGE_INDEX", 0);
        }

        titles = new ArrayList<>();
        populateTitles(titles);

        // restore collection of fragments
        fragments = new ArrayList<>(collectRestoredFragments());
        // For example, with three titles and only two restored fragments, the restored list is
        // dropped and all three are populated again. A partial restored list is never mixed with
        // new fragments.
        if (fragments.isEmpty() || fragments.size() != titles.size()) {
            fragments.clear();
            populateFragments(fragments);
        }

        // A limit equal to the page count keeps every page's fragment alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        mViewPager.setCurrentItem(initialPageIndex);

        // tab bar
        mTabLayout.setupWithViewPager(mViewPager);
        mTabIndicatorView.setupWithTabLayout(mTabLayout);
        mTabIndicatorView.setupWithViewPager(mViewPager);
        mTabIndicatorView.setIndicatorWidth(getIndicatorWidth());

        // custom tabs
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab t = mTabLayout.getTabAt(i);
            if (t == null) continue;

            // createTabView may return null to get the default tab view for that title.
            String title = t.getText() != null ? t.getText().toString() : "";
            View view = createTabView(i, title);
            if (view == null) {
                view = BaseFragment_TabLayout.createDefaultTabView(title);
            }
            t.setCustomView(view);
        }

        // just default initial
        BaseFragment_TabLayout.updateTabStyle(mTabLayout, initialPageIndex);
    }

    protected int getIndicatorWidth() {
        return 20;
    }

    protected View createTabView(int index, String title) {
        return null;
    }

    private ArrayList<Fragment> collectRestoredFragments() {
        // The tag matches the format FragmentPagerAdapter gives its pages: android:switcher, the
        // pager id, then the position. Positions without a fragment are skipped, so the list can
        // be shorter than titles.
        String preTag = "android:switcher:" + mViewPager.getId() + ":";
        ArrayList<Fragment> restoredFragments = new ArrayList<>();
        int titleCount = titles.size();
        for (int i = 0; i < titleCount; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(preTag + i);
            if (fragment != null) {
                restoredFragments.add(fragment);
            }
        }
        return restoredFragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
