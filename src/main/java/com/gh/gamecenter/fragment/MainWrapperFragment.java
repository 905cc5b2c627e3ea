package com.gh.gamecenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gh.assistant.home.HomeWrapperFragment;
import com.gh.gamecenter.eventbus.EBSkip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main pages (HomeWrapperFragment's tabs, with its back handling) opened at an index;
 * MainActivity passes the saved state or its intent's extras (with "index") in as arguments.
 */
public class MainWrapperFragment extends HomeWrapperFragment {

    private int currentItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no "index" key, the first page (0) opens.
        if (getArguments() != null) {
            currentItem = getArguments().getInt("index", 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager exists only once the view is created. The index read in onCreate or set
        // earlier takes effect here.
        mViewPager.setCurrentItem(currentItem);
    }

    /**
     * MainActivity.start and the other callers post EBSkip("MainActivity", index) to open a page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBSkip skip) {
        if ("MainActivity".equals(skip.getType())) {
            setCurrentItem(skip.getPosition());
        }
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        // Before the view exists the index is only stored, and onViewCreated applies it.
        if (mViewPager != null) mViewPager.setCurrentItem(index);
    }

    public int getCurrentItem() {
        // Before the pager exists, this reports the stored index.
        return mViewPager != null ? mViewPager.getCurrentItem() : currentItem;
    }
}
