package com.gh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenrovio.assistant.HaloApp;
import com.gh.assistant.R;
import com.gh.base.adapter.FragmentAdapter;
import com.gh.gamecenter.normal.NormalFragment;
import com.google.android.material.tabs.TabLayout;
import com.lightgame.view.NoScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page of a NormalActivity: a TabLayout (id fragment_tab_layout) over a pager (id
 * fragment_view_pager), in layout fragment_tablayout_viewpager unless the subclass gives its own.
 * Titles and fragments are asked for once and must be given in the same order; each tab shows
 * the default tab view, checked while its page is selected (mCheckedIndex).
 */
public abstract class BaseFragment_TabLayout extends NormalFragment {

    @BindView(R.id.fragment_tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.fragment_view_pager)
    protected NoScrollableViewPager mViewPager;

    protected final List<Fragment> mFragmentsList = new ArrayList<>();
    protected final List<String> mTabTitleList = new ArrayList<>();
    protected int mCheckedIndex = 0;

    protected abstract void createFragments(List<Fragment> fragmentsList);

    protected abstract void createTitles(List<String> titlesList);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tablayout_viewpager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled only on the first view. When the view is rebuilt, the same lists are reused, so
        // createFragments and createTitles run once.
        if (mFragmentsList.isEmpty()) {
            createFragments(mFragmentsList);
            createTitles(mTabTitleList);
        }
        // Every page stays alive off screen, so switching tabs never rebuilds a page.
        mViewPager.setOffscreenPageLimit(mFragmentsList.size());
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), mFragmentsList, mTabTitleList));
        // Restores the last selected page when the view is rebuilt.
        mViewPager.setCurrentItem(mCheckedIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCheckedIndex = position;
                updateTabStyle(mTabLayout, position);
                BaseFragment_TabLayout.this.onPageSelected(position);
            }
        });
        // This rebuilds the tabs from the adapter's titles, so the custom views are set only after
        // it.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Needs a title per tab; fewer titles than fragments throws here.
            if (tab != null) tab.setCustomView(createDefaultTabView(mTabTitleList.get(i)));
        }
        // Set directly because the page above was selected before the listener was added. That
        // first page therefore gets no onPageSelected call, in this class or in the subclass.
        updateTabStyle(mTabLayout, mCheckedIndex);
    }

    /**
     * Called when the user or the code selects another page, after mCheckedIndex is set.
     */
    public void onPageSelected(int position) {
    }

    protected void setNavigationTitle(int titleResId) {
        setToolbarTitleRes(titleResId);
    }

    /**
     * A tab view (layout tab_item) whose title, id tab_title, is checked while its tab is selected.
     */
    public static View createDefaultTabView(String title) {
        // Inflated with the application context and no parent, so the view takes the app's theme,
        // not the activity's.
        View view = LayoutInflater.from(HaloApp.getInstance()).inflate(R.layout.tab_item, null);
        ((CheckedTextView) view.findViewById(R.id.tab_title)).setText(title);
        return view;
    }

    /**
     * Checks the title (id tab_title) of the custom view of the tab at checkedIndex and unchecks
     * the others'.
     */
    public static void updateTabStyle(TabLayout tabLayout, int checkedIndex) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View title = tab == null || tab.getCustomView() == null ? null : tab.getCustomView().findViewById(R.id.tab_title);
            // A tab without a CheckedTextView titled tab_title is left as it is.
            if (title instanceof CheckedTextView) ((CheckedTextView) title).setChecked(i == checkedIndex);
        }
    }
}
