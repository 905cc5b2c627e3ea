package com.gh.gamecenter.user;

import retrofit2.HttpException;

/**
 * The outcome of an API call for LiveData observers: data on success, else the error (an
 * HttpException when the server answered with an error code).
 */
public class ApiResponse<T> {

    private T data;

    private Throwable throwable;

    public ApiResponse() {
    }

    public ApiResponse(T data) {
        this.data = data;
    }

    /**
     * An error carries no data, so getData returns null for it.
     */
    public static <T> ApiResponse<T> error(Throwable throwable) {
        ApiResponse<T> response = new ApiResponse<>();
        response.throwable = throwable;
        return response;
    }

    public T getData() {
        return data;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Null for failures that are not HTTP errors, such as I/O or parse errors.
     */
    public HttpException getHttpException() {
        return throwable instanceof HttpException ? (HttpException) throwable : null;
    }
}
