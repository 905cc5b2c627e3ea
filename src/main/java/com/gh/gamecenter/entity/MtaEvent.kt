package com.gh.gamecenter.entity

/**
 * An analytics event a web page logs: name, key and value.
 */
data class MtaEvent(
        var name: String = "",
        var key: String = "",
        var value: String = "")
