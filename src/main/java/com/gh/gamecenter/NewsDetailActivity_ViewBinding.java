/*
 * Binds the views of the news detail screen into fields of a NewsDetailActivity and clears them
 * again. The constructor looks up each view by id under the given source view and assigns it to
 * its field. unbind nulls the same fields and the stored target, so each binding can be undone
 * once.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    /**
     * Each lookup uses ButterKnife's findRequiredViewAsType, which throws an exception naming the
     * field if the id is absent under source or the view is of another type. A layout that drops
     * or retypes any of these ids therefore fails here, not later. Three ids come from
     * com.gh.assistant.R and the rest from this package's R.
     */
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        this.target = target;
        target.mDetailRv = Utils.findRequiredViewAsType(source, R.id.news_detail_rv_show, "field 'mDetailRv'", RecyclerView.class);
        target.mDetailBottomLl = Utils.findRequiredViewAsType(source, R.id.news_detail_ll_bottom, "field 'mDetailBottomLl'", LinearLayout.class);
        target.mReuseLoading = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_ll_loading, "field 'mReuseLoading'", LinearLayout.class);
        target.mNoConn = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConn'", LinearLayout.class);
        target.mNoneData = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
        target.mNoneDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
        target.mDetailCommentLl = Utils.findRequiredViewAsType(source, R.id.news_detail_ll_coment, "field 'mDetailCommentLl'", RelativeLayout.class);
        target.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.news_skeleton, "field 'mSkeletonView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields. A second call finds it null and throws instead
        // of touching the activity again.
        NewsDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mDetailRv = null;
            target.mDetailBottomLl = null;
            target.mReuseLoading = null;
            target.mNoConn = null;
            target.mNoneData = null;
            target.mNoneDataTv = null;
            target.mDetailCommentLl = null;
            target.mSkeletonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
