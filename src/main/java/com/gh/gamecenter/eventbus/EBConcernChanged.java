package com.gh.gamecenter.eventbus;

/**
 * The followed games changed: the game whose follow state changed.
 */
public class EBConcernChanged {
    /**
     * The game whose follow state changed. The new state itself is not carried.
     */
    private final String gameId;

    public EBConcernChanged(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
