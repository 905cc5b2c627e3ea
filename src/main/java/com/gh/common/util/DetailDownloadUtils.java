package com.gh.common.util;

import android.content.Context;
import android.view.View;

import com.gh.assistant.util.PackageUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.R;
import com.gh.gamecenter.adapter.viewholder.DetailViewHolder;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;

/**
 * The download bar of a detail page, for the first package of its game: 启动 when that app is
 * installed, else the state of its download (安装 when done, 继续 when stopped, else the
 * percentage), else 下载. A game without packages has no bar.
 */
public class DetailDownloadUtils {

    /**
     * isCheck: look the game's download up in the download manager; without it the download is
     * left out (it was deleted, or the app was installed or removed).
     */
    public static void refreshDownloadState(DetailViewHolder viewHolder, boolean isCheck) {
        GameEntity game = viewHolder.mGameEntity;
        // A null game or a game without packages hides the bar and returns before anything reads
        // the first package.
        if (game == null || game.getApk().isEmpty()) {
            viewHolder.mDownloadBottom.setVisibility(View.GONE);
            return;
        }
        viewHolder.mDownloadBottom.setVisibility(View.VISIBLE);
        Context context = viewHolder.mDownloadPb.getContext();
        // Only the first package is shown, even when the game has several.
        ApkEntity apk = game.getApk().get(0);
        // This is set on every call, so without isCheck an earlier download is dropped and the bar
        // falls back to the states below.
        viewHolder.mDownloadEntity = isCheck ? DownloadManager.getInstance(context).getEntityByUrl(apk.getUrl()) : null;

        // Installed wins over any download state, so a finished download of an installed app shows
        // 启动.
        if (PackageUtils.isInstalled(context, apk.getPackageName())) {
            // The progress is reset so a reused bar shows no fill from its last state.
            viewHolder.mDownloadPb.setProgress(0);
            viewHolder.mDownloadPb.setText(context.getString(R.string.detail_download_launch));
            viewHolder.mDownloadPb.setOnClickListener(v ->
                    PackageUtils.launchApplicationByPackageName(context, apk.getPackageName()));
        } else if (viewHolder.mDownloadEntity != null) {
            updateViewHolder(viewHolder);
        } else {
            viewHolder.mDownloadPb.setProgress(0);
            // The size is added to the label only when it is known.
            viewHolder.mDownloadPb.setText(apk.getSize() == null ? context.getString(R.string.detail_download)
                    : context.getString(R.string.detail_download_size, apk.getSize()));
            viewHolder.mDownloadPb.setOnClickListener(v -> DownloadManager.createDownload(context, game, "下载",
                    viewHolder.mEntrance, viewHolder.mName + ":" + viewHolder.mTitle, false, viewHolder.mTraceEvent));
        }
    }

    /**
     * Shows the holder's download: 安装 when done, 继续 when paused or failed, else its percentage;
     * a tap installs, resumes or opens the download manager.
     */
    public static void updateViewHolder(DetailViewHolder viewHolder) {
        // mDownloadEntity must be set; refreshDownloadState calls this only when it is.
        DownloadEntity entity = viewHolder.mDownloadEntity;
        Context context = viewHolder.mDownloadPb.getContext();
        DownloadStatus status = entity.getStatus();
        // The percentage is truncated: 99.9 shows as 99.
        int percent = (int) entity.getPercent();
        viewHolder.mDownloadPb.setProgress(percent);
        if (status == DownloadStatus.done) {
            viewHolder.mDownloadPb.setText(context.getString(R.string.detail_download_install));
            viewHolder.mDownloadPb.setOnClickListener(v -> PackageInstaller.installPackage(context, entity.getPath()));
        } else if (status == DownloadStatus.pause || status == DownloadStatus.timeout || status == DownloadStatus.neterror) {
            viewHolder.mDownloadPb.setText(context.getString(R.string.detail_download_resume));
            viewHolder.mDownloadPb.setOnClickListener(v -> DownloadManager.getInstance(context).resume(entity.getUrl()));
        } else {
            // Waiting, downloading and any other state show the percentage; a tap opens the
            // download list at tab 0 with this download.
            viewHolder.mDownloadPb.setText(percent + "%");
            viewHolder.mDownloadPb.setOnClickListener(v -> context.startActivity(DownloadManagerActivity
                    .createIntentWithIndex(context, entity.getUrl(), 0, viewHolder.mEntrance)));
        }
    }
}
