package com.gh.base;

/**
 * Callback with start, success, error and finish steps, where onSuccess receives the result and
 * onLoadSuccess tells that a page was loaded. A listener overrides only the steps it needs.
 */
@Deprecated
public interface OnRequestCallBackListener<T> {
    default void onRequestStart() {
    }

    default void onLoadSuccess() {
    }

    default void onSuccess(T t) {
    }

    default void onError() {
    }

    default void onFinish() {
    }

    default void onLoadDone() {
    }

    default void onDataLoaded(T t) {
    }

}
