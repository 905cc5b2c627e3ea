package com.lightgame.download;

/**
 * States of a download entry. add and resume are also the commands sent to the download service.
 */
public enum DownloadStatus {
    /**
     * Names are lowercase; a stored name must match them exactly when read back with valueOf.
     */
    add,
    pause,
    cancel,
    downloading,
    done,
    waiting,
    resume,
    timeout,
    neterror,
    hijack,
    notfound,
    redirected,
    subscribe,
    delete,
    overflow
}
