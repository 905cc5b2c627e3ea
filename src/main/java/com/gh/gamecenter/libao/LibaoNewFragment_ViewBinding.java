/*
 * Binds LibaoNewFragment's views by id from the inflated layout and wires taps on the
 * no-connection layout to reconnection through a debouncing click listener. The no-connection view
 * is kept in its own field so unbind can remove that listener. unbind nulls every bound field and
 * the target, so a second call throws IllegalStateException.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.SwipeLayout;
import com.gh.gamecenter.R;

public class LibaoNewFragment_ViewBinding implements Unbinder {
    private LibaoNewFragment target;

    private View noConnectionView;

    @UiThread
    public LibaoNewFragment_ViewBinding(final LibaoNewFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.libao1_rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.libao1_rv_history, "field 'mHistoryRv'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_ll_loading, "field 'mLoadingLayout'");
        View view;
        // One lookup serves both the field and the click method, and the description names both
        // for the failure message when the id is missing.
        view = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConnectionLayout' and method 'reconnection'");
        target.mNoConnectionLayout = Utils.castView(view, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConnectionLayout'", LinearLayout.class);
        noConnectionView = view;
        // ButterKnife's debouncing listener drops a click that comes right after one already
        // handled, so rapid taps do not start several reconnections.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reconnection();
            }
        });
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_none_data, "field 'mEmptyLayout'", LinearLayout.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mEmptyTv'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.godfather, "field 'swipeLayout'", SwipeLayout.class);
        target.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.libao_skeleton, "field 'mSkeletonView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LibaoNewFragment target = this.target;
        // The target is nulled before the fields are cleared, so calling unbind twice fails here
        // instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mHistoryRv = null;
        target.mLoadingLayout = null;
        target.mNoConnectionLayout = null;
        target.mEmptyLayout = null;
        target.mEmptyTv = null;
        target.swipeLayout = null;
        target.mSkeletonView = null;

        // The listener holds the final target, so it is removed to release the fragment from the
        // view.
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;

    }
}
