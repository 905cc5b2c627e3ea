package com.fenrovio.assistant.fragment.game;

import com.gh.gamecenter.info.GameNewsAdapter;
import com.gh.gamecenter.info.GameNewsSearchAdapter;

/**
 * The articles of one game that match the search (arguments gameName, searchKey, gameId,
 * entrance), shown like the game's article list.
 */
public class GameNewsSearchResultFragment extends GameNewsSearchFragment {

    /**
     * Paging, retry and item taps are inherited unchanged. Only the adapter differs, and it is
     * also given searchKey.
     */
    @Override
    protected GameNewsAdapter createAdapter() {
        return new GameNewsSearchAdapter(getContext(), this, getArguments().getString("gameId"),
                getArguments().getString("searchKey"));
    }
}
