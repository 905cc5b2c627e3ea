package com.gh.gamecenter.entity

/**
 * A game installed on the device, known by its package name.
 */
data class GameInstall(var packageName: String = "")
