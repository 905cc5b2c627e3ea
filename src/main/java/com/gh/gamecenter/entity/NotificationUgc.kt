package com.gh.gamecenter.entity

/**
 * The moments after which the app may ask the user to turn notifications on.
 */
enum class NotificationUgc {
    /**
     * LOGIN follows signing in, and FEEDBACK follows sending feedback.
     */
    LOGIN, FEEDBACK
}
