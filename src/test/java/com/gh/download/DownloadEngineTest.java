/*
 * Runs the real download path end to end. A loopback HttpServer serves a 50 KiB body at /game.apk,
 * and DownloadManager.add sends an intent to a service. The test then builds DownloadService on
 * that intent and starts it by hand, and a DataChanger watcher waits for a done or neterror
 * status. The tests check the written file and the two kinds of cancel, an unserved path, a
 * partial file already at the target path and a default locale with a decimal comma. setUp nulls
 * the singletons of DownloadManager and DownloadDao, so each test's application gets new ones.
 */
package com.gh.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gh.assistant.download.DownloadDao;
import com.gh.assistant.download.DownloadService;
import com.lightgame.download.DataChanger;
import com.lightgame.download.DataWatcher;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;
import com.lightgame.download.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    private HttpServer server;
    /**
     * A 51200-byte payload; the entity's size and the written file are both compared with it.
     */
    private final byte[] body = new byte[50 * 1024];
    private DataWatcher watcher;

    @Before
    public void setUp() throws Exception {
        // A position-dependent pattern, so a shifted or truncated write fails assertArrayEquals:
        // index 9 gives 279, stored as the byte 23.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free loopback port, which runDownload reads back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.apk", exchange -> {
            // Always answers 200 with the full length and ignores any Range header, which the
            // partial-file test depends on.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Each test has its own application, so the singletons bound to the last one start anew.
        resetSingleton(DownloadManager.class);
        resetSingleton(DownloadDao.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Unregisters the watcher that runDownload registered, so later tests' notifications do
        // not reach it.
        DataChanger.INSTANCE.deleteObserver(watcher);
    }

    @Test
    public void downloadFromLoopbackEndsDoneWithTheFile() throws Exception {
        DownloadEntity done = runDownload("/game.apk");

        assertEquals(DownloadStatus.done, done.getStatus());
        // The path is the one runDownload set through setPath, and the size must equal the whole
        // body.
        assertEquals(FileUtils.getDownloadPath(RuntimeEnvironment.getApplication(), "game.apk"), done.getPath());
        assertEquals(body.length, done.getSize());
        assertArrayEquals(body, Files.readAllBytes(Paths.get(done.getPath())));
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(manager.isDownloadComplete(done.getUrl()));

        // Cancelling without deleting keeps a finished download installable; a full cancel drops it.
        manager.cancel(done.getUrl(), false, true);
        assertTrue(manager.isDownloadComplete(done.getUrl()));
        manager.cancel(done.getUrl());
        assertFalse(manager.isDownloadComplete(done.getUrl()));
        // The full cancel also deletes the file from disk.
        assertFalse(new File(done.getPath()).exists());
    }

    @Test
    public void missingFileEndsInNetworkError() throws Exception {
        // A path with no context gets HttpServer's default 404, which the engine reports as
        // neterror rather than done.
        assertEquals(DownloadStatus.neterror, runDownload("/missing.apk").getStatus());
    }

    @Test
    public void aServerIgnoringRangeGetsTheFileWrittenAfresh() throws Exception {
        // Writes the first 10 KiB of the body at the target path before the download, as if an
        // earlier attempt had stopped there.
        File partial = new File(FileUtils.getDownloadPath(RuntimeEnvironment.getApplication(), "game.apk"));
        Files.write(partial.toPath(), Arrays.copyOf(body, 10 * 1024));

        DownloadEntity done = runDownload("/game.apk");

        assertEquals(DownloadStatus.done, done.getStatus());
        // The server resends all 50 KiB with status 200, so only the plain body passes: the 10 KiB
        // prefix followed by the full body again would fail.
        assertArrayEquals(body, Files.readAllBytes(partial.toPath()));
    }

    @Test
    public void downloadEndsDoneInALocaleWithADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // GERMANY formats decimals with a comma, which exercises locale-dependent number handling
        // during the download; the finally restores the default for later tests in the same JVM.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(DownloadStatus.done, runDownload("/game.apk").getStatus());
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Adds a download of the server path and returns the entity of its first final state.
     */
    private DownloadEntity runDownload(String serverPath) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + serverPath);
        entity.setName("game");
        entity.setPath(FileUtils.getDownloadPath(app, "game.apk"));

        AtomicReference<DownloadEntity> last = new AtomicReference<>();
        // Records an entity once its status is done or neterror and ignores progress updates; it
        // is kept in the field so that tearDown can unregister it.
        watcher = new DataWatcher() {
            @Override
            public void onDataChanged(DownloadEntity downloadEntity) {
                DownloadStatus status = downloadEntity.getStatus();
                if (status == DownloadStatus.done || status == DownloadStatus.neterror) last.set(downloadEntity);
            }
        };
        DataChanger.INSTANCE.addObserver(watcher);
        DownloadManager.getInstance(app).add(entity);

        // The add is sent to DownloadService; run the service on the intent it got.
        Intent intent = shadowOf(app).getNextStartedService();
        // create() runs only onCreate, so onStartCommand is called by hand with the captured
        // intent, flags 0 and startId 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        // Polls for up to 15 s, idling the main looper so that status changes posted to it reach
        // the watcher.
        long deadline = System.currentTimeMillis() + 15000;
        while (last.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no final status seen", last.get());
        return last.get();
    }

    /** Drops the singleton of cls, so its next getInstance binds to this test's application. */
    public static void resetSingleton(Class<?> cls) throws Exception {
        // Expects a static field named instance; set with a null target writes the static field,
        // so the next getInstance builds a new object.
        Field field = cls.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
