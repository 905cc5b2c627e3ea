/*
 * Runs the installer on finished downloads inside a Robolectric activity. The .xapk download is
 * expected to be unpacked first, with its progress kept in the entity's "unzip_status" meta value
 * and the apk extracted into a folder named after the archive. A plain .apk path triggers
 * installation directly, which shows as "triggered_installation" and no unzip status.
 */
package com.gh.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrovio.assistant.HaloApp;
import com.gh.assistant.R;
import com.gh.common.xapk.XapkUnzipStatus;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;
import com.lightgame.utils.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallerTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (HaloApp.getInstance() == null) {
            Field field = HaloApp.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, app);
        }
        // Lets the package manager report that this app may request installs, so installation is
        // not blocked on that permission.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // AppCompatActivity needs an AppCompat theme on the context before it is built.
        app.setTheme(R.style.AppTheme);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The activity is registered with AppManager here and removed in tearDown, so the
        // registration does not carry into the next test.
        AppManager.getInstance().addActivity(activity);
    }

    @After
    public void tearDown() {
        AppManager.getInstance().removeActivity(activity);
    }

    @Test
    public void xapkIsUnpackedBeforeInstall() throws Exception {
        File xapk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game.xapk");
        // A minimal archive holds one entry, named like an apk, with three bytes in it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xapk))) {
            zip.putNextEntry(new ZipEntry("com.example.game.apk"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        DownloadEntity entity = entity(xapk.getAbsolutePath());

        PackageInstaller.installDownload(activity, entity);
        // Unpacking finishes asynchronously, so the test polls for up to five seconds. It runs
        // main-looper tasks each round and sleeps 20 ms in between.
        long deadline = System.currentTimeMillis() + 5000;
        while (!XapkUnzipStatus.SUCCESS.name().equals(entity.getMeta().get("unzip_status"))
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(XapkUnzipStatus.SUCCESS.name(), entity.getMeta().get("unzip_status"));
        // The entry lands beside the archive, in a folder named after it without its extension:
        // files/game/com.example.game.apk.
        assertTrue(new File(xapk.getParentFile(), "game/com.example.game.apk").isFile());
    }

    @Test
    public void apkIsInstalledWithoutUnpacking() {
        // Only the path is set; no file is written for the plain apk case.
        DownloadEntity entity = entity(new File(RuntimeEnvironment.getApplication().getFilesDir(), "game.apk").getAbsolutePath());

        PackageInstaller.installDownload(activity, entity);
        // Runs posted main-thread work before the meta values are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("YES", entity.getMeta().get("triggered_installation"));
        assertNull(entity.getMeta().get("unzip_status"));
    }

    private static DownloadEntity entity(String path) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl("http://localhost/game");
        entity.setName("game");
        entity.setPackageName("com.example.game");
        entity.setPath(path);
        entity.setStatus(DownloadStatus.done);
        return entity;
    }
}
