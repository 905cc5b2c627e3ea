package com.lightgame.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of live activities, the newest on top.
 */
public class AppManager {

    /**
     * Created eagerly with the class, so getInstance needs no lock.
     */
    private static final AppManager INSTANCE = new AppManager();

    /**
     * Every use takes this object's lock: Stack locks each call alone, but isEmpty then
     * lastElement must not be split by a removal.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes only the first equal entry; an activity not in the stack leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * The newest live activity, or null when there is none.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * The newest live activity of the class, or null.
     */
    public synchronized Activity findActivity(Class<?> cls) {
        // Walks from the top so the newest match wins; the class must match exactly, so a subclass
        // does not count.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The newest live activity that is not of the class, or null.
     */
    public synchronized Activity newestActivityExcept(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).getClass().equals(cls)) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void appExit(Context context) {
        synchronized (this) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
            activityStack.clear();
        }
        // Runs after the lock is released; System.exit is reached only if killProcess returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
