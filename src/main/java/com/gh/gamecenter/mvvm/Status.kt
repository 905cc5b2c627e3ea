package com.gh.gamecenter.mvvm

/**
 * The outcome of a request: done or failed.
 */
enum class Status {
    /**
     * SUCCESS may still carry null data.
     */
    SUCCESS,
    ERROR
}
