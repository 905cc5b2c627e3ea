/*
 * Assigns the ten annotated view fields of ToolBoxActivity from the given root view, and routes
 * clicks on the empty-data and no-connection views to its onClick. Those two are the only views
 * given listeners, so they are also kept privately for unbind. unbind nulls the fields and then
 * removes both listeners.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class ToolBoxActivity_ViewBinding implements Unbinder {
    private ToolBoxActivity target;

    /**
     * Private references to the two clickable views, used by unbind after the target's fields are
     * nulled.
     */
    private View viewNoneData, viewNoConnection;

    /**
     * Every lookup is required, so a layout missing any of these ids throws during binding. The
     * activity's onCreate uses mRefresh, mToolboxRv and mAppBar, so it needs these fields set.
     */
    public ToolBoxActivity_ViewBinding(final ToolBoxActivity target, View source) {
        this.target = target;

        View view;
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchTv'", TextView.class);
        target.backTv = Utils.findRequiredView(source, R.id.tv_back, "field 'backTv'");
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.toolbox_appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mToolboxRv = Utils.findRequiredViewAsType(source, R.id.toolbox_rv, "field 'mToolboxRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_none_data, "field 'mNoneData' and method 'onClick'");
        target.mNoneData = Utils.castView(view, com.gh.assistant.R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
        viewNoneData = view;
        // Debounced clicks on the empty view reach onClick, which opens feedback only in search
        // mode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNoneDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
        view = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConnection' and method 'onClick'");
        target.mNoConnection = Utils.castView(view, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
        viewNoConnection = view;
        // Debounced clicks on the no-connection view reach onClick, which shows loading and
        // retries after one second.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.toolbox_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mLoading = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_ll_loading, "field 'mLoading'");
    }

    /**
     * Fields are cleared before the listeners are removed; the private references can still reach
     * the views after that.
     */
    @Override
    public void unbind() {
        ToolBoxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchEt = null;
        target.searchTv = null;
        target.backTv = null;
        target.mAppBar = null;
        target.mToolboxRv = null;
        target.mNoneData = null;
        target.mNoneDataTv = null;
        target.mNoConnection = null;
        target.mRefresh = null;
        target.mLoading = null;

        viewNoneData.setOnClickListener(null);
        viewNoneData = null;
        viewNoConnection.setOnClickListener(null);
        viewNoConnection = null;
    }
}
