package com.gh.gamecenter.entity

import androidx.annotation.Keep

/**
 * A player's rating comment shown in the comment section of the game detail page.
 */
@Keep
class RatingComment
