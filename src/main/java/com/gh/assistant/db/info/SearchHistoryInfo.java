package com.gh.assistant.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A search term, keyed by the term, with the time it was last searched.
 */
@DatabaseTable(tableName = "tb_search_history")
public class SearchHistoryInfo {
    /**
     * Keyed by the term itself, so there is one row per term.
     */
    @DatabaseField(id = true, columnName = "item")
    private String item;

    @DatabaseField(columnName = "time")
    private long time;

    public SearchHistoryInfo() {
    }

    /**
     * Stamps the current time, so a new entry carries the time of its search.
     */
    public SearchHistoryInfo(String item) {
        this.item = item;
        this.time = System.currentTimeMillis();
    }

    public String getItem() {
        return item;
    }
}
