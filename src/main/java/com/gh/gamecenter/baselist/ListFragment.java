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

    // Set while the page is paused: on its return, rows may show an outdated state.
    protected boolean needsRefresh;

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
     * The decoration between the rows; none by default.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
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
        mAdapter = provideListAdapter();
        mListRv.setAdapter(mAdapter);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) mListRv.addItemDecoration(decoration);
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mListViewModel.load(LoadType.LOAD_MORE);
                }
            }
        });
        mListRefresh.setOnRefreshListener(this::refresh);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Made before the views, so that the adapter may be given it.
        mListViewModel = (VM) ViewModelProviders.of(this,
                new NormalListViewModel.Factory(requireActivity().getApplication(), this)).get(NormalListViewModel.class);
        super.onCreate(savedInstanceState);
        mListViewModel.listLiveData.observe(this, list -> mAdapter.setListData((java.util.List<T>) list));
        mListViewModel.loadStatus.observe(this, status -> {
            mListRefresh.setRefreshing(false);
            mAdapter.setLoadState(status == ListViewModel.LoadStatus.LOADING,
                    status == ListViewModel.LoadStatus.ERROR, status == ListViewModel.LoadStatus.OVER);
            View emptyView = mCachedView.findViewById(R.id.reuse_none_data);
            if (status == ListViewModel.LoadStatus.OVER && ((java.util.List<?>) mListViewModel.listLiveData.getValue()).isEmpty()) {
                showEmptyHint();
            } else if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        });
        mListViewModel.load(LoadType.NORMAL);
    }

    /**
     * Loads the first page again; the rows shown stay until it is in.
     */
    protected void refresh() {
        mListViewModel.load(LoadType.REFRESH);
    }

    /**
     * Shows the layout's empty view (reuse_none_data), if it has one, when all pages are in and
     * the list has no rows; then loadEmptyAd.
     */
    protected void showEmptyHint() {
        View emptyView = mCachedView.findViewById(R.id.reuse_none_data);
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        loadEmptyAd();
    }

    /**
     * The ad that the empty view may show; none by default.
     */
    protected void loadEmptyAd() {
    }

    @Override
    public void onResume() {
        super.onResume();
        needsRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        needsRefresh = true;
    }
}
