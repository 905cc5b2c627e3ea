package com.gh.gamecenter.eventbus;

/**
 * The followed games changed.
 */
public class EBConcernChanged {
}
