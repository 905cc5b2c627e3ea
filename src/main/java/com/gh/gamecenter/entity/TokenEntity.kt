package com.gh.gamecenter.entity

/**
 * A token and when it expires (seconds since 1970).
 */
data class TokenEntity(
        var value: String = "",
        var expire: Long = 0)
