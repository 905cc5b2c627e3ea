package com.gh.gamecenter.baselist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.assistant.R;
import com.gh.gamecenter.normal.NormalFragment;

import java.util.List;

import io.reactivex.Observable;

/**
 * A paged list page: the first page loads on creation, the next one when the last row scrolls
 * into view, the first again on pull-to-refresh. The adapter shows the entities and the state of
 * the next page in its footer.
 */
public abstract class ListFragment<T, VM extends ListViewModel> extends NormalFragment implements OnDataObservable<T> {

    protected RecyclerView mListRv;
    protected SwipeRefreshLayout mListRefresh;
    protected LinearLayoutManager mLayoutManager;
    protected VM mListViewModel;

    private ListAdapter<T> mAdapter;

    protected abstract ListAdapter provideListAdapter();

    /**
     * The adapter whose rows other pages' changes are matched against, when shouldSyncPage.
     */
    protected RecyclerView.Adapter provideSyncAdapter() {
        return null;
    }

    protected boolean shouldSyncPage() {
        return false;
    }

    /**
     * The page's view model; by default one that asks the page for each page of the list.
     */
    @SuppressWarnings("unchecked")
    protected VM provideListViewModel() {
        return (VM) ViewModelProviders.of(this,
                new NormalListViewModel.Factory(requireActivity().getApplication(), this)).get(NormalListViewModel.class);
    }

    /**
     * The request for one page, asked by the default view model; a page with its own view model
     * makes none here.
     */
    @Override
    public Observable<List<T>> provideDataObservable(int page) {
        return Observable.empty();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * The first page came back empty: the empty state shows.
     */
    protected void onLoadEmpty() {
        showEmptyState();
    }

    /**
     * The layout's reuse_none_data view, if it has one, shows.
     */
    protected void showEmptyState() {
        View none = mCachedView.findViewById(R.id.reuse_none_data);
        if (none != null) none.setVisibility(View.VISIBLE);
    }

    protected void showContentViews() {
        View none = mCachedView.findViewById(R.id.reuse_none_data);
        if (none != null) none.setVisibility(View.GONE);
    }

    /**
     * The divider between rows, if any.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Whether the page shows its list at all.
     */
    protected boolean isListVisible() {
        return true;
    }

    protected void onLoadFailed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void initViews(View view) {
        mListRv = view.findViewById(R.id.list_rv);
        mListRefresh = view.findViewById(R.id.list_refresh);
        mLayoutManager = new LinearLayoutManager(requireContext());
        mListRv.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) mListRv.addItemDecoration(decoration);
        mListRv.setVisibility(isListVisible() ? View.VISIBLE : View.GONE);
        mAdapter = provideListAdapter();
        mListRv.setAdapter(mAdapter);
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (isLoadMoreEnabled() && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mListViewModel.load(LoadType.LOAD_MORE);
                }
            }
        });
        mListRefresh.setOnRefreshListener(this::refresh);
        mListRefresh.setEnabled(isRefreshEnabled());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Made before the views, so that the page's adapter can be given it.
        mListViewModel = provideListViewModel();
        super.onCreate(savedInstanceState);
        mListViewModel.listLiveData.observe(this, list -> {
            java.util.List<T> data = (java.util.List<T>) list;
            mAdapter.setListData(data);
            showContentViews();
            if (data.isEmpty()) onLoadEmpty();
        });
        mListViewModel.loadStatus.observe(this, status -> {
            mListRefresh.setRefreshing(false);
            mAdapter.setLoadState(status == ListViewModel.LoadStatus.LOADING,
                    status == ListViewModel.LoadStatus.ERROR, status == ListViewModel.LoadStatus.OVER);
            if (status == ListViewModel.LoadStatus.ERROR) onLoadFailed();
        });
        mListViewModel.load(LoadType.NORMAL);
    }

    /**
     * Loads the first page again; the rows shown stay until it is in.
     */
    protected void refresh() {
        mListViewModel.load(LoadType.REFRESH);
    }
}
