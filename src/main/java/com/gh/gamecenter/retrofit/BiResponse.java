package com.gh.gamecenter.retrofit;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Single-result observer: the result goes to onSuccess, any error to onFailure.
 */
public abstract class BiResponse<T> extends DisposableSingleObserver<T> {

    public abstract void onSuccess(T data);

    /**
     * By default errors are ignored.
     */
    public void onFailure(Exception exception) {
    }

    @Override
    public void onError(Throwable e) {
        // A Throwable that is not an Exception is wrapped, so onFailure always gets an Exception.
        onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
    }
}
