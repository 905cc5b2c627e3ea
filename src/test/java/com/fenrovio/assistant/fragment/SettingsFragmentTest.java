/*
 * Robolectric tests that call two private methods of SettingsFragment through reflection.
 * formatSize turns a byte count into a megabyte string. getDirSize sums a folder tree but leaves
 * out exo and video-cache folders.
 */
package com.fenrovio.assistant.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final SettingsFragment fragment = new SettingsFragment();

    private Object call(String name, Class<?> type, Object arg) throws Exception {
        // getDeclaredMethod matches the exact parameter type, so formatSize is looked up with the
        // boxed Long.class.
        Method method = SettingsFragment.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return method.invoke(fragment, arg);
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeIsTruncatedMegabytes() throws Exception {
        // 1234567 / 1048576 = 1.1773..., which is cut to two decimals rather than rounded. 1572864
        // is exactly 1.5, so no trailing zero is added.
        assertEquals("1.17M", call("formatSize", Long.class, 1234567L));
        assertEquals("1.5M", call("formatSize", Long.class, 1572864L));
        assertEquals("0.0M", call("formatSize", Long.class, 0L));
    }

    @Test
    public void cacheSizeSkipsVideoCacheAndExoFolders() throws Exception {
        File root = folder.newFolder("cache");
        write(new File(root, "a.bin"), 1000);
        File nested = new File(root, "images");
        nested.mkdirs();
        write(new File(nested, "b.bin"), 500);
        for (String skipped : new String[]{"exo", "video-cache"}) {
            File dir = new File(nested, skipped);
            dir.mkdirs();
            write(new File(dir, "c.bin"), 100000);
        }

        // The expected sum includes File.length() of the two directories themselves, plus the 1000
        // and 500 byte files. Each 100000-byte file under exo and video-cache is left out.
        long expected = root.length() + 1000 + nested.length() + 500;
        assertEquals(expected, call("getDirSize", File.class, root));
        // A skipped folder passed directly as the root also counts as zero.
        assertEquals(0L, call("getDirSize", File.class, new File(nested, "exo")));
    }
}
