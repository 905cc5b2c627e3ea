/*
 * Binds LibaoDetailActivity's eight view fields from the source view with ButterKnife's required
 * lookups, and nulls them on unbind. Several ids come from com.gh.assistant.R rather than this
 * package's R, so the inflated layout must carry ids from both. A missing view or a wrong type
 * makes the constructor throw, naming the field.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.DownloadProgressBar;

public class LibaoDetailActivity_ViewBinding implements Unbinder {
    private LibaoDetailActivity target;

    /**
     * The activity's view fields are null until this constructor runs, and its methods that touch
     * views, such as onCreate, onLoadDone and onError, use them.
     */
    public LibaoDetailActivity_ViewBinding(LibaoDetailActivity target, View source) {
        this.target = target;

        target.mLibaoDetailRv = Utils.findRequiredViewAsType(source, R.id.libaodetail_rv_show, "field 'mLibaoDetailRv'", RecyclerView.class);
        target.mLlLoading = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_ll_loading, "field 'mLlLoading'", LinearLayout.class);
        target.mNoConnection = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mNoneDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
        target.mNoneData = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
        target.mDownloadPb = Utils.findRequiredViewAsType(source, R.id.detail_progressbar, "field 'mDownloadPb'", DownloadProgressBar.class);
        target.mListSkeleton = Utils.findRequiredView(source, R.id.list_skeleton, "field 'mListSkeleton'");
        target.mDetailBottom = Utils.findRequiredView(source, R.id.detail_ll_bottom, "field 'mDetailBottom'");
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind throws IllegalStateException. After unbind
        // the activity's view fields are null again.
        LibaoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLibaoDetailRv = null;
        target.mLlLoading = null;
        target.mNoConnection = null;
        target.mNoneDataTv = null;
        target.mNoneData = null;
        target.mDownloadPb = null;
        target.mListSkeleton = null;
        target.mDetailBottom = null;
    }
}
