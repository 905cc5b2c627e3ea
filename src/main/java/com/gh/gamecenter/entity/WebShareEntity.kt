package com.gh.gamecenter.entity

/**
 * What a web page asks to share: url, title, description and icon.
 */
data class WebShareEntity(
        var url: String? = null,
        var title: String? = null,
        var description: String? = null,
        var icon: String? = null)
