/*
 * Opens GameNewsSearchFragment inside NormalActivity's host, either with no arguments through
 * getOuterIntent or with an argument bundle built by newIntent.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.game.GameNewsSearchFragment;

@Deprecated
public class GameNewsActivity extends NormalActivity {

    @Override
    protected Intent getOuterIntent() {
        return GameNewsActivity.createIntent(this, GameNewsActivity.class, GameNewsSearchFragment.class);
    }

    /**
     * Each argument is put under a key equal to its parameter name, and the bundle goes to
     * NormalActivity's helper together with the fragment class to host.
     */
    public static Intent newIntent(Context context, String gameName, String gameId, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", gameName);
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", entrance);
        return GameNewsActivity.createIntentWithBundle(context, GameNewsActivity.class, GameNewsSearchFragment.class, bundle);
    }
}
