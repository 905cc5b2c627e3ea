package com.gh.base;

/**
 * Callback with start, success, error and finish steps, where onSuccess receives the result.
 */
@Deprecated
public interface OnRequestCallBackListener<T> {
    void onRequestStart();

    void onSuccess(T t);

    void onError();

    void onFinish();

}
