/*
 * Holds a paged list's footer views (spinner, hint text and two side lines) and sets them from the
 * list's state. Each bind calls initFooter and then bindFooter.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;

/**
 * The last row of a paged list: a spinner while a page loads, a retry hint after a network error,
 * and the given load-over hint once every page is in.
 */
public class FooterViewHolder extends BaseRecyclerViewHolder<Object> {

    public ProgressBar loading;
    public TextView hint;
    public View lineLeft;
    public View lineRight;

    public FooterViewHolder(View itemView) {
        super(itemView);
        loading = itemView.findViewById(R.id.footerview_progressbar);
        hint = itemView.findViewById(R.id.footerview_tv_loading);
        lineLeft = itemView.findViewById(R.id.footerview_line1);
        lineRight = itemView.findViewById(R.id.footerview_line2);
    }

    /**
     * Same lookups as the first constructor, but also passes the click listener to the base
     * holder.
     */
    public FooterViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        loading = itemView.findViewById(R.id.footerview_progressbar);
        hint = itemView.findViewById(R.id.footerview_tv_loading);
        lineLeft = itemView.findViewById(R.id.footerview_line1);
        lineRight = itemView.findViewById(R.id.footerview_line2);
    }

    /**
     * Hides the spinner and clears the hint, so a state that matches no branch of bindFooter
     * leaves the row blank.
     */
    public void initFooter() {
        loading.setVisibility(View.GONE);
        hint.setText(null);
    }

    /**
     * A network error takes precedence over the last page, and the last page over loading; for
     * example, loading and over both true shows overHintRes with no spinner.
     */
    public void bindFooter(boolean isLoading, boolean isNetworkError, boolean isOver, int overHintRes) {
        if (isNetworkError) {
            hint.setText(R.string.loading_failed_retry);
        } else if (isOver) {
            hint.setText(overHintRes);
        } else if (isLoading) {
            loading.setVisibility(View.VISIBLE);
            hint.setText(R.string.loading);
        }
    }
}
