package com.gh.gamecenter.gamedetail.entity

import androidx.annotation.Keep

/**
 * 联系方式实体类
 */

@Keep
data class Contact(
        var hint: String = "",
        var key: String = "",
        var qq: String = "",
        var type: String = ""
)
