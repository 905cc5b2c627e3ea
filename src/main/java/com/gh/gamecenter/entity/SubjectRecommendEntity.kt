package com.gh.gamecenter.entity

/**
 * A recommended subject (game list) and the link that opens it.
 */
data class SubjectRecommendEntity(
        var name: String? = null,
        var link: String? = null,
        var text: String? = null)
