/*
 * Fetches tools page by page, from the keyword search when in search mode or from the full list
 * otherwise, and appends each page to mEntityList. The first page is requested from the
 * constructor. mIsLoading, mIsNetworkError and mIsOver describe the next page and drive the footer
 * row, which follows the tools once any exist. mPage advances only after a successful page, so a
 * retry from the footer asks for the same page again.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.ImageUtils;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.ToolBoxViewHolder;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * The tools, a page at a time: all of them, or in search mode those matching the keyword. The
 * first page tells the listener whether there is a list (onLoadDone), none (onFinish) or an error
 * (onError); a tool opens its page, the footer retries a failed page.
 */
public class ToolBoxRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The server's page size: a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The footer's view type is used at position mEntityList.size(), and the tool type at every
     * position before it.
     */
    private static final int TYPE_TOOL = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context mContext;
    private final OnRequestCallBackListener mListener;
    private final boolean mSearchMode;
    private final String mKeyword;
    /**
     * Only grows: each page's items are appended.
     */
    private final List<ToolBoxEntity> mEntityList = new ArrayList<>();
    /**
     * Set before a request and cleared in both callbacks; while it is set, loadMore returns at
     * once.
     */
    private boolean mIsLoading;
    /**
     * Set when a page shorter than PAGE_SIZE arrives; callers read it through isOver.
     */
    private boolean mIsOver;
    /**
     * Cleared at the start of each load and set on failure; footer clicks retry only while it is
     * set.
     */
    private boolean mIsNetworkError;
    /**
     * The next page to request, counting from 1.
     */
    private int mPage = 1;

    public ToolBoxRvAdapter(Context context, OnRequestCallBackListener listener, boolean searchMode, String keyword) {
        mContext = context;
        mListener = listener;
        mSearchMode = searchMode;
        mKeyword = keyword;
        // Loading starts here, so the listener must be ready to receive calls from construction
        // on.
        loadMore();
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isOver() {
        return mIsOver;
    }

    public boolean isNetworkError() {
        return mIsNetworkError;
    }

    public void loadMore() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mIsNetworkError = false;
        // Rebinds the footer so it shows the spinner; while the list is empty there is no footer,
        // and nothing is rebound.
        notifyFooterChanged();
        Observable<List<ToolBoxEntity>> request = mSearchMode
                ? RetrofitManager.getInstance(mContext).getApi().getToolBoxSearch(mKeyword, mPage)
                : RetrofitManager.getInstance(mContext).getApi().getGameToolBoxData(mPage, null);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<ToolBoxEntity>>() {
                    @Override
                    public void onResponse(List<ToolBoxEntity> response) {
                        mIsLoading = false;
                        // For example, 20 items may mean there are more pages, while 7 or 0 items
                        // mark this as the last page.
                        if (response.size() < PAGE_SIZE) {
                            mIsOver = true;
                        }
                        mPage++;
                        mEntityList.addAll(response);
                        notifyDataSetChanged();
                        // onFinish fires only when the list is still empty after this page, which
                        // on the first page means there are no tools; any non-empty list gets
                        // onLoadDone after every page.
                        if (mEntityList.isEmpty()) {
                            mListener.onFinish();
                        } else {
                            mListener.onLoadDone();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mIsLoading = false;
                        mIsNetworkError = true;
                        // With nothing shown, the listener shows its error state; otherwise the
                        // footer switches to the retry hint.
                        if (mEntityList.isEmpty()) {
                            mListener.onError();
                        } else {
                            notifyFooterChanged();
                        }
                    }
                });
    }

    private void notifyFooterChanged() {
        // An empty list has no footer, so this also avoids notifyItemChanged(-1).
        if (!mEntityList.isEmpty()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == mEntityList.size() ? TYPE_FOOTER : TYPE_TOOL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.refresh_footerview, parent, false));
        }
        return new ToolBoxViewHolder(inflater.inflate(R.layout.toolbox_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToolBoxViewHolder) {
            ToolBoxViewHolder toolHolder = (ToolBoxViewHolder) holder;
            // Tool holders only sit at positions below mEntityList.size(), so this index is in
            // range.
            ToolBoxEntity entity = mEntityList.get(position);
            toolHolder.mTitle.setText(entity.getName());
            toolHolder.mDes.setText(entity.getDes());
            ImageUtils.displayImage(toolHolder.mGameThumb, entity.getIcon());
            holder.itemView.setOnClickListener(v -> mContext.startActivity(WebActivity.getToolBoxIntent(mContext, entity, false)));
        } else {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // A reused footer is reset first, because bindFooter can show the spinner but never
            // hides it.
            footer.initFooter();
            footer.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.load_over_hint);
            holder.itemView.setOnClickListener(v -> {
                // Clicks while loading, or after the last page, do nothing.
                if (mIsNetworkError) {
                    loadMore();
                }
            });
        }
    }

    /**
     * The tools and, once there are any, the footer.
     */
    @Override
    public int getItemCount() {
        return mEntityList.isEmpty() ? 0 : mEntityList.size() + 1;
    }
}
