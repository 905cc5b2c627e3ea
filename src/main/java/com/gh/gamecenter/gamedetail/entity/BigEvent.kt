/*
 * A mutable, Gson-mapped record of one timed entry: its text, a highlight flag read from the
 * "high_light" key, and an optional link.
 */
package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep
import com.gh.gamecenter.entity.LinkEntity
import com.google.gson.annotations.SerializedName

@Keep
class BigEvent(
        var time: Long = 0,
        var content: String = "",
        @SerializedName("high_light")
        var highLight : Boolean = false,
        var link: LinkEntity? = null
)
