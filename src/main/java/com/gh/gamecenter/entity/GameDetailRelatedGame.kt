package com.gh.gamecenter.entity

import androidx.annotation.Keep

/**
 * A group of related games shown on the game detail page.
 */
@Keep
class GameDetailRelatedGame
