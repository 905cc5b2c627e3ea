package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A special column of a community that an article is opened from.
 */
@Parcelize
data class SpecialColumn(
        var type: String = "",
        var name: String = "") : Parcelable
