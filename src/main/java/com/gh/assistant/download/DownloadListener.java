package com.gh.assistant.download;

import com.lightgame.download.DownloadStatus;

/**
 * What a DownloadThread reports to its DownloadTask.
 */
public interface DownloadListener {

    /**
     * @param currentProgress bytes in the file so far
     * @param len bytes of the chunk just written
     */
    void onProgressChanged(long currentProgress, int len);

    /**
     * Called when the thread's download moves to another status.
     */
    void onStatusChanged(DownloadStatus status);
}
