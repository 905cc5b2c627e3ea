/*
 * Shows one game's articles in a list filled by a GameNewsAdapter, which receives this fragment.
 * showContent, showEmpty and showError each decide which of the list, the empty view and the
 * no-connection view is visible. Another page is requested when scrolling stops with the last row
 * visible and the adapter reports that more can load. createAdapter is the one place a subclass
 * changes where the articles come from; the rest of the screen stays the same.
 */
package com.fenrovio.assistant.fragment.game;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.NewsUtils;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.info.GameNewsAdapter;
import com.gh.gamecenter.normal.NormalFragment;

/**
 * The articles of one game (arguments gameName, gameId, entrance), a page at a time; an article
 * opens in NewsDetailActivity.
 */
public class GameNewsSearchFragment extends NormalFragment {

    private RecyclerView mNewsRv;
    private View mLoading;
    private View mNoData;
    private View mNoConnection;
    private GameNewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_news;
    }

    @Override
    protected boolean shouldUseButterKnife() {
        return false;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mNewsRv = view.findViewById(R.id.game_news_rv);
        mLoading = view.findViewById(R.id.reuse_ll_loading);
        mNoData = view.findViewById(R.id.reuse_none_data);
        mNoConnection = view.findViewById(R.id.reuse_no_connection);
        setToolbarTitle(getArguments().getString("gameName"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Created before the scroll listener and the retry tap are set, because both call loadData
        // on it.
        adapter = createAdapter();
        mNewsRv.setLayoutManager(layoutManager);
        mNewsRv.setAdapter(adapter);
        mNewsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // For example, with 20 rows and the last visible position at 19, 19 + 1 == 20, so
                // the next page loads on idle if canLoadMore allows it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && adapter.canLoadMore()) {
                    adapter.loadData();
                }
            }
        });
        mNoConnection.setOnClickListener(v -> {
            mNoConnection.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            // The retry hides the error view and shows loading before asking the adapter again.
            adapter.loadData();
        });
        adapter.loadData();
    }

    protected GameNewsAdapter createAdapter() {
        // Called once from initViews. It reads gameId from the arguments, so they must be set
        // before the view is built.
        return new GameNewsAdapter(getContext(), this, getArguments().getString("gameId"));
    }

    @Override
    public void showContent() {
        mLoading.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mNewsRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        mLoading.setVisibility(View.GONE);
        mNewsRv.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        mLoading.setVisibility(View.GONE);
        mNewsRv.setVisibility(View.GONE);
        // Hides the list so that only the no-connection view shows; a tap on that view hides it
        // again and reloads.
        mNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewsItemClick(View v, int position, Object item) {
        NewsEntity newsEntity = (NewsEntity) item;
        // The article's view count is updated before the detail opens. entrance comes from the
        // base class.
        NewsUtils.updateNewsViews(getContext(), newsEntity.getId());
        NewsDetailActivity.start(getContext(), newsEntity, entrance);
    }
}
