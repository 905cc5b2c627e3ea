package com.gh.gamecenter.entity

/**
 * One item of a user's history on the home page: a question or answer, a game comment or a video.
 */
data class UserHistoryEntity(
        var title: String = "",
        var content: String = "",
        var time: Long = 0)
