package com.gh.assistant.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A package name that is left out of the installed-game lists.
 */
@DatabaseTable(tableName = "tb_filter")
public class FilterInfo {
    @DatabaseField(id = true, columnName = "packageName")
    private String packageName;

    /**
     * OrmLite builds rows through this no-argument constructor when reading the table.
     */
    public FilterInfo() {
    }

    public FilterInfo(String packageName) {
        this.packageName = packageName;
    }
}
