package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A user as shown beside content: id, name, icon, avatar border, verification and badge.
 */
@Parcelize
data class UserEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String? = null,
        var icon: String? = null,
        var border: String? = null,
        var auth: Auth? = null,
        val badge: Badge? = null) : Parcelable {

    /**
     * The verification a user has, drawn as a small icon.
     */
    @Parcelize
    data class Auth(
            var icon: String? = null,
            var text: String? = null) : Parcelable
}
