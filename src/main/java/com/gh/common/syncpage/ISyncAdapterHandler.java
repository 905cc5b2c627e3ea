package com.gh.common.syncpage;

import kotlin.Pair;

/**
 * An adapter whose rows can be matched to changes made on another page: the id and the entity of
 * the row at a position, or null for a row without one (a footer).
 */
public interface ISyncAdapterHandler {
    /**
     * Positions cover every row of the adapter, footers included.
     */
    Pair<String, Object> getSyncData(int position);
}
