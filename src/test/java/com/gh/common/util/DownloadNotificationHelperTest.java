/*
 * Drives download notifications through the helper and counts what the Robolectric notification
 * manager holds by id. Each active download is expected to post its own notification under id 888,
 * while all of them share one summary under id 889. Cancelling a download removes its entry, and
 * the summary goes only once no download is left. A download marked as a silent update posts
 * nothing.
 */
package com.gh.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.fenrovio.assistant.HaloApp;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationHelperTest {

    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        // HaloApp's static instance is filled in by reflection with the Robolectric application,
        // but only when it is empty, so an instance set by an earlier test is kept.
        if (HaloApp.getInstance() == null) {
            Field field = HaloApp.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, RuntimeEnvironment.getApplication());
        }
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void downloadsShareOneGroupSummary() {
        DownloadNotificationHelper.addOrUpdateDownloadNotification(entity("a", DownloadStatus.waiting));
        DownloadNotificationHelper.addOrUpdateDownloadNotification(entity("b", DownloadStatus.pause));

        assertEquals(2, count(888));
        assertEquals(1, count(889));

        DownloadNotificationHelper.addOrUpdateDownloadNotification(entity("a", DownloadStatus.cancel));
        // Advancing the main looper by 200 ms lets posted work run before the counts are read
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // One download is still active, so the summary stays.
        assertEquals(1, count(889));

        DownloadNotificationHelper.addOrUpdateDownloadNotification(entity("b", DownloadStatus.cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, count(888));
        assertEquals(0, count(889));
    }

    @Test
    public void silentUpdateShowsNothing() {
        DownloadEntity entity = entity("c", DownloadStatus.waiting);
        // This meta value marks the download as a silent update.
        entity.getMeta().put("extra_download_type", "静默更新");
        DownloadNotificationHelper.addOrUpdateDownloadNotification(entity);

        assertEquals(0, manager.getActiveNotifications().length);
    }

    private int count(int id) {
        int count = 0;
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == id) count++;
        }
        return count;
    }

    private static DownloadEntity entity(String name, DownloadStatus status) {
        DownloadEntity entity = new DownloadEntity();
        // Every field is derived from the name, so entities with different names never share a
        // url, game id, package or path.
        entity.setUrl("http://localhost/" + name + ".apk");
        entity.setName(name);
        entity.setGameId(name);
        entity.setPackageName("com.example." + name);
        entity.setPath("/data/" + name + ".apk");
        entity.setStatus(status);
        return entity;
    }
}
