package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import com.gh.gamecenter.entity.MeEntity
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A question of the Q&A community: its title, its text, how many answers it has and when it was
 * asked (seconds), its pictures and videos, its community and the signed-in user's relation to it.
 */
@Parcelize
data class Questions(
        @SerializedName("_id")
        var id: String? = null,
        var title: String? = null,
        var description: String? = null,
        @SerializedName("answer_count")
        var answerCount: Int = 0,
        var time: Long = 0,
        var images: ArrayList<String> = arrayListOf(),
        var videos: ArrayList<CommunityVideoEntity> = arrayListOf(),
        var me: MeEntity = MeEntity(),
        @SerializedName("community_name")
        var communityName: String? = null) : Parcelable
