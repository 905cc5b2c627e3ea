/*
 * Logs a line whenever a URL's status differs from the one last seen for it, keeping the last
 * status per URL in one static map shared by all callers.
 */
package com.gh.download;

import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;
import com.lightgame.utils.Utils;

import java.util.HashMap;

/**
 * Records each download's changes of status, once per change, leaving out progress-only updates.
 */
public class DownloadDataHelper {

    private static final HashMap<String, DownloadStatus> lastStatus = new HashMap<>();

    public static synchronized void recordDownloadStatus(DownloadEntity entity) {
        // put hands back the status stored before, or null on a URL's first call, so that first
        // call logs null as the earlier status.
        DownloadStatus previous = lastStatus.put(entity.getUrl(), entity.getStatus());
        if (previous != entity.getStatus()) {
            Utils.log("DownloadDataHelper", entity.getName() + " " + previous + " -> " + entity.getStatus());
        }
    }
}
