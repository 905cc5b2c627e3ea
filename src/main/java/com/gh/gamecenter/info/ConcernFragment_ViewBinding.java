/*
 * Connects ConcernFragment's annotated view fields and click handlers to views in the inflated
 * layout, and disconnects them on unbind. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it to the target. It installs debouncing click listeners on
 * the no-connection page and the recommend title, which call reconnection and onClick. unbind
 * nulls every field and both listeners and can succeed only once per binding.
 */
package com.gh.gamecenter.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

public class ConcernFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ConcernFragment target;

    /**
     * Both views are kept so unbind can remove the listeners installed here.
     */
    private View noConnectionView;
    private View titleView;

    public ConcernFragment_ViewBinding(ConcernFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.news1_srl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news1_rv_list, "field 'recyclerView'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_ll_loading, "field 'loadingLayout'");
        // The description names both the field and the handler method, so a missing view's error
        // shows which binding needs it.
        View noConnectionView = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_no_connection,
                "field 'noConnectionLayout' and method 'reconnection'");
        target.noConnectionLayout = Utils
                .castView(noConnectionView, com.gh.assistant.R.id.reuse_no_connection, "field 'noConnectionLayout'",
                        LinearLayout.class);
        this.noConnectionView = noConnectionView;
        // Debouncing drops a second tap that comes right after the first, so a quick double tap on
        // the error page starts only one reload.
        noConnectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reconnection();
            }
        });

        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.news1_ll_empty, "field 'emptyLayout'", LinearLayout.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.news1_empty_tv, "field 'mEmptyTv'", TextView.class);
        target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.concern_rv_recommend, "field 'mRecommendRv'", RecyclerView.class);
        View mConcernTitleRl = Utils.findRequiredView(source, R.id.concern_rl_title, "field 'mConcernTitleRl' and method 'onClick'");
        target.mConcernTitleRl = Utils.castView(mConcernTitleRl, R.id.concern_rl_title, "field 'mConcernTitleRl'", RelativeLayout.class);
        this.titleView = mConcernTitleRl;
        mConcernTitleRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConcernFragment target = this.target;
        if (target == null) {
            // A second unbind throws IllegalStateException instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.refreshLayout = null;
            target.recyclerView = null;
            target.loadingLayout = null;
            target.noConnectionLayout = null;
            target.emptyLayout = null;
            target.mEmptyTv = null;
            target.mRecommendRv = null;
            target.mConcernTitleRl = null;

            // Removing the listeners stops these views from keeping a reference to the fragment
            // through the click callbacks.
            noConnectionView.setOnClickListener(null);
            noConnectionView = null;

            titleView.setOnClickListener(null);
            titleView = null;
        }
    }
}
