/*
 * Connects StrategyFragment's view fields to the views in the given layout and wires the
 * no-connection view's click to reconnection; unbind undoes both. Each lookup is required, so a
 * missing id or a wrong view type fails at bind time with the quoted field name in the message.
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

public class StrategyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already released.
     */
    private StrategyFragment target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's field has been
     * nulled.
     */
    private View noConnectionView;

    public StrategyFragment_ViewBinding(final StrategyFragment target, View source) {
        this.target = target;

        View view;
        target.mGameName = Utils.findRequiredViewAsType(source, R.id.strategy_game_name, "field 'mGameName'", TextView.class);
        target.mSelectGameRl = Utils.findRequiredViewAsType(source, R.id.strategy_select_game_rl, "field 'mSelectGameRl'", RelativeLayout.class);
        target.mStrategyRv = Utils.findRequiredViewAsType(source, R.id.strategy_rv, "field 'mStrategyRv'", RecyclerView.class);
        target.popupBg = Utils.findRequiredView(source, R.id.popup_bg, "field 'popupBg'");
        // These ids come from com.gh.assistant.R and the others from com.gh.gamecenter.R, matching
        // the resource classes used in the fragment's annotations.
        target.mNoData = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_none_data, "field 'mNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConnection' and method 'reconnection'");
        target.mNoConnection = Utils.castView(view, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
        noConnectionView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // rapid taps call reconnection once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reconnection();
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.strategy_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLoading = Utils.findRequiredView(source, com.gh.assistant.R.id.reuse_ll_loading, "field 'mLoading'");
    }

    @Override
    public void unbind() {
        StrategyFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameName = null;
        target.mSelectGameRl = null;
        target.mStrategyRv = null;
        target.popupBg = null;
        target.mNoData = null;
        target.mNoConnection = null;
        target.mSwipeRefreshLayout = null;
        target.mLoading = null;

        // Removing the listener stops a late tap from calling reconnection on a fragment whose
        // view fields are already null.
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;
    }
}
