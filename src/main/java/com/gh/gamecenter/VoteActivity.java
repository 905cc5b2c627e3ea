/*
 * Builds an intent that shows VoteFragment inside this activity and passes the game's name and id
 * under the "gameName" and "gameId" keys.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.VoteFragment;

@Deprecated
public class VoteActivity extends NormalActivity {
    public static Intent createIntent(Context context, String gameName, String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", gameName);
        bundle.putString("gameId",gameId);
        return createIntentWithBundle(context, VoteActivity.class, VoteFragment.class, bundle);
    }
}
