package com.gh.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.fenrovio.assistant.HaloApp;
import com.gh.assistant.download.DownloadDao;
import com.gh.assistant.download.DownloadService;
import com.gh.common.util.PackageInstaller;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.lightgame.download.DataChanger;
import com.lightgame.download.DataWatcher;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;
import com.lightgame.download.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's entry to the download engine: it sends add/pause/resume/cancel to DownloadService,
 * answers what is known about a URL from the running entries and the stored ones, and registers
 * DataWatchers on DataChanger.
 */
public class DownloadManager {

    public static final String KEY_DOWNLOAD_ACTION = "key_download_action";
    public static final String KEY_DOWNLOAD_ENTRY = "key_download_entry";

    // Handler messages sent by the download items: resume the URL in obj, pause it, and move on to
    // the next platform queued under the game name in obj.
    private static final int CONTINUE_DOWNLOAD = 291;
    private static final int PAUSE_DOWNLOAD = 292;
    private static final int NEXT_PLATFORM = 293;

    /**
     * Volatile so that the double-checked getInstance sees a fully built instance.
     */
    private static volatile DownloadManager instance;

    private final Context context;
    // Per game name, the platforms whose state is shown in turn.
    private final ArrayMap<String, LinkedBlockingQueue<String>> platformQueues = new ArrayMap<>();
    // Per URL, the state the item button asked for last ("downloading", "pause").
    private final ArrayMap<String, String> statusMap = new ArrayMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CONTINUE_DOWNLOAD) {
                String url = (String) msg.obj;
                putStatus(url, "downloading");
                resume(url);
            } else if (msg.what == PAUSE_DOWNLOAD) {
                String url = (String) msg.obj;
                putStatus(url, "pause");
                pause(url);
            } else if (msg.what == NEXT_PLATFORM) {
                String name = (String) msg.obj;
                LinkedBlockingQueue<String> queue = platformQueues.get(name);
                if (queue != null && queue.size() > 1) {
                    // Moves the head to the tail: [a, b, c] becomes [b, c, a]. The rotation
                    // re-arms itself every 3000 ms while the queue holds more than one platform,
                    // and stops at one or none.
                    queue.offer(queue.poll());
                    Message next = Message.obtain();
                    next.what = NEXT_PLATFORM;
                    next.obj = name;
                    sendMessageDelayed(next, 3000L);
                }
            }
        }
    };

    private DownloadManager(Context context) {
        // The application context, so the singleton never holds an activity. The first caller's
        // context is the one kept.
        this.context = context.getApplicationContext();
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Puts the stored, unfinished downloads back into the engine's list. They have no running task
     * after a restart, so downloading or waiting ones come back paused. Entries already in the list
     * are left as they are, so calling this again is harmless.
     */
    public static void init() {
        // Uses the existing instance's context when there is one; otherwise the app context.
        DownloadManager manager = getInstance(instance != null ? instance.context : HaloApp.getInstance().getApp());
        LinkedHashMap<String, DownloadEntity> entries = DataChanger.getInstance().getDownloadEntries();
        for (DownloadEntity entity : DownloadDao.getInstance(manager.context).getAll()) {
            if (entries.containsKey(entity.getUrl()) || entity.getStatus() == DownloadStatus.done) {
                continue;
            }
            if (entity.getStatus() == DownloadStatus.downloading || entity.getStatus() == DownloadStatus.waiting) {
                entity.setStatus(DownloadStatus.pause);
            }
            DataChanger.getInstance().addToDownloadEntries(entity);
        }
    }

    public void initDownloadService() {
        context.startService(new Intent(context, DownloadService.class));
    }

    public static void createDownload(Context context, GameEntity gameEntity, String method, String entrance,
                                      String location, boolean isSubscribe, Object trace) {
        // The game must have at least one package; get(0) throws on an empty list.
        createDownload(context, gameEntity.getApk().get(0), gameEntity, method, entrance, location, isSubscribe, trace);
    }

    /**
     * Adds a download of one package of a game. A subscribed download is only stored, waiting for
     * WiFi, and is not started.
     */
    public static void createDownload(Context context, ApkEntity apkEntity, GameEntity gameEntity, String method,
                                      String entrance, String location, boolean isSubscribe, Object trace) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(apkEntity.getUrl());
        entity.setName(gameEntity.getName());
        entity.setPath(PackageInstaller.getDownloadPath(gameEntity.getName(), apkEntity.getFormat()));
        entity.setIcon(gameEntity.getIcon());
        entity.setETag(apkEntity.getEtag());
        entity.setPlatform(apkEntity.getPlatform());
        entity.setPackageName(apkEntity.getPackageName());
        entity.setGameId(gameEntity.getId());
        entity.setEntrance(entrance);
        entity.setLocation(location);
        entity.getMeta().put("download_method", method);
        DownloadManager manager = getInstance(context);
        // A subscribed entry bypasses the service: it is stored and added to the list, and the
        // watchers are told right away.
        if (isSubscribe) {
            entity.setStatus(DownloadStatus.subscribe);
            manager.updateDownloadEntity(entity);
            DataChanger.getInstance().addToDownloadEntries(entity);
            DataChanger.getInstance().notifyDataChanged(entity);
        } else {
            manager.add(entity);
        }
    }

    public void add(DownloadEntity entity) {
        sendToService(DownloadStatus.add, entity);
    }

    public void pause(String url) {
        DownloadEntity entity = getEntityByUrl(url);
        // Unknown URLs are ignored.
        if (entity != null) {
            sendToService(DownloadStatus.pause, entity);
        }
    }

    public void resume(String url) {
        DownloadEntity entity = getEntityByUrl(url);
        if (entity != null) {
            sendToService(DownloadStatus.resume, entity);
        }
    }

    public void cancel(String url) {
        cancel(url, true, true);
    }

    /**
     * Cancels the download of url.
     *
     * @param isDeleteFile also deletes the file and the stored record; without it a finished
     *                     download stays on disk and is still complete for isDownloadComplete
     * @param isRemoveEntry stops a running task and takes the entry out of the list, telling the
     *                      watchers with the cancel state
     */
    public void cancel(String url, boolean isDeleteFile, boolean isRemoveEntry) {
        // A stored copy is preferred, so the entry that watchers may be handling right now keeps
        // its state.
        DownloadEntity entity = DownloadDao.getInstance(context).get(url);
        if (entity == null) {
            entity = DataChanger.getInstance().getDownloadEntries().get(url);
        }
        if (entity == null) return;
        if (isRemoveEntry) {
            // Set before sending, so the entry the service receives already carries the cancel
            // state.
            entity.setStatus(DownloadStatus.cancel);
            sendToService(DownloadStatus.cancel, entity);
        }
        if (isDeleteFile) {
            FileUtils.deleteFile(entity.getPath());
            DownloadDao.getInstance(context).delete(url);
        }
    }

    public void updateDownloadEntity(DownloadEntity entity) {
        DownloadDao.getInstance(context).newOrUpdate(entity);
    }

    /**
     * The running entry of url if there is one, else the stored one, else null.
     */
    public DownloadEntity getEntityByUrl(String url) {
        // The running entry comes first because it carries the live status and progress.
        DownloadEntity entity = DataChanger.getInstance().getDownloadEntries().get(url);
        if (entity == null) {
            entity = DownloadDao.getInstance(context).get(url);
        }
        return entity;
    }

    public DownloadEntity getDownloadEntityByUrl(String url) {
        return getEntityByUrl(url);
    }

    /**
     * True when url has finished downloading and its file is still there.
     */
    public boolean isDownloadComplete(String url) {
        DownloadEntity entity = getEntityByUrl(url);
        // A done entry whose file is empty or gone counts as not complete.
        return entity != null && entity.getStatus() == DownloadStatus.done && !FileUtils.isEmptyFile(entity.getPath());
    }

    public boolean isDownloading(String url) {
        DownloadEntity entity = getEntityByUrl(url);
        return entity != null
                && (entity.getStatus() == DownloadStatus.downloading || entity.getStatus() == DownloadStatus.waiting);
    }

    /**
     * Every download, stored or running; a running entry stands in for its stored record.
     */
    public List<DownloadEntity> getAll() {
        LinkedHashMap<String, DownloadEntity> all = new LinkedHashMap<>();
        for (DownloadEntity entity : DownloadDao.getInstance(context).getAll()) {
            all.put(entity.getUrl(), entity);
        }
        // Running entries replace stored ones with the same URL but keep the stored one's place in
        // the order; running-only entries come last.
        all.putAll(DataChanger.getInstance().getDownloadEntries());
        return new ArrayList<>(all.values());
    }

    public List<DownloadEntity> getAllDownloadEntity() {
        return getAll();
    }

    public List<DownloadEntity> getDownloadEntityList() {
        return getAll();
    }

    /**
     * The downloads of one game, keyed by platform.
     */
    public ArrayMap<String, DownloadEntity> getEntryMap(String name) {
        ArrayMap<String, DownloadEntity> map = new ArrayMap<>();
        for (DownloadEntity entity : getAll()) {
            // A null name gives an empty map. With two entries of one platform, the later one in
            // getAll wins.
            if (name != null && name.equals(entity.getName())) {
                map.put(entity.getPlatform(), entity);
            }
        }
        return map;
    }

    public void addObserver(DataWatcher watcher) {
        DataChanger.INSTANCE.addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        DataChanger.INSTANCE.deleteObserver(watcher);
    }

    public void addDataWatcher(DataWatcher watcher) {
        addObserver(watcher);
    }

    public void removeDataWatcher(DataWatcher watcher) {
        removeObserver(watcher);
    }

    public String getStatus(String url) {
        return statusMap.get(url);
    }

    public void putStatus(String url, String status) {
        statusMap.put(url, status);
    }

    public LinkedBlockingQueue<String> getQueue(String name) {
        return platformQueues.get(name);
    }

    public void putQueue(String name, LinkedBlockingQueue<String> queue) {
        platformQueues.put(name, queue);
    }

    public void removePlatform(String name, String platform) {
        LinkedBlockingQueue<String> queue = platformQueues.get(name);
        if (queue != null) {
            queue.remove(platform);
        }
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    private void sendToService(DownloadStatus action, DownloadEntity entity) {
        Intent intent = new Intent(context, DownloadService.class);
        // Sent by constant name, so the service must read it back as a DownloadStatus name.
        intent.putExtra(KEY_DOWNLOAD_ACTION, action.name());
        intent.putExtra(KEY_DOWNLOAD_ENTRY, entity);
        context.startService(intent);
    }
}
