package com.gh.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gh.assistant.R;
import com.gh.base.adapter.FragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page: a TabLayout (id fragment_tab_layout) over a ViewPager (id fragment_view_pager) in the
 * subclass's layout. Titles and fragments are asked for once the view exists and must be given
 * in the same order.
 */
public abstract class BaseLazyTabFragment extends BaseFragment<Object> {

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected final List<Fragment> mFragmentsList = new ArrayList<>();
    protected final List<String> mTabTitleList = new ArrayList<>();

    protected abstract void initFragmentList(List<Fragment> fragments);

    protected abstract void initTabTitleList(List<String> tabTitleList);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists outlive a rebuilt view, so they are filled only once. Filling them again would
        // add every tab a second time.
        if (mFragmentsList.isEmpty()) {
            initFragmentList(mFragmentsList);
            initTabTitleList(mTabTitleList);
        }
        // findViewById gives null when an id is missing, and the next lines would then throw. The
        // subclass layout must hold both ids.
        mTabLayout = view.findViewById(R.id.fragment_tab_layout);
        mViewPager = view.findViewById(R.id.fragment_view_pager);
        // Keeps every page alive, so no page loses its state by going off screen. With no
        // fragments the limit is 0, which ViewPager raises to 1.
        mViewPager.setOffscreenPageLimit(mFragmentsList.size());
        // The child manager makes the pages belong to this fragment.
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), mFragmentsList, mTabTitleList));
        // Tabs are built from the pager's adapter, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
