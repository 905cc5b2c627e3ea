package com.gh.gamecenter.eventbus;

/**
 * Asks the activity in front to show a dialog of the type, about the file or data in path.
 */
public class EBShowDialog {
    /**
     * Receivers pick the dialog by this text. What path holds depends on the type.
     */
    private final String type;
    private final String path;

    public EBShowDialog(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
