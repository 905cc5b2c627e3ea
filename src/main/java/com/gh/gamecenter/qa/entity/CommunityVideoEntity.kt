package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A video of a question: its review status ("pass", "pending", "fail"), poster and duration text.
 */
@Parcelize
data class CommunityVideoEntity(
        var id: String = "",
        var status: String = "",
        var poster: String = "",
        var duration: String = "") : Parcelable
