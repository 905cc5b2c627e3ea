package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

/**
 * A question of the Q&A community: its title, its text, how many answers it has and when it was
 * asked (seconds).
 */
data class Questions(
        @SerializedName("_id")
        var id: String? = null,
        var title: String? = null,
        var description: String? = null,
        @SerializedName("answer_count")
        var answerCount: Int = 0,
        var time: Long = 0)
