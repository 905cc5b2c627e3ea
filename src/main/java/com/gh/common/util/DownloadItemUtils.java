package com.gh.common.util;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.util.PackageUtils;
import com.gh.common.exposure.ExposureEvent;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.manager.PackagesManager;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;

/**
 * Keeps a list row in step with the download of its game.
 */
public class DownloadItemUtils {

    /**
     * Stores the download under its platform in the game's entries, or removes it there once
     * cancelled, and redraws the game's row.
     */
    public static void updateItem(Context context, GameEntity gameEntity, DownloadEntity downloadEntity,
                                  RecyclerView.Adapter<?> adapter, int position) {
        if (downloadEntity.getStatus() == DownloadStatus.cancel) {
            gameEntity.getEntryMap().remove(downloadEntity.getPlatform());
        } else {
            gameEntity.getEntryMap().put(downloadEntity.getPlatform(), downloadEntity);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * The download button of a game's row: a tap starts the game when installed, installs a
     * finished download, resumes a paused or failed one, and starts the download of its first
     * package when there is none; the row is then redrawn. A game without packages does nothing.
     */
    public static void bindDownloadButton(Context context, TextView button, GameEntity game, int position,
                                          RecyclerView.Adapter<?> adapter, String entrance, String location, ExposureEvent event) {
        button.setOnClickListener(v -> {
            if (game.getApk().isEmpty()) return;
            ApkEntity apk = game.getApk().get(0);
            DownloadEntity download = DownloadManager.getInstance(context).getDownloadEntityByUrl(apk.getUrl());
            if (PackagesManager.isInstalled(apk.getPackageName())) {
                PackageUtils.launchApplicationByPackageName(context, apk.getPackageName());
            } else if (download == null) {
                DownloadManager.createDownload(context, game, "下载", entrance, location, false, event);
            } else if (download.getStatus() == DownloadStatus.done) {
                PackageInstaller.installDownload(context, download);
            } else if (download.getStatus() == DownloadStatus.pause || download.getStatus() == DownloadStatus.timeout
                    || download.getStatus() == DownloadStatus.neterror) {
                DownloadManager.getInstance(context).resume(download.getUrl());
            }
            adapter.notifyItemChanged(position);
        });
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
