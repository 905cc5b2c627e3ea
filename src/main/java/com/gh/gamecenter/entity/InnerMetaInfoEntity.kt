package com.gh.gamecenter.entity

/**
 * The jump packed into the installer (meta info): type of page, its link and text.
 */
data class InnerMetaInfoEntity(
        var type: String? = null,
        var link: String? = null,
        var text: String? = null)
