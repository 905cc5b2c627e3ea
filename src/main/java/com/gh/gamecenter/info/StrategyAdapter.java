package com.gh.gamecenter.info;

import android.content.Context;
import android.view.View;

import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * The strategy articles (type 攻略), a page at a time, in InfoAdapter's rows. The fragment shows
 * the list, the empty page or the error page as the first page turns out, and hears taps on
 * articles (onNewsItemClick); a tap on the footer after a failed page asks for that page again.
 */
class StrategyAdapter extends InfoAdapter {

    /**
     * The server's page size: a shorter page is the last one.
     */
    static final int PAGE_SIZE = 20;

    private final BaseFragment fragment;
    private final OnRequestCallBackListener callBackListener;
    private final String filter;
    private int page = 1;

    StrategyAdapter(Context context, BaseFragment fragment, OnRequestCallBackListener callBackListener) {
        this(context, fragment, callBackListener, UrlFilterUtils.getFilterQuery("type", "攻略"));
    }

    StrategyAdapter(Context context, BaseFragment fragment, OnRequestCallBackListener callBackListener, String filter) {
        // RowClicks is built before super() so InfoAdapter can receive it; its adapter link is
        // only filled in afterwards.
        this(context, fragment, callBackListener, filter, new RowClicks(fragment));
    }

    private StrategyAdapter(Context context, BaseFragment fragment, OnRequestCallBackListener callBackListener,
                            String filter, RowClicks rowClicks) {
        super(context, rowClicks);
        // Must be set before any row exists, since a footer tap reads adapter.
        rowClicks.adapter = this;
        this.fragment = fragment;
        this.callBackListener = callBackListener;
        this.filter = filter;
    }

    /**
     * Another page may be asked for while none is loading, the last one has not come and the last
     * request did not fail (the footer retries that one).
     */
    public boolean canLoadMore() {
        return !mIsLoading && !mIsOver && !mIsNetworkError;
    }

    /**
     * Asks for the next page, unless one is on its way.
     */
    public void loadData() {
        // Keeps scroll events from starting a second request for the same page.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // Cleared so a retried page shows the loading footer instead of the retry hint.
        mIsNetworkError = false;
        notifyFooterChanged();
        request(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<NewsEntity>>() {
                    @Override
                    public void onResponse(List<NewsEntity> response) {
                        mIsLoading = false;
                        // A 20-item page may be followed by more; 19 items end the list.
                        if (response.size() < PAGE_SIZE) {
                            mIsOver = true;
                        }
                        page++;
                        // The current items and the new page are handed to setListData together as
                        // one list.
                        List<NewsEntity> list = new ArrayList<>(mEntityList);
                        list.addAll(response);
                        setListData(list);
                        // The empty page shows only when even the first page had no items;
                        // onLoadSuccess is called either way.
                        if (mEntityList.isEmpty()) {
                            fragment.showEmpty();
                        } else {
                            fragment.showContent();
                        }
                        callBackListener.onLoadSuccess();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mIsLoading = false;
                        mIsNetworkError = true;
                        // The error page only replaces an empty list; with items shown, the footer
                        // turns into a retry. onError is called in both cases.
                        if (mEntityList.isEmpty()) {
                            fragment.showError();
                        } else {
                            notifyFooterChanged();
                        }
                        callBackListener.onError();
                    }
                });
    }

    /**
     * The request for one page of the list.
     */
    Observable<List<NewsEntity>> request(int page) {
        return RetrofitManager.getInstance(mContext).getApi().getNewsList(filter, page);
    }

    private void notifyFooterChanged() {
        // With no items there is no footer row to redraw; otherwise the footer is the last row.
        if (!mEntityList.isEmpty()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Taps on the rows: an article goes to the fragment, the footer retries a failed page.
     */
    private static class RowClicks implements OnListClickListener {
        private final BaseFragment fragment;
        private StrategyAdapter adapter;

        RowClicks(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public <T> void onListClick(View v, int position, T entity) {
            if (entity instanceof NewsEntity) {
                fragment.onNewsItemClick(v, position, entity);
            } else if (adapter.mIsNetworkError) {
                adapter.loadData();
            }
        }
    }
}
