/*
 * Maps one row of tb_concern to an object that OrmLite fills and stores through the annotated
 * fields. The row holds the game's name, its tag, the time, its weight and traffic, and whether it
 * is followed and installed. isConcern and isInstalled are separate flags, so a row may carry
 * either or both.
 */
package com.gh.assistant.db.info;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;

/**
 * A followed and/or installed game, keyed by the game's id. packageNames tells, for each package
 * of the game, whether it is installed; installedQuantity counts the installed ones.
 */
@DatabaseTable(tableName = "tb_concern")
public class ConcernInfo {
    /**
     * With id = true this is the primary key, so the table holds at most one row per game id.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;

    @DatabaseField(columnName = "gameName")
    private String gameName;

    @DatabaseField(columnName = "time")
    private long time;

    /**
     * DataType.SERIALIZABLE stores the map as Java-serialized bytes in one column, so its entries
     * cannot be searched in SQL. The field must have a Serializable type, which HashMap is and the
     * Map interface is not.
     */
    @DatabaseField(columnName = "packageNames", dataType = DataType.SERIALIZABLE)
    private HashMap<String, Boolean> packageNames;

    @DatabaseField(columnName = "isConcern")
    private boolean isConcern;

    @DatabaseField(columnName = "isInstalled")
    private boolean isInstalled;

    @DatabaseField(columnName = "tag")
    private String tag;

    @DatabaseField(columnName = "weight")
    private int weight;

    @DatabaseField(columnName = "traffic")
    private int traffic;

    /**
     * Set by the caller, not computed here: it does not follow changes to packageNames, so the two
     * must be set together. For example, the map {a=true, b=false} goes with a count of 1.
     */
    @DatabaseField(columnName = "installedQuantity")
    private int installedQuantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public HashMap<String, Boolean> getPackageNames() {
        return packageNames;
    }

    public void setPackageNames(HashMap<String, Boolean> packageNames) {
        this.packageNames = packageNames;
    }

    public boolean isConcern() {
        return isConcern;
    }

    public void setConcern(boolean concern) {
        isConcern = concern;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstalledQuantity() {
        return installedQuantity;
    }

    public void setInstalledQuantity(int installedQuantity) {
        this.installedQuantity = installedQuantity;
    }
}
