// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Whether all data is loaded; returns whether the footer shows that itself. */
    boolean setNoMoreData(boolean noMoreData);
}
