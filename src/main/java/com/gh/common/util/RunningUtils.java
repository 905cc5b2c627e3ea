package com.gh.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class RunningUtils {

    /**
     * Class name of the activity at the top of this app's task, or null when there is none.
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        // getAppTasks lists only this app's tasks, never other apps'.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) return null;
        // The first task is taken as the current one.
        ComponentName top = tasks.get(0).getTaskInfo().topActivity;
        return top == null ? null : top.getClassName();
    }

    /**
     * Whether this app has a task with activities in it.
     */
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            // A task kept in recents with no activities does not count.
            if (task.getTaskInfo().numActivities > 0) return true;
        }
        return false;
    }
}
