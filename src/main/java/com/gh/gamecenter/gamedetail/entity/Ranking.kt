package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep

/**
 * The game's place in a ranking list, shown on the game detail page.
 */
@Keep
class Ranking
