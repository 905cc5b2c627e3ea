package com.gh.gamecenter.baselist;

import java.util.List;

import io.reactivex.Observable;

/**
 * Gives the request for one page (from 1) of a list.
 */
public interface OnDataObservable<T> {
    /**
     * Pages count from 1. A list shorter than ListViewModel.PAGE_SIZE ends the paging.
     */
    Observable<List<T>> provideDataObservable(int page);
}
