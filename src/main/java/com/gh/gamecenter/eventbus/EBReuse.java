package com.gh.gamecenter.eventbus;

/**
 * A named app-wide happening, e.g. "Refresh" or "quit_login".
 */
public class EBReuse {
    /**
     * Receivers compare this exact text, so senders must spell it the same.
     */
    private final String type;

    public EBReuse(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
