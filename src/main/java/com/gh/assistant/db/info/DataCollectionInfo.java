package com.gh.assistant.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A collected usage record waiting to be sent, grouped by type (e.g. "click-item").
 */
@DatabaseTable(tableName = "tb_data_collection")
public class DataCollectionInfo {
    /**
     * Records are keyed by id; many records can share one type.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;

    @DatabaseField(columnName = "type")
    private String type;
}
