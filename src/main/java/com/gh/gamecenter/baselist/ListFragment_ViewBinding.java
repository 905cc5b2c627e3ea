package com.gh.gamecenter.baselist;

import android.view.View;

import butterknife.Unbinder;

/**
 * The ButterKnife binding a list page's own binding extends; ListFragment finds its list views
 * itself, so there is nothing to bind here.
 */
public class ListFragment_ViewBinding implements Unbinder {

    /**
     * Nothing to find; unbind has nothing to release.
     */
    public ListFragment_ViewBinding(ListFragment target, View source) {
    }

    @Override
    public void unbind() {
    }
}
