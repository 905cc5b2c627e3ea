package com.gh.gamecenter.info;

import android.content.Context;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.UrlFilterUtils;

/**
 * The articles of one game, paged like the strategy list (GameNewsActivity's list).
 */
public class GameNewsAdapter extends StrategyAdapter {

    public GameNewsAdapter(Context context, BaseFragment fragment, String gameId) {
        // The fragment is both the page host and the request listener; only articles with this
        // game_id are listed.
        super(context, fragment, fragment, UrlFilterUtils.getFilterQuery("game_id", gameId));
    }
}
