package com.gh.gamecenter.entity

/**
 * Real-name data: the ID card number and the name on it.
 */
data class IdCardEntity(
        var id: String? = null,
        var name: String? = null)
