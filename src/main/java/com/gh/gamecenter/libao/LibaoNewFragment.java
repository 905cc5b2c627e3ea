/*
 * Shows the newest gift-pack list and, behind a SwipeLayout, the history list, which can only be
 * pulled open once the newest list sits at its end after a non-empty load. Both lists request more
 * data when scrolling stops on their last row. Opening and closing the swipe posts "openPage" and
 * "closePage" on the event bus, which LibaoFragment handles. Both adapters report back to this
 * fragment, and the load callbacks hide the loading views and notify a Libao1Fragment parent.
 */
package com.gh.gamecenter.libao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;
import com.gh.common.view.SwipeLayout;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.eventbus.EBReuse;

import org.greenrobot.eventbus.EventBus;

public class LibaoNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.libao1_rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.libao1_rv_history)
    RecyclerView mHistoryRv;
    @BindView(R.id.reuse_ll_loading)
    View mLoadingLayout;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnectionLayout;
    @BindView(R.id.reuse_none_data)
    LinearLayout mEmptyLayout;
    @BindView(R.id.reuse_tv_none_data)
    TextView mEmptyTv;
    @BindView(R.id.godfather)
    SwipeLayout swipeLayout;
    @BindView(R.id.libao_skeleton)
    RelativeLayout mSkeletonView;

    /**
     * The newest list's footer text, captured in onDataLoaded; it stays null until then, so every
     * use checks for null.
     */
    private TextView footerHintView;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager historyLayoutManager;

    private LibaoNewAdapter adapter;
    private LibaoHistoryAdapter historyAdapter;

    private ViewSkeletonScreen skeletonScreen;

    /**
     * isLoaded is set by any non-"NULL" data callback and cleared before each further page load
     * from either list. isEmpty is set by any "NULL" callback and never reset here. Swiping is
     * only enabled while isLoaded is true and isEmpty is false.
     */
    private boolean isLoaded;
    private boolean isEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao_new;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 matches onListClick. The clicked row is redrawn, and -1 then marks that
        // no row is pending.
        if(requestCode == 5) {
            if (adapter.getClickPosition() != -1) {
                adapter.notifyItemChanged(adapter.getClickPosition());
                adapter.setClickPosition(-1);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Bottom);
        // 最开始不让下滑打开
        swipeLayout.setSwipeEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LibaoNewAdapter(getContext(), this, this, mEntrance);
        mRecyclerView.addItemDecoration(new VerticalItemDecoration(getContext(), 8, true));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Stopping on the last row, the footer, requests the next page unless paging
                    // has ended, a request is running or the last one failed.
                    if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        // Once a "NULL" callback has arrived, the footer text is switched to the
                        // loading-complete string.
                        if (isEmpty && footerHintView != null) {
                            footerHintView.setText(R.string.loading_complete);
                        }
                        if (!adapter.isNoMoreData() && !adapter.isLoading() && !adapter.isLoadFailed()) {
                            isLoaded = false;
                            adapter.loadData();
                        }
                    }
                }

                // The drag edge is Left while the first row is visible and Bottom otherwise.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    swipeLayout.setDragEdge(SwipeLayout.DragEdge.Left);
                } else if (swipeLayout.getDragEdge() != SwipeLayout.DragEdge.Bottom) {
                    swipeLayout.setDragEdge(SwipeLayout.DragEdge.Bottom);
                }

                // 只有列表最下才让拉动打开
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 != adapter.getItemCount()) {
                    swipeLayout.setSwipeEnabled(false);
                } else if (isLoaded && !isEmpty) {
                    swipeLayout.setSwipeEnabled(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posts "open_libao_appbar" when the first row is fully visible and one scroll
                // step moves more than 10 px in either direction.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && Math.abs(dy) > 10) {
                    EventBus.getDefault().post(new EBReuse("open_libao_appbar"));
                }
            }
        });
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Swiping stays enabled after opening so the history page can be pushed closed
                // again.
                swipeLayout.setSwipeEnabled(true);
                EventBus.getDefault().post(new EBReuse("openPage"));
                if (footerHintView != null) {
                    footerHintView.setText("下拉回到最新礼包");
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                EventBus.getDefault().post(new EBReuse("closePage"));
                swipeLayout.setSwipeEnabled(false);
                // Closing turns swiping back off and rebinds the footer so the adapter sets its
                // text again.
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        // The history adapter's constructor requests page 1 straight away, so history is fetched
        // before the page is ever opened.
        historyAdapter = new LibaoHistoryAdapter(getContext(), this);
        historyLayoutManager = new LinearLayoutManager(getActivity());
        mHistoryRv.setLayoutManager(historyLayoutManager);
        mHistoryRv.setAdapter(historyAdapter);
        mHistoryRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (historyLayoutManager.findLastVisibleItemPosition() + 1 == historyAdapter.getItemCount()) {
                        if (!historyAdapter.isNoMoreData() && !historyAdapter.isLoading() && !historyAdapter.isLoadFailed()) {
                            // Clearing isLoaded here also blocks enabling the swipe until the next
                            // non-"NULL" callback.
                            isLoaded = false;
                            historyAdapter.loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This toggles the SwipeLayout view's enabled state, not setSwipeEnabled: it is
                // enabled only while the history list's first row is fully visible.
                swipeLayout.setEnabled(historyLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder covers mSkeletonView until onLoadSuccess hides it.
        skeletonScreen = Skeleton.bind(mSkeletonView)
                .shimmer(false)
                .load(R.layout.fragment_libao_skeleton)
                .show();
    }

    @Override
    public void onLoadSuccess() {
        notifyParentFragment();
        mLoadingLayout.setVisibility(View.GONE);
        skeletonScreen.hide();
    }

    @Override
    public void onDataLoaded(Object data) {
        super.onDataLoaded(data);
        // data must be non-null because toString is called on it. Any value other than "NULL",
        // such as "TAG", marks the list loaded and takes the last attached child as the footer:
        // with 6 children that is child 5. A single child gives index 0, and then no footer is
        // captured.
        if ("NULL".equals(data.toString())) {
            isEmpty = true;
        } else {
            isLoaded = true;
            int footerIndex = mRecyclerView.getChildCount() - 1;
            if (footerIndex > 0) {
                footerHintView = mRecyclerView.getChildAt(footerIndex).findViewById(com.gh.gamecenter.R.id.footerview_tv_loading);
            }
        }
    }

    @Override
    public void onError() {
        notifyParentFragment();
        mLoadingLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mNoConnectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        notifyParentFragment();
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mNoConnectionLayout.setVisibility(View.GONE);
        mEmptyTv.setText("这里还没有东西哦");
    }

    @OnClick(R.id.reuse_no_connection)
    public void reconnection() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mNoConnectionLayout.setVisibility(View.GONE);
        // The adapter is rebuilt 1000 ms later through initAdapterTask; onRefresh uses the same
        // path.
        postDelayedRunnable(initAdapterTask, 1000);
    }

    @Override
    public void onRefresh() {
        postDelayedRunnable(initAdapterTask, 1000);
    }

    Runnable initAdapterTask = new Runnable() {
        @Override
        public void run() {
            // Replacing the adapter drops the old one's items, paging state and click position.
            adapter = new LibaoNewAdapter(getContext(), LibaoNewFragment.this, LibaoNewFragment.this, mEntrance);
            mRecyclerView.setAdapter(adapter);
        }
    };

    private void notifyParentFragment() {
        // Only a Libao1Fragment parent is told that loading finished; any other parent is not
        // notified.
        if (getParentFragment() instanceof Libao1Fragment) {
            ((Libao1Fragment) getParentFragment()).onChildLoadFinished();
        }
    }

    @Override
    public void onListClick(View v, int position, Object item) {
        super.onListClick(v, position, item);
        LibaoEntity entity = (LibaoEntity) item;
        // The position is saved so onActivityResult can redraw that row, and the entrance gets the
        // newest-list suffix.
        adapter.setClickPosition(position);
        startActivityForResult(LibaoDetailActivity.newIntent(getContext(), entity, mEntrance + "+(礼包中心:最新)"), 5);
    }
}
