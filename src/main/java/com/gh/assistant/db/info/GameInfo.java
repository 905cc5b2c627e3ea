package com.gh.assistant.db.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A known game package: the package name is the key, id is the game's id on the server.
 */
@DatabaseTable(tableName = "tb_game")
public class GameInfo {
    /**
     * Keyed by package name, not by id, so the same game id may appear in several rows.
     */
    @DatabaseField(id = true, columnName = "packageName")
    private String packageName;

    @DatabaseField(columnName = "id")
    private String id;

    @DatabaseField(columnName = "gameName")
    private String gameName;

    public String getPackageName() {
        return packageName;
    }

    public String getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }
}
