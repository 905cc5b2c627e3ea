/*
 * Holds one download's source URL, target path, display and package data, state, byte counts and
 * speed, plus a string map of extra values. It is Serializable, so every non-transient field must
 * be serializable too. The fields here are Strings, primitives, an enum and a HashMap.
 */
package com.lightgame.download;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One download: where it comes from, the file it goes to, its state and progress, and free-form
 * meta values keyed by name.
 */
public class DownloadEntity implements Serializable {

    private String url;
    private String name;
    private String path;
    private String icon;
    private String platform;
    private String packageName;
    private String gameId;
    private String eTag;
    private String entrance;
    private String location;
    private String versionName;
    /**
     * Starts empty rather than null, so appendMark yields just the appended text instead of a
     * leading "null".
     */
    private String mark = "";

    /**
     * Null until setStatus is called.
     */
    private DownloadStatus status;
    // bytes
    private long size;
    /**
     * Set from outside like size; nothing here keeps it at or below size.
     */
    private long progress;
    // k/s
    private long speed;
    /**
     * Stored as given; nothing here derives it from progress and size.
     */
    private double percent;
    private long lastUpdateTime;

    private boolean plugin;
    private boolean pluggable;

    /**
     * Created with the entity, so getMeta(key) works before setMeta is called. setMeta(null) would
     * make getMeta(key) throw NullPointerException.
     */
    private HashMap<String, String> meta = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVersionName() {
        return versionName;
    }

    public void appendMark(String text) {
        // Appends to the existing text; for example, "a" then "b" gives "ab".
        mark = mark + text;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public boolean isPluggable() {
        return pluggable;
    }

    public void setPluggable(boolean pluggable) {
        this.pluggable = pluggable;
    }

    /**
     * Returns the live map, so changes made through it change this entity.
     */
    public HashMap<String, String> getMeta() {
        return meta;
    }

    public void setMeta(HashMap<String, String> meta) {
        this.meta = meta;
    }

    /**
     * Null when the key is absent; getExtraValue reads the same map in the same way.
     */
    public String getMeta(String key) {
        return meta.get(key);
    }

    public String getExtraValue(String key) {
        return meta.get(key);
    }

    @Override
    public String toString() {
        // Lists only the URL, name, path, status and byte fields, leaving out the meta values.
        return "DownloadEntity{url='" + url + "', name='" + name + "', path='" + path + "', status=" + status
                + ", progress=" + progress + ", size=" + size + ", percent=" + percent + "}";
    }
}
