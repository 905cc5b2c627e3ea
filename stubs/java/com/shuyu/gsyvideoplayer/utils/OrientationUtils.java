// Stand-in for GSYVideoPlayer's orientation helper: turns the activity to landscape and back on
// request (no sensor); getIsLand is 0 in portrait, 1 in landscape.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

public class OrientationUtils {

    private final Activity activity;
    private boolean enable = true;
    private int isLand;

    public OrientationUtils(Activity activity, View videoView) {
        this.activity = activity;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Only stored here; the library also switches its orientation sensor listener.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getIsLand() {
        return isLand;
    }

    public void resolveByClick() {
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            backToProtVideo();
        }
    }

    public void backToProtVideo() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isLand = 0;
    }
}
