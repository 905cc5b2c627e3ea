package com.gh.common.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.entity.GameEntity;
import com.lightgame.download.DownloadEntity;

/**
 * Keeps a list row in step with the download of its game.
 */
public class DownloadItemUtils {

    /**
     * Stores the download under its platform in the game's entries and redraws the game's row.
     */
    public static void updateItem(Context context, GameEntity gameEntity, DownloadEntity downloadEntity,
                                  RecyclerView.Adapter<?> adapter, int position) {
        gameEntity.getEntryMap().put(downloadEntity.getPlatform(), downloadEntity);
        adapter.notifyItemChanged(position);
    }
}
