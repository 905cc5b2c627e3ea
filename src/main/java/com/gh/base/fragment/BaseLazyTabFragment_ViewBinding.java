package com.gh.base.fragment;

import android.view.View;

import butterknife.Unbinder;

/**
 * The ButterKnife binding a tab page's own binding extends; BaseLazyTabFragment finds its tab
 * views itself, so there is nothing to bind here.
 */
public class BaseLazyTabFragment_ViewBinding implements Unbinder {

    /**
     * Takes the arguments a generated binding takes, so a subclass binding can call it.
     */
    public BaseLazyTabFragment_ViewBinding(BaseLazyTabFragment target, View source) {
    }

    @Override
    public void unbind() {
    }
}
