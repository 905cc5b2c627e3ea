package com.gh.gamecenter.retrofit;

import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ObservableUtil {

    /**
     * Returns a latch of the given count; once it has been counted down to zero, action runs on an
     * io thread (not the main thread).
     */
    public static CountDownLatch latch(int count, final Consumer<Object> action) {
        final CountDownLatch latch = new CountDownLatch(count);
        Observable.fromCallable(() -> {
            // This blocks an io thread until the count reaches zero, and it stays blocked if that
            // never happens. A count of 0 runs action at once.
            latch.await();
            return new Object();
        }).subscribeOn(Schedulers.io()).subscribe(action, Throwable::printStackTrace);
        return latch;
    }
}
