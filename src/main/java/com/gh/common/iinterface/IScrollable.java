package com.gh.common.iinterface;

/**
 * A page that can scroll its content back to the top.
 */
public interface IScrollable {
    /**
     * Each page decides how it gets back to the top, and whether that is animated.
     */
    void scrollToTop();
}
