package com.gh.gamecenter.eventbus;

/**
 * A search by key from a search type ("history", "hot"), or a "click" / "search" on a game.
 */
public class EBSearch {
    private final String type;
    private final String key;
    private final String gameId;
    private final String gameName;

    /**
     * Four strings in the order type, key, gameId, gameName. Swapping any pair still compiles.
     */
    public EBSearch(String type, String key, String gameId, String gameName) {
        this.type = type;
        this.key = key;
        this.gameId = gameId;
        this.gameName = gameName;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }
}
