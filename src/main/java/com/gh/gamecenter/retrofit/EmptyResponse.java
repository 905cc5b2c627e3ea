package com.gh.gamecenter.retrofit;

/**
 * Response for calls whose answer nobody reads.
 */
public class EmptyResponse<T> extends Response<T> {
}
