package com.gh.common.util;

/**
 * How the app was started: the very first run, a later run, or the first run after an update.
 */
public enum LunchType {
    /**
     * Its name() is the launch_type that LogUtils.uploadLaunchType sends.
     */
    FIRST, AGAIN, UPDATE
}
