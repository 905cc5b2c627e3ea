package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Real-name data: the ID card number and the name on it.
 */
@Parcelize
data class IdCardEntity(
        var id: String? = null,
        var name: String? = null) : Parcelable
