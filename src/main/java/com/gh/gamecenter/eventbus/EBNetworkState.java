/*
 * Holds one connectivity flag, fixed at construction and read through isNetworkConnected: true
 * when connected.
 */
package com.gh.gamecenter.eventbus;

/**
 * The network went up or down.
 */
public class EBNetworkState {
    private final boolean networkConnected;

    public EBNetworkState(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }
}
