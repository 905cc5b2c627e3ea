package com.gh.common.util;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.util.PackageUtils;
import com.gh.common.exposure.ExposureEvent;
import com.gh.download.DownloadManager;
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

    /**
     * The download button of a game row: by its label it downloads (下载, 更新, 插件化) or opens
     * (启动, 打开) the game; the callback runs after each click.
     */
    public static void setOnClickListener(Context context, TextView downloadBtn, GameEntity gameEntity, int position,
                                          RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String entrance, String location,
                                          ExposureEvent exposureEvent, EmptyCallback clickCallback) {
        downloadBtn.setOnClickListener(v -> {
            String text = downloadBtn.getText().toString();
            if (("下载".equals(text) || "更新".equals(text) || "插件化".equals(text)) && !gameEntity.getApk().isEmpty()) {
                DownloadManager.createDownload(context, gameEntity, text, entrance, location, false, exposureEvent);
            } else if (("启动".equals(text) || "打开".equals(text)) && !gameEntity.getApk().isEmpty()) {
                PackageUtils.launchApplicationByPackageName(context, gameEntity.getApk().get(0).getPackageName());
            }
            if (clickCallback != null) clickCallback.onCallback();
        });
    }
}
