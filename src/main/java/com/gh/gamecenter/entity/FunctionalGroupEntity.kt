package com.gh.gamecenter.entity

/**
 * A named group of entries on the personal page.
 */
data class FunctionalGroupEntity(
        var name: String = "",
        var addons: ArrayList<FunctionalLinkEntity> = arrayListOf())
