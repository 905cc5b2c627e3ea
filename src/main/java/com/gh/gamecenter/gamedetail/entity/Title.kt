package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep

/**
 * The title a custom column shows on the game detail page.
 */
@Keep
class Title
