package com.gh.gamecenter.eventbus;

/**
 * The page named by from switched to its tab at position.
 */
public class EBUISwitch {
    private final String from;
    /**
     * Index of the tab now shown in the page named by from.
     */
    private final int position;

    public EBUISwitch(String from, int position) {
        this.from = from;
        this.position = position;
    }

    public String getFrom() {
        return from;
    }

    public int getPosition() {
        return position;
    }
}
