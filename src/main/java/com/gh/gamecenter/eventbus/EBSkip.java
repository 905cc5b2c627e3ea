package com.gh.gamecenter.eventbus;

/**
 * Asks the page named by type to show its tab at position.
 */
public class EBSkip {
    private final String type;
    /**
     * The tab to show, as an index into the named page's tabs.
     */
    private final int position;

    public EBSkip(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
