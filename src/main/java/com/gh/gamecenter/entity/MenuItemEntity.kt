/*
 * Menu entry pairing a text label with normal and disabled icon values.
 */
package com.gh.gamecenter.entity

data class MenuItemEntity (
        val text: String = "",
        val normalIcon: Int = 0,
        val disableIcon: Int = 0)
