package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A background picture the user may choose for the personal page.
 */
data class BackgroundImageEntity(
        @SerializedName("_id")
        var id: String = "",
        var url: String = "")
