package com.gh.gamecenter.mvvm

import retrofit2.HttpException

/**
 * The outcome of a request: its status, its data when done, the server's refusal when failed.
 */
class Resource<T>(val status: Status, val data: T?, val exception: HttpException?) {

    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)

        /**
         * A failed resource carries no data, and its exception may be null.
         */
        fun <T> error(exception: HttpException?) = Resource<T>(Status.ERROR, null, exception)
    }
}
