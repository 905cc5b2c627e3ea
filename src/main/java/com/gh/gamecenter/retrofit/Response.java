package com.gh.gamecenter.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for API calls: each item goes to onResponse; an HTTP error goes to onFailure with its
 * exception, any other error (no network, bad data) to onFailure(null).
 */
public class Response<T> implements Observer<T> {

    public void onResponse(T response) {
    }

    public void onFailure(HttpException e) {
    }

    /**
     * Each item of a stream that reports its progress, after onResponse.
     */
    public void onProgress(T response) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // onProgress also gets every item, after onResponse. A subclass that overrides both sees
        // each item twice.
        onResponse(t);
        onProgress(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onFailure((HttpException) e);
        } else {
            e.printStackTrace();
            // Errors other than HTTP ones reach onFailure as null. An override must check for null
            // before reading the exception.
            onFailure(null);
        }
    }

    @Override
    public void onComplete() {
    }
}
