package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep

/**
 * The update-content section of the game detail page.
 */
@Keep
class UpdateContent
