package com.gh.gamecenter.entity

/**
 * The signed-in user's unread messages; fans counts the new fans.
 */
data class MessageUnreadEntity(var fans: Int = 0)
