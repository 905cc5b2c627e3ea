package com.gh.gamecenter.entity

import androidx.annotation.Keep

/**
 * A tag shown under an expanded custom column of the game detail page.
 */
@Keep
class TagEntity
