package com.gh.gamecenter.entity

data class AddonsUnreadEntity(
    var favorite: Int = 0
)
