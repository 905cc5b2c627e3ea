package com.gh.base;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * The activities that are resumed now, kept by GHActivityLifecycleCallbacksImpl.
 */
public class CurrentActivityHolder {

    private static final Set<Activity> currentActivities = new HashSet<>();

    public static Set<Activity> getCurrentActivities() {
        return currentActivities;
    }

    /**
     * One of the resumed activities, or null when none is resumed.
     */
    public static Activity getCurrentActivity() {
        // With more than one resumed activity, the HashSet's order decides which one comes back.
        return currentActivities.isEmpty() ? null : currentActivities.iterator().next();
    }
}
