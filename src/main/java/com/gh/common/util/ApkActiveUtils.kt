package com.gh.common.util

import com.gh.gamecenter.entity.GameEntity
import io.reactivex.functions.Function

/**
 * Keeps only the active packages of games: a package that the server marks inactive is not
 * offered for download.
 */
object ApkActiveUtils {

    /**
     * Changes the games in place and returns the same list.
     */
    @JvmField
    val filterMapperList = Function<List<GameEntity>, List<GameEntity>> { games ->
        games.onEach { updateApkActive(it) }
    }

    /**
     * Keeps only the game's active packages, in place.
     */
    @JvmStatic
    fun updateApkActive(game: GameEntity) {
        // A new ArrayList replaces the list instead of removing from the old one, whatever kind of
        // list that was.
        game.setApk(ArrayList(game.getApk().filter { it.isActive }))
    }

    @JvmField
    val gameMapper = Function<GameEntity, GameEntity> { game -> game.also { updateApkActive(it) } }

    /**
     * This is the same mapper as gameMapper under a second name.
     */
    @JvmField
    val filterMapper = gameMapper
}
