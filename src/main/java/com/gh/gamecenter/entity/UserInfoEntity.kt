package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The signed-in user's profile. loginMobile is the mobile the account signs in with, mobile the
 * contact number.
 */
@Parcelize
data class UserInfoEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String? = null,
        var icon: String? = null,
        var gender: String? = null,
        var introduce: String? = null,
        var region: String? = null,
        var qq: String? = null,
        var mobile: String? = null,
        @SerializedName("login_mobile")
        var loginMobile: String? = null,
        @SerializedName("id_card")
        var idCard: IdCardEntity? = null,
        @SerializedName("icon_border")
        var iconBorder: IconBorderEntity? = null,
        var background: BackgroundImageEntity? = null,
        var badge: Badge? = null,
        @SerializedName("register_type")
        var registerType: String? = null) : Parcelable
