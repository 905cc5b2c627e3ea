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
     * The page's list view model; by default one that asks the page itself for each page of data.
     */
    @SuppressWarnings("unchecked")
    protected VM getListViewModel() {
        return (VM) ViewModelProviders.of(this,
                new NormalListViewModel.Factory(requireActivity().getApplication(), this)).get(NormalListViewModel.class);
    }

    /**
     * The pages of data for the default list view model; a page with its own view model
     * (getListViewModel) asks that one instead.
     */
    @Override
    public Observable<List<T>> provideDataObservable(int page) {
        throw new UnsupportedOperationException("the page's own view model provides its data");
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

    /**
     * Shows the page's empty view in place of the list, where its layout has one (reuse_none_data).
     */
    protected void showEmptyState() {
        setEmptyViewShown(true);
    }

    protected void showContentViews() {
        setEmptyViewShown(false);
    }

    private void setEmptyViewShown(boolean shown) {
        View empty = mCachedView.findViewById(R.id.reuse_none_data);
        if (empty == null) return;
        empty.setVisibility(shown ? View.VISIBLE : View.GONE);
        mListRv.setVisibility(shown || !isListVisible() ? View.GONE : View.VISIBLE);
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
        // The view model comes first: an adapter may be made with it.
        mListViewModel = getListViewModel();
        mAdapter = provideListAdapter();
        mListRv.setAdapter(mAdapter);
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
        super.onCreate(savedInstanceState);
        mListViewModel.listLiveData.observe(this, list -> mAdapter.setListData((java.util.List<T>) list));
        mListViewModel.loadStatus.observe(this, status -> {
            mListRefresh.setRefreshing(false);
            if (status == ListViewModel.LoadStatus.OVER && mAdapter.getEntityList().isEmpty()) {
                showEmptyState();
            } else if (status != ListViewModel.LoadStatus.LOADING) {
                showContentViews();
            }
            mAdapter.setLoadState(status == ListViewModel.LoadStatus.LOADING,
                    status == ListViewModel.LoadStatus.ERROR, status == ListViewModel.LoadStatus.OVER);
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
