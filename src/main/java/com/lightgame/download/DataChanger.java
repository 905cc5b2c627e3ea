/*
 * Keeps one shared instance holding the download entries and the running DownloadTasks, both keyed
 * by URL. Callers add and remove entries and tasks directly. notifyDataChanged stores the new
 * state of a known entry and passes it to every registered Observer. DataWatcher subclasses
 * receive it as onDataChanged.
 */
package com.lightgame.download;

import com.gh.assistant.download.DownloadTask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

/**
 * The hub of the download engine: it holds the entries known to the service and the running tasks,
 * and hands every changed entry to the registered DataWatchers.
 */
public class DataChanger extends Observable {

    public static final DataChanger INSTANCE = new DataChanger();

    // Insertion order, so the oldest waiting entry is started first.
    private final LinkedHashMap<String, DownloadEntity> downloadEntries = new LinkedHashMap<>();
    private final HashMap<String, DownloadTask> downloadingTasks = new HashMap<>();

    private DataChanger() {
    }

    public static DataChanger getInstance() {
        return INSTANCE;
    }

    public void notifyDataChanged(DownloadEntity entity) {
        // Only an entry already added by URL is replaced. An unknown or null entity is still sent
        // to observers but not stored.
        if (entity != null && downloadEntries.containsKey(entity.getUrl())) {
            downloadEntries.put(entity.getUrl(), entity);
        }
        // java.util.Observable sends nothing unless the changed flag is set first.
        setChanged();
        notifyObservers(entity);
    }

    public LinkedHashMap<String, DownloadEntity> getDownloadEntries() {
        return downloadEntries;
    }

    public void addToDownloadEntries(DownloadEntity entity) {
        downloadEntries.put(entity.getUrl(), entity);
    }

    public void removeDownloadEntry(String url) {
        downloadEntries.remove(url);
    }

    public void pauseDownloadEntries(String url) {
        // Only the status changes here; observers hear of it only through a later
        // notifyDataChanged.
        DownloadEntity entity = downloadEntries.get(url);
        if (entity != null) {
            entity.setStatus(DownloadStatus.pause);
        }
    }

    public HashMap<String, DownloadTask> getDownloadingTasks() {
        return downloadingTasks;
    }

    public int getDownloadingSize() {
        return downloadingTasks.size();
    }

    public void addToDownloadingTask(String url, DownloadTask task) {
        downloadingTasks.put(url, task);
    }

    public void removeDownloadingTask(String url) {
        downloadingTasks.remove(url);
    }

    public void pauseDownloadingTasks(String url) {
        DownloadTask task = downloadingTasks.get(url);
        if (task != null) {
            task.pause();
        }
    }
}
