package com.gh.gamecenter.game

import com.gh.gamecenter.entity.GameEntity

/**
 * A game and the list position it shows at.
 */
data class GameAndPosition(val game: GameEntity, val position: Int)
