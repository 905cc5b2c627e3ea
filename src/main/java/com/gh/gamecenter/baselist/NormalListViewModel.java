/*
 * A ListViewModel that hands each page request to the OnDataObservable it was built with, plus a
 * factory so that ViewModelProviders can build one around that source.
 */
package com.gh.gamecenter.baselist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import io.reactivex.Observable;

/**
 * A paged list whose page requests come from its page (the OnDataObservable it was made with).
 */
public class NormalListViewModel<T> extends ListViewModel<T> {

    private final OnDataObservable<T> mDataObservable;

    public NormalListViewModel(@NonNull Application application, OnDataObservable<T> dataObservable) {
        super(application);
        mDataObservable = dataObservable;
    }

    @Override
    protected Observable<List<T>> provideDataObservable(int page) {
        return mDataObservable.provideDataObservable(page);
    }

    /**
     * Builds a NormalListViewModel for whatever class is asked for and casts it unchecked to V;
     * ListFragment asks for NormalListViewModel.class. The source's element type is not checked
     * here, so the list's T is whatever the source gives.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final Application mApplication;
        private final OnDataObservable<?> mDataObservable;

        public Factory(Application application, OnDataObservable<?> dataObservable) {
            mApplication = application;
            mDataObservable = dataObservable;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <V extends ViewModel> V create(@NonNull Class<V> modelClass) {
            return (V) new NormalListViewModel<>(mApplication, mDataObservable);
        }
    }
}
