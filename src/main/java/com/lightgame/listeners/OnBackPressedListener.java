package com.lightgame.listeners;

/**
 * A fragment that may take over the back press of its activity; returns true when it did.
 */
public interface OnBackPressedListener {
    /**
     * Called on each back press; true means the fragment consumed it.
     */
    boolean onHandleBackPressed();
}
