package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A badge a user wears: its name and icon.
 */
@Parcelize
data class Badge(
        var name: String? = null,
        var icon: String? = null) : Parcelable
