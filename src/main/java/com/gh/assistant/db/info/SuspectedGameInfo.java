package com.gh.assistant.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An installed package that may be a game, keyed by package name.
 */
@DatabaseTable(tableName = "tb_suspected_game")
public class SuspectedGameInfo {
    /**
     * Keyed by package name, so a package is listed at most once.
     */
    @DatabaseField(id = true, columnName = "packageName")
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
