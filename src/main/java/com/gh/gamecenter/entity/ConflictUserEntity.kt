package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The other account already bound to a phone number, and how it registered.
 */
@Parcelize
data class ConflictUserEntity(
        var user: UserInfoEntity? = null,
        @SerializedName("register_type")
        var registerType: String? = null) : Parcelable
