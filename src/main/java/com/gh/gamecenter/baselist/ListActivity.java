package com.gh.gamecenter.baselist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.base.ToolBarActivity;
import com.gh.gamecenter.eventbus.EBDownloadStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A paged list page as an activity, as ListFragment is one as a fragment: the page makes its own
 * view model (getListViewModel) and adapter; the first page loads on creation, the next one when
 * the last row scrolls into view (unless isLoadMoreDisabled), the first again on pull-to-refresh
 * or refreshData. The views (list_rv, list_refresh and the loading, no-connection and no-data
 * views) are bound by ListActivity_ViewBinding.
 */
public abstract class ListActivity<T, VM extends ListViewModel> extends ToolBarActivity {

    protected RecyclerView mListRv;
    protected SwipeRefreshLayout mListRefresh;
    protected View mListLoading;
    protected View mReuseNoConn;
    protected View mReuseNoData;
    protected LinearLayoutManager mLayoutManager;
    protected VM mListViewModel;
    protected String mEntrance;

    /**
     * Held as ListAdapter<?> so the base can read counts and set the load state without knowing T.
     */
    private ListAdapter<?> mAdapter;

    protected abstract ListAdapter provideListAdapter();

    protected abstract VM getListViewModel();

    protected boolean isLoadMoreDisabled() {
        return false;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEntrance = entrance;
        // The view model comes first, since the scroll listener and the observers below use it.
        mListViewModel = getListViewModel();
        mLayoutManager = new LinearLayoutManager(this);
        mListRv.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) mListRv.addItemDecoration(decoration);
        mAdapter = provideListAdapter();
        mListRv.setAdapter(mAdapter);
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll while the last row is visible, so load(LOAD_MORE) may be
                // called many times in a row.
                if (!isLoadMoreDisabled() && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mListViewModel.load(LoadType.LOAD_MORE);
                }
            }
        });
        mListRefresh.setOnRefreshListener(this::refreshData);
        mReuseNoConn.setOnClickListener(v -> refreshData());
        // Raw casts: the types of the adapter and of the live data's items are unchecked here.
        mListViewModel.listLiveData.observe(this, list -> ((ListAdapter) mAdapter).setListData((java.util.List) list));
        mListViewModel.loadStatus.observe(this, status -> {
            // Any status ends the pull-to-refresh spinner; the loading view stays up only while
            // LOADING.
            mListRefresh.setRefreshing(false);
            if (status != ListViewModel.LoadStatus.LOADING) mListLoading.setVisibility(View.GONE);
            // Counted after the list data, so the no-connection and no-data views show only when
            // no row is shown; with rows, the footer carries the state.
            boolean empty = mAdapter.getItemCount() == 0;
            mReuseNoConn.setVisibility(status == ListViewModel.LoadStatus.ERROR && empty ? View.VISIBLE : View.GONE);
            mReuseNoData.setVisibility(status == ListViewModel.LoadStatus.OVER && empty ? View.VISIBLE : View.GONE);
            mAdapter.setLoadState(status == ListViewModel.LoadStatus.LOADING,
                    status == ListViewModel.LoadStatus.ERROR, status == ListViewModel.LoadStatus.OVER);
        });
        // The first page is asked for only once the observers are in place, so its result is not
        // missed.
        mListViewModel.load(LoadType.NORMAL);
    }

    /**
     * Loads the first page again behind the loading view.
     */
    protected void refreshData() {
        // Both empty views are hidden, so only the loading view shows until a status comes back.
        mReuseNoConn.setVisibility(View.GONE);
        mReuseNoData.setVisibility(View.GONE);
        mListLoading.setVisibility(View.VISIBLE);
        mListViewModel.load(LoadType.REFRESH);
    }

    /**
     * A download's status changed (for instance it was deleted); pages whose rows show it redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDownloadStatus status) {
    }
}
