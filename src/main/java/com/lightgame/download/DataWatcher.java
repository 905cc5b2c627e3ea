package com.lightgame.download;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches DataChanger and receives every download entry whose state or progress changed.
 */
public abstract class DataWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        // Any other payload, including null, is ignored.
        if (data instanceof DownloadEntity) {
            onDataChanged((DownloadEntity) data);
        }
    }

    public abstract void onDataChanged(DownloadEntity downloadEntity);
}
