package com.gh.common.util

/**
 * A list that takes back what another page changed: the entity at a position, and the redraw of
 * that row.
 */
interface OnSyncCallBack<T> {
    /**
     * Null when there is nothing to take back at that position.
     */
    fun getSyncData(position: Int): T?

    fun onSyncItemChanged(position: Int)
}
