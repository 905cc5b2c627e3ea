package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A user's home page: the profile, the signed-in user's relation to that user, the latest
 * visitor and the counts of fans, follows, votes and history.
 */
data class PersonalEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var icon: String = "",
        var introduce: String? = null,
        @SerializedName("icon_border")
        var iconBorder: IconBorderEntity? = null,
        var background: BackgroundImageEntity? = null,
        val auth: UserEntity.Auth? = null,
        val badge: Badge? = null,
        var me: MeEntity = MeEntity(),
        @SerializedName("last_visitor")
        var lastVisitor: LastVisitor? = null,
        @SerializedName("regulation_test")
        var regulationTest: RegulationTest? = null,
        var count: Count = Count()) {

    /**
     * vote and todayVisit stay null when the server leaves them out, so a missing count can be
     * told apart from zero. The other counts read 0 in that case.
     */
    data class Count(
            var fans: Int = 0,
            var follower: Int = 0,
            var vote: Int? = null,
            @SerializedName("today_visit")
            var todayVisit: Int? = null,
            @SerializedName("game_comment")
            var gameComment: Int = 0,
            @SerializedName("qa_count")
            var qaCount: Int = 0,
            var answer: Int = 0,
            var video: Int = 0)
}
