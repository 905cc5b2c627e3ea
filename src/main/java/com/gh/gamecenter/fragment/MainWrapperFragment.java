package com.gh.gamecenter.fragment;

import android.os.Bundle;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;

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
