package com.gh.gamecenter.fragment;

import android.os.Bundle;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;
import com.gh.gamecenter.eventbus.EBSkip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the main screen and keeps the index of its current page; MainActivity passes the saved
 * state (with "index") back in as arguments.
 */
public class MainWrapperFragment extends BaseFragment {

    private int currentItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_wrapper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentItem = getArguments().getInt("index", 0);
        }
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
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns true when the back press was used here; the wrapper itself has nothing to close.
     */
    public boolean onHandleBackPressed() {
        return false;
    }
}
