package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The frame drawn around a user's avatar.
 */
@Parcelize
data class IconBorderEntity(
        @SerializedName("_id")
        var id: String? = null,
        var url: String? = null) : Parcelable
