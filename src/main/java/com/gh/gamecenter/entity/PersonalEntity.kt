package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A user as offered to follow: name, icon, verification, badge and how many answers and votes
 * they have.
 */
data class PersonalEntity(
        @SerializedName("_id")
        val id: String = "",
        val name: String? = null,
        val icon: String? = null,
        val auth: UserEntity.Auth? = null,
        val badge: Badge? = null,
        val count: Count = Count()) {

    data class Count(var answer: Int = 0, var vote: Int? = 0)
}
