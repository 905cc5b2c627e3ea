package com.gh.gamecenter.baselist;

/**
 * Why a list loads: the first page on opening (NORMAL), the first page again (REFRESH), the page
 * that failed (RETRY) or the next page (LOAD_MORE).
 */
public enum LoadType {
    /**
     * Only REFRESH loads whatever the current load status is.
     */
    NORMAL, REFRESH, RETRY, LOAD_MORE
}
