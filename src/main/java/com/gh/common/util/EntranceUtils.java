package com.gh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.MainActivity;

/**
 * Opens a target through the main screen: the bundle's "to" (a class name, or "qq", "qqgroup",
 * "web") and "data" are carried to MainActivity, which redirects once it is up.
 */
public class EntranceUtils {
    public static void jumpActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("require_redirect", true);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the screens above it,
        // rather than stacking another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
