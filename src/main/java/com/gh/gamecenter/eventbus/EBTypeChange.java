package com.gh.gamecenter.eventbus;

/**
 * A named change of what a page shows, e.g. "EB_SHOW_QUESTION_BUTTON".
 */
public class EBTypeChange {
    /**
     * Receivers match this exact text, so the spelling must agree on both sides.
     */
    private final String type;

    public EBTypeChange(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
