/*
 * Builds the intent that opens the game news search result fragment inside the NormalActivity
 * host, passing the game name, search key, game id and entrance as that fragment's arguments.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.game.GameNewsSearchResultFragment;

@Deprecated
public class NewsSearchActivity extends NormalActivity {
    public static Intent createNewsSearchIntent(Context context, String gameName, String searchKey, String gameId, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", gameName);
        bundle.putString("searchKey", searchKey);
        bundle.putString("gameId", gameId);
        bundle.putString("entrance", entrance);
        return createIntentWithBundle(context, NewsSearchActivity.class, GameNewsSearchResultFragment.class, bundle);
    }
}
