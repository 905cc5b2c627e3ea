package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

/**
 * An answer in a list of answers: its text, its votes and the question it answers.
 */
data class AnswerEntity(
        @SerializedName("_id")
        var id: String = "",
        var content: String = "",
        var vote: Int = 0,
        @SerializedName("question")
        var questions: Questions = Questions())
