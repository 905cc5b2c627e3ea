/*
 * Keeps its own pack list and paging state: loadData fetches the current page of the non-history
 * query, appends the filtered result and advances page. isLoading, isLoadFailed and noMoreData
 * decide how the footer looks, and after a failure a tap on the footer retries. The public getters
 * expose those flags so outside code can decide when to call loadData. clickPosition is only
 * stored and returned here.
 */
package com.gh.gamecenter.libao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.LibaoUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoNormalViewHolder;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.lightgame.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * The newest gift packs (those not over), paged by 20, with a footer row. The first page loads on
 * creation; the listener hears onLoadSuccess when a page is in, onFinish when there is none at
 * all, onError when the first page fails, and onDataLoaded("TAG") once the last page is in. A tap
 * on a row goes to the click listener with the pack.
 */
public class LibaoNewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private final OnRequestCallBackListener callBackListener;
    private final OnListClickListener listClickListener;
    private final List<LibaoEntity> libaoList = new ArrayList<>();

    /**
     * Next page to ask for; starts at 1 and grows by one after each successful response.
     */
    private int page = 1;
    /**
     * -1 until setClickPosition is called.
     */
    private int clickPosition = -1;
    private boolean isLoading;
    private boolean isLoadFailed;
    private boolean noMoreData;

    public LibaoNewAdapter(Context context, OnRequestCallBackListener callBackListener, OnListClickListener listClickListener, String entrance) {
        super(context);
        this.callBackListener = callBackListener;
        this.listClickListener = listClickListener;
        loadData();
    }

    @SuppressWarnings("unchecked")
    public void loadData() {
        // A call made while a request is in flight is dropped, so the footer retry and outside
        // calls cannot stack requests.
        if (isLoading) return;
        isLoading = true;
        isLoadFailed = false;
        // Redraws the footer so it shows loading and no longer shows the failed state.
        notifyItemChanged(getItemCount() - 1);
        RetrofitManager.getInstance(mContext).getApi()
                .getHistoryLibao(UrlFilterUtils.getFilterQuery("history", "false"), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<LibaoEntity>>() {
                    @Override
                    public void onResponse(List<LibaoEntity> response) {
                        isLoading = false;
                        // Appends what LibaoUtils.filterDuplicates returns for the current list
                        // and the new page, not the raw page.
                        libaoList.addAll(LibaoUtils.filterDuplicates(libaoList, response));
                        page++;
                        notifyDataSetChanged();
                        // If the list is still empty after this response there is nothing to show,
                        // so onFinish is called instead of onLoadSuccess and the end-of-list check
                        // is skipped.
                        if (libaoList.isEmpty()) {
                            callBackListener.onFinish();
                            return;
                        }
                        callBackListener.onLoadSuccess();
                        // A page shorter than 20 counts as the last. For example, 13 packs set
                        // noMoreData. Exactly 20 leaves paging open, so the next request returns
                        // fewer and ends it.
                        if (response.size() < 20) {
                            noMoreData = true;
                            notifyItemChanged(getItemCount() - 1);
                            callBackListener.onDataLoaded("TAG");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        isLoading = false;
                        isLoadFailed = true;
                        // With nothing listed, the whole page reports the error. Otherwise only
                        // the footer redraws in its failed state.
                        if (libaoList.isEmpty()) callBackListener.onError();
                        else notifyItemChanged(getItemCount() - 1);
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 15) {
            return new LibaoNormalViewHolder(mLayoutInflater.inflate(R.layout.libao_item, parent, false), listClickListener);
        }
        // This footer holder gets no listener; its click is set in onBindViewHolder.
        return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibaoNormalViewHolder) {
            ((LibaoNormalViewHolder) holder).bindLibao(libaoList.get(position));
        } else {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.initFooter();
            viewHolder.bindFooter(isLoading, isLoadFailed, noMoreData, R.string.ask_loadover_hint);
            // The listener is set again on each bind. A tap calls loadData only after a failure
            // and does nothing while loading or at the end.
            viewHolder.itemView.setOnClickListener(v -> {
                if (isLoadFailed) loadData();
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (14); every other position is a pack (15).
        return position == getItemCount() - 1 ? 14 : 15;
    }

    @Override
    public int getItemCount() {
        // One extra for the footer, so getItemCount() - 1 in loadData always points at it.
        return libaoList.size() + 1;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLoadFailed() {
        return isLoadFailed;
    }
}
