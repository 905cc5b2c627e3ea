/*
 * Carries a download's status together with the game's name, platform, download url, package name
 * and game id as one event. All fields are set once in the constructor and only read through
 * getters.
 */
package com.gh.gamecenter.eventbus;

/**
 * A download reached a status ("done", "delete", "download").
 */
public class EBDownloadStatus {
    private final String status;
    private final String name;
    private final String platform;
    private final String url;
    private final String packageName;
    private final String gameId;

    /**
     * Arguments are taken in field order; all six are strings, so swapped arguments still compile.
     */
    public EBDownloadStatus(String status, String name, String platform, String url, String packageName, String gameId) {
        this.status = status;
        this.name = name;
        this.platform = platform;
        this.url = url;
        this.packageName = packageName;
        this.gameId = gameId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameId() {
        return gameId;
    }
}
