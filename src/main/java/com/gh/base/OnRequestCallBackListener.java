package com.gh.base;

/**
 * Callback with start, success, error and finish steps, where onSuccess receives the result and
 * onLoadSuccess tells that a page was loaded, onLoadDone that a screen's data is all loaded and
 * onResult hands on what the user's action produced. A listener overrides only the steps it needs.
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

    default void onResult(T t) {
    }

}
