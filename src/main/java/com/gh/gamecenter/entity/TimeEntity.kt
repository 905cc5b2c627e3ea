package com.gh.gamecenter.entity

/**
 * Server time in seconds.
 */
data class TimeEntity(var time: Long = 0)
