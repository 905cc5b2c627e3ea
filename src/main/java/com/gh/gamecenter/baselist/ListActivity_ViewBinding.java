/*
 * Copies the list base's five views from the source view into the target's fields on construction,
 * and sets them back to null in unbind. Each lookup is a required one that throws, naming the
 * field, if the id is missing or of the wrong type.
 */
package com.gh.gamecenter.baselist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

/**
 * Binds the views of the list base: the list, its refresh layout and the loading, no-connection
 * and no-data views.
 */
public class ListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which then clears it.
     */
    private ListActivity target;

    public ListActivity_ViewBinding(ListActivity target, View source) {
        this.target = target;
        target.mListRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mListRv'", RecyclerView.class);
        target.mListRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mListRefresh'", SwipeRefreshLayout.class);
        target.mListLoading = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mListLoading'");
        target.mReuseNoConn = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mReuseNoConn'");
        target.mReuseNoData = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'mReuseNoData'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ListActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mListRv = null;
        target.mListRefresh = null;
        target.mListLoading = null;
        target.mReuseNoConn = null;
        target.mReuseNoData = null;
    }
}
