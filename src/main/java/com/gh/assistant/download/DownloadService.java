/*
 * Takes download actions from start intents and keeps the number of running downloads under
 * Constants.MAX_DOWNLOADING_SIZE. onStartCommand reads an action name and an entry from the extras
 * and routes them to add, pause, resume or cancel. Running tasks and the entry list live in the
 * DataChanger singleton, and records are stored through DownloadDao keyed by URL. Each task
 * reports back through the shared handler, and a pause, cancel or done status frees its slot for
 * the first waiting entry.
 */
package com.gh.assistant.download;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.gh.assistant.util.Constants;
import com.gh.assistant.util.Utils;
import com.lightgame.download.DataChanger;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;

import java.util.Map;

/**
 * 现实主要的下载逻辑
 */
public class DownloadService extends Service {
    /**
     * Gets messages from every DownloadTask: what 0 carries progress and what 1 a status change,
     * and both are forwarded to DataChanger listeners first. Only pause, cancel or done statuses
     * free the slot; a timeout status is only forwarded.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadEntity entry = (DownloadEntity) msg.obj;
            DataChanger.getInstance().notifyDataChanged(entry);
            if (msg.what == 1 && msg.obj != null) {
                switch (entry.getStatus()) {
                    case pause:
                        removeAndCheckNext(entry);
                        break;
                    case cancel:
                        removeAndCheckNext(entry);
                        break;
                    case done:
                        removeAndCheckNext(entry);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.log(DownloadService.class.getSimpleName(), "onStartCommand");
        // The action string must match a constant name exactly, because valueOf throws for any
        // other name or for null.
        if (intent != null && intent.getExtras() != null) {
            DownloadStatus action = DownloadStatus.valueOf(intent.getStringExtra("key_download_action"));
            DownloadEntity entry = (DownloadEntity) intent.getSerializableExtra("key_download_entry");
            switch (action) {
                case add:
                    addDownload(entry);
                    break;
                case pause:
                // Timeout and network error are handled like a user pause, so the entry keeps its
                // progress and can be resumed.
                case timeout:
                case neterror:
                    pauseDownload(entry);
                    break;
                case resume:
                    resumeDownload(entry);
                    break;
                case cancel:
                    cancelDownload(entry);
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The stored record for the URL replaces the incoming copy, so saved size, progress and ETag
     * carry over. With a limit of 2 and 2 running, the entry is stored as waiting and started
     * later by removeAndCheckNext.
     */
    private synchronized void addDownload(DownloadEntity entry) {
        DownloadEntity downloadEntryFromDB = DownloadDao.getInstance(this).get(entry.getUrl());
        if (downloadEntryFromDB != null) {
            entry = downloadEntryFromDB;
        }
        if (DataChanger.getInstance().getDownloadingSize() >= Constants.MAX_DOWNLOADING_SIZE) {
            entry.setStatus(DownloadStatus.waiting);
            DataChanger.getInstance().addToDownloadEntries(entry);
            DownloadDao.getInstance(this).newOrUpdate(entry);
            DataChanger.getInstance().notifyDataChanged(entry);
        } else {
            startDownload(entry);
        }
        Utils.log(DownloadService.class.getSimpleName(), "addDownload==>" + entry);

    }


    /**
     * The entry is marked downloading before the task starts, and the task is registered under its
     * URL so that pause and cancel can find it. The task gets this service's handler, and that is
     * how its messages come back here.
     */
    private synchronized void startDownload(DownloadEntity entry) {
        entry.setStatus(DownloadStatus.downloading);
        DataChanger.getInstance().addToDownloadEntries(entry);
        DownloadTask task = new DownloadTask(handler, entry, this);
        task.start();
        DataChanger.getInstance().addToDownloadingTask(entry.getUrl(), task);

        DownloadDao.getInstance(this).newOrUpdate(entry);
        DataChanger.getInstance().notifyDataChanged(entry);
        Utils.log(DownloadService.class.getSimpleName(), "startDownload==>" + entry);
    }

    /**
     * Resuming goes through addDownload, so a resumed entry still counts against the limit and may
     * have to wait.
     */
    private synchronized void resumeDownload(DownloadEntity entry) {
        addDownload(entry);
        Utils.log(DownloadService.class.getSimpleName(), "resumeDownload==>" + entry);

    }

    /**
     * DataChanger pauses any running task for the URL, and the pause status is then stored and
     * announced. A null entry is only logged.
     */
    private synchronized void pauseDownload(DownloadEntity entry) {
        if (entry != null) {
            DownloadTask task = DataChanger.getInstance().getDownloadingTasks().get(entry.getUrl());
            if (task != null) {
                entry.setStatus(DownloadStatus.pause);
            }
            DataChanger.getInstance().pauseDownloadingTasks(entry.getUrl());
            entry.setStatus(DownloadStatus.pause);
            DownloadDao.getInstance(this).newOrUpdate(entry);
            DataChanger.getInstance().notifyDataChanged(entry);
        }

        Utils.log(DownloadService.class.getSimpleName(), "pauseDownload==>" + entry);

    }

    private synchronized void cancelDownload(DownloadEntity entry) {

        // The running thread sees the cancel flag after its next buffer write. Its cancel status
        // then deletes the partial file and the stored record.
        DownloadTask task = DataChanger.getInstance().getDownloadingTasks().get(entry.getUrl());
        if (task != null) {
            task.cancel();
            DataChanger.getInstance().removeDownloadingTask(entry.getUrl());
            DataChanger.getInstance().notifyDataChanged(entry);
        }
        //删利completes的entry
        if (entry != null) {
            // The entry leaves the in-memory list even when no task was running, for example a
            // waiting or paused one.
            DataChanger.getInstance().removeDownloadEntry(entry.getUrl());
            DataChanger.getInstance().notifyDataChanged(entry);
        }

        Utils.log(DownloadService.class.getSimpleName(), "cancelDownload==>" + entry);


    }

    /**
     * Frees the URL in both maps, then starts only the first waiting entry in the map's iteration
     * order. The return makes one freed slot start at most one download.
     */
    private synchronized void removeAndCheckNext(DownloadEntity downloadEntryFromDB) {
        DataChanger.getInstance().removeDownloadingTask(downloadEntryFromDB.getUrl());
        DataChanger.getInstance().removeDownloadEntry(downloadEntryFromDB.getUrl());

        for (Map.Entry<String, DownloadEntity> e : DataChanger.getInstance().getDownloadEntries()
                .entrySet()) {
            if (e.getValue().getStatus() == DownloadStatus.waiting) {
                startDownload(e.getValue());
                return;
            }
        }
        Utils.log(DownloadService.class.getSimpleName(), "removeAndCheckNext==>" + downloadEntryFromDB);
    }

}
