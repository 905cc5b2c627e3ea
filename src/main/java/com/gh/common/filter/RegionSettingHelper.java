package com.gh.common.filter;

import com.gh.common.util.SPUtils;
import com.gh.gamecenter.entity.GameEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.reactivex.functions.Function;

/**
 * Games not offered in the user's region: their ids are kept in preferences (from the region
 * settings), and such games are left out of lists and not fetched.
 */
public class RegionSettingHelper {
    static final String SP_FILTERED_GAME_IDS = "region_filtered_game_ids";

    public static boolean isGameFiltered(String gameId) {
        // A null id is never filtered.
        if (gameId == null) return false;
        // Read from preferences on every call, so changes apply at once. filterGame reads it once
        // per game.
        Set<String> ids = SPUtils.getStringSet2(SP_FILTERED_GAME_IDS);
        return ids.contains(gameId);
    }

    /**
     * A game that its region restricts shows its mirror information instead of its own.
     */
    public static boolean shouldUseMirrorInfo(String gameId) {
        // The same rule as isGameFiltered.
        return isGameFiltered(gameId);
    }

    public static boolean shouldGameBeFiltered(String gameId) {
        return isGameFiltered(gameId);
    }

    /**
     * Drops the region's filtered games from a list; the order of the rest is kept.
     */
    public static final Function<List<GameEntity>, List<GameEntity>> filterGame = list -> {
        // Builds a new list and leaves the input unchanged.
        List<GameEntity> result = new ArrayList<>();
        for (GameEntity game : list) {
            if (!isGameFiltered(game.getId())) {
                result.add(game);
            }
        }
        return result;
    };
}
