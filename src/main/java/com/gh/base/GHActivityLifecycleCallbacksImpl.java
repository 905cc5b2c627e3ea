/*
 * Application-wide activity callbacks that keep two registries current. AppManager gains each
 * created activity and loses it on destruction, and CurrentActivityHolder holds activities between
 * resume and pause. When HaloApp.needsPrivacyStatement returns true for the activity, resume also
 * drives DataUtils, refreshes ImManager and initialises DownloadManager, and pause drives
 * DataUtils again. Notifier is hidden whenever an activity stops.
 */
package com.gh.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gh.common.im.ImManager;
import com.gh.common.notifier.Notifier;
import com.gh.common.util.DataUtils;
import com.gh.download.DownloadManager;
import com.fenrovio.assistant.HaloApp;
import com.lightgame.utils.AppManager;

public class GHActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CurrentActivityHolder.getCurrentActivities().add(activity);

        if (HaloApp.needsPrivacyStatement(activity)) {
            DataUtils.onResume(activity);
            ImManager.refresh();

            try {
                // A failure here is printed and ignored, so it doesn't interrupt the activity's
                // resume.
                DownloadManager.getInstance(activity).init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CurrentActivityHolder.getCurrentActivities().remove(activity);

        if (HaloApp.needsPrivacyStatement(activity)) {
            DataUtils.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Notifier.hide();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Finishing activities are removed, and so are those destroyed for a configuration
        // change, as the recreated instance is added anew.
        if (activity.isFinishing() || activity.isChangingConfigurations()) {
            AppManager.getInstance().removeActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }
}
