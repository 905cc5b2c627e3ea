/*
 * Plain holder of four strings, each defaulting to empty; @Keep preserves it through code
 * shrinking.
 */
package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep

@Keep
data class GameInfoItemData(
        var info: String = "",
        var title: String = "",
        var actionStr: String = "",
        var key: String = ""
)
