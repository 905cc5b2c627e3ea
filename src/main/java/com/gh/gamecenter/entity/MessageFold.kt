/*
 * Pairs a timestamp with a user, defaulting to zero and an empty UserEntity.
 */
package com.gh.gamecenter.entity

data class MessageFold(val time: Long = 0L,
                     var user: UserEntity = UserEntity())
