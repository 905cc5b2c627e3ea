package com.gh.common.util;

/**
 * A callback with two outcomes: onFirst with the result, or onSecond.
 */
public interface BiCallback<F, S> {
    void onFirst(F first);

    /**
     * The other outcome; what S carries is up to the caller.
     */
    void onSecond(S second);
}
