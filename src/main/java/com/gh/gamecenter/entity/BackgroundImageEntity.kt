package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A background picture the user may choose for the personal page.
 */
@Parcelize
data class BackgroundImageEntity(
        @SerializedName("_id")
        var id: String = "",
        var url: String = "") : Parcelable
