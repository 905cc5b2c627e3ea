package com.gh.gamecenter.info;

import android.content.Context;

import com.gh.base.fragment.BaseFragment;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

/**
 * The articles of one game whose title holds the keyword, paged like the game's article list.
 */
public class GameNewsSearchAdapter extends GameNewsAdapter {

    private final String gameId;
    private final String keyword;

    public GameNewsSearchAdapter(Context context, BaseFragment fragment, String gameId, String keyword) {
        // The fields are set after super(), which is fine because request() runs only from
        // loadData, never during construction.
        super(context, fragment, gameId);
        this.gameId = gameId;
        this.keyword = keyword;
    }

    /**
     * This replaces the game_id filter request; paging, footer and empty or error pages still come
     * from StrategyAdapter.
     */
    @Override
    Observable<List<NewsEntity>> request(int page) {
        return RetrofitManager.getInstance(mContext).getApi().getSearchNews(gameId, keyword, page);
    }
}
