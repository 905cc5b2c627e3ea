package com.gh.gamecenter.game.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.assistant.R;
import com.gh.base.ToolBarActivity;

/**
 * The game submission page, titled by the path it was opened from. Its form (GameUploadFragment)
 * is not in the build yet.
 */
public class GameSubmissionActivity extends ToolBarActivity {

    public static Intent createIntent(Context context, String entrance, String path) {
        Intent intent = new Intent(context, GameSubmissionActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("path", path);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getIntent().getStringExtra("path"));
    }
}
