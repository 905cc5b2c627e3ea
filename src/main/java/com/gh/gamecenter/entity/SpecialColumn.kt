package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The special column (a topic list of the community) that an answer or article was opened from;
 * it goes with the content's reading-time report.
 */
@Parcelize
data class SpecialColumn(
        var type: String = "",
        var name: String = "") : Parcelable
