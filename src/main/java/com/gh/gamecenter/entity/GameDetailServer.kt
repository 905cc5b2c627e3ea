package com.gh.gamecenter.entity

import androidx.annotation.Keep

/**
 * The latest-server section of the game detail page.
 */
@Keep
class GameDetailServer
