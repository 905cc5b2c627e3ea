/*
 * Keeps each game's download state in step with its list item and turns that state into the text,
 * colors and visibility of the item's views. initializeGameMap groups every download task by name
 * and platform. processDate takes one status update, keeps DownloadManager's per-name platform
 * queue and the game's entryMap in step, and asks the adapter to redraw the item. updateItem then
 * reads entryMap, and for multi-APK games that queue, to fill the item, ending in changeStatus
 * when an entry is active. The click listener decides what to do from the button text that
 * rendering set, so that text doubles as the item's state and must match the literals compared in
 * onClick.
 */
package com.gh.assistant.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Message;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gh.assistant.R;
import com.lightgame.download.DownloadEntity;
import com.gh.download.DownloadManager;
import com.lightgame.download.DownloadStatus;
import com.lightgame.download.FileUtils;
import com.gh.common.util.NetworkUtils;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.assistant.entity.GameEntity;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadItemUtils {

    /**
     * 按游戏名和平台把所有下载任务分组
     *
     * @param context 上下文
     */
    public static void initializeGameMap(Context context, ArrayMap<String, ArrayMap<String, DownloadEntity>> gameMap) {
        // Clearing first makes the map mirror exactly what getAll returns, so names with no tasks
        // left drop out. If two tasks share both name and platform, the later one in the list
        // overwrites the earlier, so each inner map holds at most one entity per platform.
        gameMap.clear();
        List<DownloadEntity> list = DownloadManager.getInstance(context).getAll();
        // Example: tasks (A, p1), (A, p2), (B, p1) produce {A: {p1, p2}, B: {p1}}.
        for (int i = 0, size = list.size(); i < size; i++) {
            String name = list.get(i).getName();
            ArrayMap<String, DownloadEntity> map = gameMap.get(name);
            if (map == null) {
                map = new ArrayMap<>();
                gameMap.put(name, map);
            }
            map.put(list.get(i).getPlatform(), list.get(i));
        }
    }

    /**
     * 根据下载状态更新平台队列和entryMap，并刷新对应的item
     *
     * @param context
     * @param downloadEntity
     */
    public static void processDate(Context context, GameEntity detailedEntity, DownloadEntity downloadEntity,
                                   RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        // The queue lives in DownloadManager under the game name, so every call for that name
        // shares it; creating and registering it here lets later calls and updatePluginItem see
        // the same instance.
        LinkedBlockingQueue<String> queue = DownloadManager.getInstance(context).getQueue(downloadEntity.getName());
        if (queue == null) {
            queue = new LinkedBlockingQueue<>();
            DownloadManager.getInstance(context).putQueue(downloadEntity.getName(), queue);
        }

        String platform = downloadEntity.getPlatform();
        ArrayMap<String, DownloadEntity> entryMap = detailedEntity.getEntryMap();
        DownloadStatus status = downloadEntity.getStatus();

        // Paused, cancelled and finished downloads leave the platform queue. Paused and finished
        // ones are still stored in entryMap, so the item keeps showing their last state; cancelled
        // ones are removed from it.
        if (status.equals(DownloadStatus.pause) || status.equals(DownloadStatus.cancel) || status.equals(DownloadStatus.done)) {
            queue.remove(platform);
            if (entryMap == null) {
                entryMap = new ArrayMap<>();
                detailedEntity.setEntryMap(entryMap);
            }
            if (status.equals(DownloadStatus.cancel)) {
                entryMap.remove(platform);
            } else {
                entryMap.put(platform, downloadEntity);
            }
            // The redraw is skipped when DownloadManager's stored status for this URL is "pause";
            // a URL with no stored status counts as not paused and does redraw. entryMap is
            // updated either way.
            if (!"pause".equals(DownloadManager.getInstance(context).getStatus(downloadEntity.getUrl()))) {
                adapter.notifyItemChanged(position);
            }
        } else {
            // The contains check keeps each platform in the queue at most once, so repeated
            // progress updates from one platform do not add duplicates.
            if (!queue.contains(platform)) {
                queue.offer(platform);
                // The delayed DOWNLOAD_ROLL message is sent only when the queue grows to exactly
                // two entries. A third or later platform does not schedule another one.
                if (queue.size() == 2) {
                    Message msg = Message.obtain();
                    msg.obj = downloadEntity.getName();
                    msg.what = Constants.DOWNLOAD_ROLL;
                    DownloadManager.getInstance(context).sendMessageDelayed(msg, 3000L);
                }
            }

            // Only the platform at the head of the queue writes into entryMap and triggers a
            // redraw. Example: with queue [p1, p2], an update for p2 changes nothing here; once p1
            // is paused, cancelled or done it leaves the queue and p2 becomes the head.
            if (platform.equals(queue.peek())) {
                if (entryMap == null) {
                    entryMap = new ArrayMap<>();
                    detailedEntity.setEntryMap(entryMap);
                }
                entryMap.put(platform, downloadEntity);
                if (!"pause".equals(DownloadManager.getInstance(context).getStatus(downloadEntity.getUrl()))) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * @param context               上下文
     * @param download_info         info
     * @param game_progressbar      进度
     * @param game_ll_info          info外包progressbar、speed和percentage
     * @param download_speed        速度
     * @param download_percentage   百分比
     * @param downloadBtn           大的状态文字
     */
    public static void changeStatus(Context context, TextView download_info, ProgressBar game_progressbar, LinearLayout game_ll_info,
                                    TextView download_speed, TextView download_percentage, TextView downloadBtn, DownloadEntity entity,
                                    boolean isShowPlatform, boolean canChangeStatus) {
        // Every call switches the item to progress mode whatever the status. A status outside the
        // four branches below leaves the bar, texts and button as they already were.
        download_info.setVisibility(View.GONE);
        game_progressbar.setVisibility(View.VISIBLE);
        game_ll_info.setVisibility(View.VISIBLE);

        // The display name can be null; the platform prefix is then dropped even when
        // isShowPlatform is true.
        String platform = PlatformUtils.getInstance(context).getPlatformName(entity.getPlatform());

        int[] btn_colors = {Color.WHITE, context.getResources().getColor(R.color.theme)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList btn_sl = new ColorStateList(states, btn_colors);

        DownloadStatus status = entity.getStatus();
        if (status.equals(DownloadStatus.downloading)) {
            // While downloading, a stored "pause" status for the URL leaves the bar and texts
            // untouched, but the button below is still set to "暂停" when canChangeStatus is true.
            if (!"pause".equals(DownloadManager.getInstance(context).getStatus(entity.getUrl()))) {
                // Percent is scaled by 10 and truncated, on the same scale where the done branch
                // sets 1000. Example: 45.37 becomes 453.
                game_progressbar.setProgress((int) (entity.getPercent() * 10));
                if (isShowPlatform && platform != null) {
                    // The remaining time is computed from size, progress and speed times 1024, so
                    // a speed of 200 is passed as 204800.
                    download_speed.setText(String.format("%s - %s(剩%s)", platform,
                            SpeedUtils.getSpeed(entity.getSpeed()),
                            SpeedUtils.getRemainTime(entity.getSize(), entity.getProgress(),
                                    entity.getSpeed() * 1024L)));
                } else {
                    download_speed.setText(String.format("%s(剩%s)", SpeedUtils.getSpeed(entity.getSpeed()),
                            SpeedUtils.getRemainTime(entity.getSize(), entity.getProgress(),
                                    entity.getSpeed() * 1024L)));
                }
                download_percentage.setText(entity.getPercent() + "%");
            }
            // When canChangeStatus is false, as in the multi-APK path, the button keeps the text
            // chosen by updatePluginItem and only the progress views follow the download.
            if (canChangeStatus) {
                downloadBtn.setText("暂停");
                downloadBtn.setTextColor(Color.WHITE);
                downloadBtn.setBackgroundResource(R.drawable.game_item_btn_pause_style);
            }
        } else if (status.equals(DownloadStatus.waiting)) {
            // Waiting keeps the last percent on the bar and replaces the speed with the waiting
            // label, while the button offers "暂停" in the downloading style.
            game_progressbar.setProgress((int) (entity.getPercent() * 10));
            if (isShowPlatform && platform != null) {
                download_speed.setText(String.format("%s - 等待", platform));
            } else {
                download_speed.setText("等待");
            }
            download_percentage.setText(entity.getPercent() + "%");
            if (canChangeStatus) {
                downloadBtn.setText("暂停");
                downloadBtn.setTextColor(Color.WHITE);
                downloadBtn.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
            }
        } else if (status.equals(DownloadStatus.pause) || status.equals(DownloadStatus.timeout) || status.equals(DownloadStatus.neterror)) {
            // Pause, timeout and network error share one rendering, so a failed download shows as
            // paused and its button offers "继续", which the click handler turns into
            // CONTINUE_DOWNLOAD_TASK.
            game_progressbar.setProgress((int) (entity.getPercent() * 10));
            if (isShowPlatform && platform != null) {
                download_speed.setText(String.format("%s - 暂停", platform));
            } else {
                download_speed.setText("暂停");
            }
            download_percentage.setText(entity.getPercent() + "%");
            if (canChangeStatus) {
                downloadBtn.setText("继续");
                downloadBtn.setTextColor(Color.WHITE);
                downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
            }
        } else if (status.equals(DownloadStatus.done)) {
            // Done forces a full bar and 100% whatever percent the entity holds, and "安装" routes
            // the next click to install.
            game_progressbar.setProgress(1000);
            if (isShowPlatform && platform != null) {
                download_speed.setText(String.format("%s - 下载完成", platform));
            } else {
                download_speed.setText("下载完成");
            }
            download_percentage.setText("100%");
            if (canChangeStatus) {
                downloadBtn.setText("安装");
                downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
                downloadBtn.setTextColor(Color.WHITE);
            }
        }
    }

    public static void updateNormalItem(Context context, TextView download_info, ProgressBar game_progressbar, LinearLayout game_ll_info,
                                        TextView download_speed, TextView download_percentage, TextView downloadBtn, GameEntity detailedEntity, boolean isShowPlatform) {
        // Only the first key of entryMap is looked at; other platforms in the map are not shown
        // here.
        ArrayMap<String, DownloadEntity> entryMap = detailedEntity.getEntryMap();
        if (entryMap != null && !entryMap.isEmpty()) {
            String platform0 = entryMap.keyAt(0);
            DownloadEntity downloadEntity = entryMap.get(platform0);

            // For a pluggable game the entry is shown only if its platform equals the first APK's
            // platform. Example: pluggable, apk[0] on p1 and entry on p2 falls through to the idle
            // rendering, which shows "插件化".
            if (downloadEntity != null && !(detailedEntity.isPluggable() && !detailedEntity.getApk().get(0).getPlatform().equals(downloadEntity.getPlatform()))) {
                changeStatus(context, download_info, game_progressbar, game_ll_info, download_speed, download_percentage, downloadBtn,
                        downloadEntity, isShowPlatform, true);
                return;
            }
        }
        // Idle mode: the info text replaces the progress views and the button text is chosen from
        // install state.
        download_info.setVisibility(View.VISIBLE);
        game_progressbar.setVisibility(View.GONE);
        game_ll_info.setVisibility(View.GONE);

        downloadBtn.setTextColor(Color.WHITE);
        if (detailedEntity.isPluggable()) {
            downloadBtn.setText("插件化");
            downloadBtn.setBackgroundResource(R.drawable.game_item_btn_plugin_style);
        } else {
            // Installed and updatable gives "更新"; installed with a non-empty tag list and
            // isSignature false gives "插件化"; any other installed case gives "启动". These two last
            // branches set no background resource.
            if (PackageManager.isInstalled(detailedEntity.getApk().get(0).getPackageName())) {
                if (PackageManager.isCanUpdate(detailedEntity.getApk().get(0).getPackageName())) {
                    downloadBtn.setText("更新");
                    downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
                } else {
                    PackageManager mPackageManager = new PackageManager(context);
                    if (detailedEntity.getTag() != null && detailedEntity.getTag().size() != 0 && !mPackageManager.isSignature(detailedEntity.getApk().get(0).getPackageName())) {
                        downloadBtn.setText("插件化");
                    } else {
                        downloadBtn.setText("启动");

                    }
                }
            } else {
                downloadBtn.setText("下载");
                downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
            }
        }
    }

    public static void updatePluginItem(Context context, TextView download_info, ProgressBar game_progressbar, LinearLayout game_ll_info,
                                        TextView download_speed, TextView download_percentage, TextView downloadBtn, GameEntity detailedEntity, boolean isShowPlatform) {
        // Each count is gathered independently, and their priority is applied below.
        int pluginCount = 0;
        int installCount = 0;
        int downloadCount = 0;
        int updateCount = 0;
        ArrayMap<String, DownloadEntity> entryMap = detailedEntity.getEntryMap();
        if (entryMap != null && !entryMap.isEmpty()) {
            for (String key : entryMap.keySet()) {
                // downloadCount counts entries whose download has finished, over all platforms in
                // entryMap.
                if (entryMap.get(key).getStatus().equals(DownloadStatus.done)) {
                    downloadCount++;
                }
            }
        }
        // updateCount counts APKs whose package isCanUpdate reports as updatable.
        for (ApkEntity apkEntity : detailedEntity.getApk()) {
            if (PackageManager.isCanUpdate(apkEntity.getPackageName())) {
                updateCount++;
            }
        }

        PackageManager packageManager = new PackageManager(context);
        // Installed packages are split by isSignature: false counts toward pluginCount, true
        // toward installCount.
        for (ApkEntity apkEntity : detailedEntity.getApk()) {
            if (PackageManager.isInstalled(apkEntity.getPackageName())) {
                if (!packageManager.isSignature(apkEntity.getPackageName())) {
                    pluginCount++;
                } else {
                    installCount++;
                }
            }
        }

        downloadBtn.setTextColor(Color.WHITE);
        // Priority is finished download, then update, then installed, then plugin, else download.
        // Example: one done entry plus two installed APKs passing isSignature gives "安装".
        if (downloadCount != 0) {
            downloadBtn.setText("安装");
            downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
        } else if (updateCount != 0) {
            downloadBtn.setText("更新");
            downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
        } else if (installCount != 0) {
            downloadBtn.setText("打开");
        } else if (pluginCount != 0) {
            downloadBtn.setText("插件化");
        } else {
            downloadBtn.setText("下载");
            downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
        }

        if (entryMap != null && !entryMap.isEmpty()) {
            // The entry shown is the one at the head of the shared platform queue, or the first
            // entry when the queue is missing or empty. If the head platform has no entry,
            // downloadEntity stays null and the item goes idle although entryMap is not empty.
            LinkedBlockingQueue<String> queue = DownloadManager.getInstance(context).getQueue(detailedEntity.getName());
            DownloadEntity downloadEntity = null;
            if (queue != null && !queue.isEmpty()) {
                downloadEntity = entryMap.get(queue.peek());
            } else {
                downloadEntity = entryMap.get(entryMap.keyAt(0));
            }

            if (downloadEntity != null) {
                // Passing false keeps the priority text set above on the button while the progress
                // views show the chosen entry.
                changeStatus(context, download_info, game_progressbar, game_ll_info, download_speed, download_percentage, downloadBtn,
                        downloadEntity, isShowPlatform, false);
                return;
            }
        }
        // Idle mode here keeps the button text chosen above.
        download_info.setVisibility(View.VISIBLE);

        game_progressbar.setVisibility(View.GONE);
        game_ll_info.setVisibility(View.GONE);
    }

    public static void updateItem(Context context, TextView download_info, ProgressBar game_progressbar, LinearLayout game_ll_info,
                                  TextView download_speed, TextView download_percentage, TextView downloadBtn, GameEntity entity, boolean isShowPlatform) {
        // The button is made visible first because the no-APK branch hides it, so a view hidden by
        // an earlier call is shown again.
        downloadBtn.setVisibility(View.VISIBLE);
        // A null or empty APK list shows only the info text, with no button or progress.
        if (entity.getApk() == null || entity.getApk().isEmpty()) {
            download_info.setVisibility(View.VISIBLE);
            game_progressbar.setVisibility(View.GONE);
            game_ll_info.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.GONE);
        } else if (entity.getApk().size() == 1) {
            updateNormalItem(context, download_info, game_progressbar, game_ll_info, download_speed, download_percentage, downloadBtn, entity, isShowPlatform);
        } else {
            updatePluginItem(context, download_info, game_progressbar, game_ll_info, download_speed, download_percentage, downloadBtn, entity, isShowPlatform);
        }
    }

    /**
     * 忽略isShowPlatform和statusMap，始终显示平台
     *
     * @param context
     * @param download_info
     * @param game_progressbar
     * @param download_speed
     * @param download_percentage
     * @param downloadBtn
     * @param entity
     */
    public static void updateItem(Context context, TextView download_info, ProgressBar game_progressbar, LinearLayout game_ll_info,
                                  TextView download_speed, TextView download_percentage, TextView downloadBtn, GameEntity entity, boolean isShowPlatform, ArrayMap<String, String> statusMap) {
        // isShowPlatform and statusMap are not passed on; true is always used.
        updateItem(context, download_info, game_progressbar, game_ll_info, download_speed, download_percentage, downloadBtn, entity, true);
    }

    /**
     * 设置单个下载、安装按钮的点击监听
     *
     * @param downloadBtn
     * @param detailedEntity
     */
    public static void setNormalOnClickListener(final Context context, final TextView downloadBtn, final GameEntity detailedEntity, final int position,
                                                final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, final String entrance) {
        // Each click is dispatched on the button's current text, so the literals compared here
        // must match those set by the render methods, download and plugin.
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String btnText = downloadBtn.getText().toString();
                if ("下载".equals(btnText)) {
                    // On Wi-Fi the download starts at once; otherwise a confirmation dialog is
                    // shown and the download starts only on confirm.
                    if (NetworkUtils.isWifiConnected(context)) {
                        download(context, detailedEntity, downloadBtn, entrance);
                    } else {
                        DialogUtils.showDownloadDialog(context, new DialogUtils.ConfiremListener() {
                            @Override
                            public void onConfirem() {
                                download(context, detailedEntity, downloadBtn, entrance);
                            }
                        });
                    }
                } else if ("插件化".equals(btnText)) {
                    // Confirming records an event and calls AssetsUtils.installGh; declining goes
                    // on to plugin, behind the same Wi-Fi check as a normal download.
                    DialogUtils.showWarningDialog(context, "提示", "为了保证正常使用加速和插件化功能，建议立即升级光环助手2.2版本（此次升级无需下载）", "暂不升级", "立即升级", new DialogUtils.ConfiremListener() {
                        @Override
                        public void onConfirem() {
                            Properties properties = new Properties();
                            properties.setProperty("首页", "点击插件化");
                            StatService.trackCustomKVEvent(context, "立即升级", properties);
                            AssetsUtils.installGh(context);
                        }
                    }, new DialogUtils.CancelListener() {
                        @Override
                        public void onCancel() {
                            if (NetworkUtils.isWifiConnected(context)) {
                                plugin(context, detailedEntity, downloadBtn, entrance);
                            } else {
                                DialogUtils.showDownloadDialog(context, new DialogUtils.ConfiremListener() {
                                    @Override
                                    public void onConfirem() {
                                        plugin(context, detailedEntity, downloadBtn, entrance);
                                    }
                                });
                            }
                        }
                    });

                } else if ("安装".equals(btnText)) {
                    // The "安装" text is set only when entryMap has an entry, which install needs.
                    install(context, detailedEntity, position, adapter);
                } else if ("启动".equals(btnText)) {
                    Map<String, Object> kv = new HashMap<>();
                    kv.put("版本", detailedEntity.getApk().get(0).getPlatform());
                    // Launches the package of the first APK.
                    PackageUtils.launchApplicationByPackageName(context, detailedEntity.getApk().get(0).getPackageName());
                } else if ("下载中".equals(btnText)) {

                } else if ("更新".equals(btnText)) {
                    if (!NetworkUtils.isWifiConnected(context)) {
                        DialogUtils.showDownloadDialog(context, new DialogUtils.ConfiremListener() {
                            @Override
                            public void onConfirem() {
                            }
                        });
                    }

                } else if ("继续".equals(btnText)) {
                    // Continue and pause are posted to DownloadManager as messages with zero
                    // delay, carrying the first APK's URL, rather than acting on the task
                    // directly.
                    String url = detailedEntity.getApk().get(0).getUrl();
                    Message msg = Message.obtain();
                    msg.what = Constants.CONTINUE_DOWNLOAD_TASK;
                    msg.obj = url;
                    DownloadManager.getInstance(context).sendMessageDelayed(msg, 0);
                } else if ("暂停".equals(btnText)) {
                    String url = detailedEntity.getApk().get(0).getUrl();
                    Message msg = Message.obtain();
                    msg.what = Constants.PAUSE_DOWNLOAD_TASK;
                    msg.obj = url;
                    // The background changes at once, before the pause message is handled; the
                    // text stays until the next render.
                    downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
                    DownloadManager.getInstance(context).sendMessageDelayed(msg, 0);
                }
            }
        });
    }

    public static void setPluginOnClickListener(final Context context, final TextView downloadBtn, final TextView download_speed, final TextView download_percentage,
                                                final GameEntity detailedEntity, final String entrance, final String location) {
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public static void download(Context context, GameEntity detailedEntity, TextView downloadBtn, String entrance) {
        // isCanDownload returns an empty or null message when the first APK's size is accepted;
        // any other message is shown as a toast and nothing is queued.
        String msg = FileUtils.isCanDownload(detailedEntity.getApk().get(0).getSize());
        if (TextUtils.isEmpty(msg)) {
            addDownloadEntry(context, detailedEntity, 0, entrance);
            Toast.makeText(context, detailedEntity.getName() + "已加入下载队列", Toast.LENGTH_SHORT).show();
            int[] btn_colors = {Color.WHITE, context.getResources().getColor(R.color.theme)};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{};
            ColorStateList btn_sl = new ColorStateList(states, btn_colors);
            // The button switches to "暂停" before any progress update arrives, and putStatus
            // records "downloading" for the URL so the "pause" checks in processDate and
            // changeStatus let redraws through.
            downloadBtn.setText("暂停");
            downloadBtn.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
            downloadBtn.setTextColor(btn_sl);
            DownloadManager.getInstance(context).putStatus(detailedEntity.getApk().get(0).getUrl(), "downloading");
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void plugin(Context context, GameEntity detailedEntity, TextView downloadBtn, String entrance) {
        // Same steps as download, with a custom event recorded before the entry is added.
        String msg = FileUtils.isCanDownload(detailedEntity.getApk().get(0).getSize());
        if (TextUtils.isEmpty(msg)) {
            StatService.trackCustomEvent(context, "插件化游戏", "插件化");
            addDownloadEntry(context, detailedEntity, 0, entrance);
            Toast.makeText(context, detailedEntity.getName() + "已加入下载队列", Toast.LENGTH_SHORT).show();
            int[] btn_colors = {Color.WHITE, context.getResources().getColor(R.color.theme)};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{};
            ColorStateList btn_sl = new ColorStateList(states, btn_colors);
            downloadBtn.setText("暂停");
            downloadBtn.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
            downloadBtn.setTextColor(btn_sl);
            DownloadManager.getInstance(context).putStatus(detailedEntity.getApk().get(0).getUrl(), "downloading");
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void install(final Context context, GameEntity detailedEntity, int position, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // Requires a non-null, non-empty entryMap; only its first entry is installed.
        DownloadEntity downloadEntity = detailedEntity.getEntryMap().get(detailedEntity.getEntryMap().keyAt(0));
        final String path = downloadEntity.getPath();
        // A missing or empty file cancels the task by URL, drops the entry and redraws, so the
        // item returns to idle and offers a fresh download.
        if (FileUtils.isEmptyFile(path)) {// 文件被删除了
            Toast.makeText(context, "解析包出错（可能被误删了），请重新下载", Toast.LENGTH_SHORT).show();
            DownloadManager.getInstance(context).cancel(detailedEntity.getEntryMap().get(detailedEntity.getEntryMap().keyAt(0)).getUrl());
            detailedEntity.getEntryMap().remove(detailedEntity.getEntryMap().keyAt(0));
            adapter.notifyItemChanged(position);
            return;
        }

        PackageManager manager = new PackageManager(context);

        // When launchSetup returns false, a dialog whose confirm starts the uninstall intent for
        // this path is shown; otherwise the install intent for the file is started.
        if (!manager.launchSetup(path)) {
            DialogUtils.showPluginDialog(context, new DialogUtils.ConfiremListener() {
                @Override
                public void onConfirem() {
                    context.startActivity(PackageUtils.getUninstallIntent(context, path));
                }
            });
        } else {
            context.startActivity(PackageUtils.getInstallIntent(path));
        }

    }

    private static void addDownloadEntry(Context context, GameEntity gameEntity, int position, String entrance) {
        // position picks the APK from the game's list; callers pass 0, the first APK.
        ApkEntity apkEntity = gameEntity.getApk().get(position);
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(apkEntity.getUrl());
        entity.setName(gameEntity.getName());
        // The file name is the MD5 of the game name plus the current time in milliseconds, so
        // repeated downloads of one game get distinct files.
        entity.setPath(FileUtils.getDownloadPath(context, MD5Utils.getContentMD5(gameEntity.getName() + "_" + System.currentTimeMillis()) + ".apk"));
        entity.setIcon(gameEntity.getIcon());
        entity.setETag(apkEntity.getEtag());
        entity.setPlatform(apkEntity.getPlatform());
        entity.setGameId(gameEntity.getId());
        entity.setPluggable(gameEntity.isPluggable());
        entity.setEntrance(entrance);
        entity.setLocation("游戏详情:" + gameEntity.getName());
        entity.setPackageName(apkEntity.getPackageName());

        // The manager takes ownership of the task from here; its status updates reach the list
        // through processDate.
        DownloadManager.getInstance(context).add(entity);
    }

    public static void setOnClickListener(Context context, TextView downloadBtn, final TextView download_speed, final TextView download_percentage, GameEntity detailedEntity, final int position, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String entrance, String location) {
        // Only context, button, game, position, adapter and entrance are passed on to the
        // single-button listener.
        DownloadItemUtils.setNormalOnClickListener(context, downloadBtn, detailedEntity, position, adapter, entrance);
    }
}
