package com.gh.gamecenter.game.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;

/**
 * The game submission page: hosts the form (GameUploadFragment), which reads the entrance and
 * path it was opened from in its arguments.
 */
public class GameSubmissionActivity extends NormalActivity {

    public static Intent createIntent(Context context, String entrance, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putString("path", path);
        // The bundle becomes GameUploadFragment's arguments. The fragment reads the "entrance" and
        // "path" keys from it.
        return getTargetIntent(context, GameSubmissionActivity.class, GameUploadFragment.class, bundle);
    }
}
