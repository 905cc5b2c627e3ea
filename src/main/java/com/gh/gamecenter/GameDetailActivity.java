/*
 * Loads the game digest for the "gameId" extra on an IO thread. Back on the main thread, it puts
 * the game's name in the toolbar and its brief in the text view.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.base.ToolBarActivity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A game's page: its name and brief, fetched by its id.
 */
public class GameDetailActivity extends ToolBarActivity {

    /**
     * Builds and starts the intent in one call, unlike the Intent factories of the other pages,
     * which return the intent to the caller.
     */
    public static void openGame(Context context, String gameId, String entrance) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("entrance", entrance);
        context.startActivity(intent);
    }

    /**
     * The game's page with the target (which part of the page to show) in the "target" extra.
     */
    public static void openGameWithTarget(Context context, String gameId, int target, String entrance) {
        context.startActivity(new Intent(context, GameDetailActivity.class)
                .putExtra("gameId", gameId).putExtra("target", target).putExtra("entrance", entrance));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = findViewById(R.id.toolbar_text_content);
        // Only onResponse is overridden, so a failed request is handled by Response itself. The
        // title and text are set only after a successful response.
        RetrofitManager.getInstance(this).getSensitiveApi()
                .getGameDigest(getIntent().getStringExtra("gameId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<GameEntity>() {
                    @Override
                    public void onResponse(GameEntity game) {
                        setToolbarTitle(game.getName());
                        content.setText(game.getBrief());
                    }
                });
    }
}
