/*
 * Opens on the view chosen by the "index" extra. Indexes 1 and 2 hide the text and put the game
 * update or installed games fragment in the container. Any other index lists every download task
 * from DownloadManager as text, one line each. createIntentWithIndex sets the extras that onCreate
 * reads; the url extra only matters for the text list.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.base.ToolBarActivity;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.download.GameUpdateFragment;
import com.gh.gamecenter.download.InstalledGameFragment;
import com.lightgame.download.DownloadEntity;

/**
 * The downloads of the app, each with its status and percent; the one whose url was given is
 * marked. Index 1 shows the games to update instead, index 2 the installed games.
 */
public class DownloadManagerActivity extends ToolBarActivity {

    public static Intent createIntentWithIndex(Context context, String url, int index, String entrance) {
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("index", index);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("下载管理");
        int index = getIntent().getIntExtra("index", 0);
        // Returns early, so the fragment views never build the text list.
        if (index == 1 || index == 2) {
            findViewById(R.id.download_manager_text).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.download_manager_fragment,
                    index == 1 ? new GameUpdateFragment() : new InstalledGameFragment()).commit();
            return;
        }
        String url = getIntent().getStringExtra("url");
        StringBuilder text = new StringBuilder();
        for (DownloadEntity entity : DownloadManager.getInstance(this).getAll()) {
            // A task is marked when its url contains the given one, so a partial url marks every
            // task that shares it. With no url, nothing is marked.
            text.append(url != null && entity.getUrl().contains(url) ? "▶ " : "")
                    .append(entity.getName()).append("  ")
                    .append(entity.getStatus()).append("  ")
                    .append(entity.getPercent()).append("%\n");
        }
        ((TextView) findViewById(R.id.toolbar_text_content)).setText(text.length() == 0 ? "暂无下载任务" : text);
    }
}
