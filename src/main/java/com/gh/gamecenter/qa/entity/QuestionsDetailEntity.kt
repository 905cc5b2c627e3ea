package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A question as its detail page hands it back after an edit: its title and text.
 */
@Parcelize
data class QuestionsDetailEntity(
        var title: String? = null,
        var description: String? = null) : Parcelable
