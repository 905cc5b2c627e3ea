package com.lightgame.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Files of the download engine: where downloads go, free-space check before a download, and
 * removal of files and folders.
 */
public class FileUtils {

    private static final String DOWNLOAD_DIR = "download";

    /**
     * Downloads go to the "download" folder of the app's external files dir, or of its internal
     * files dir when no external storage is mounted.
     */
    public static String getDownloadPath(Context context, String fileName) {
        // Null when external storage is unavailable; the internal files dir is used instead.
        File dir = context.getExternalFilesDir(DOWNLOAD_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
        }
        if (!dir.exists()) {
            // The internal fallback folder may not exist yet.
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * True when the path names no file or an empty one.
     */
    public static boolean isEmptyFile(String path) {
        if (TextUtils.isEmpty(path)) return true;
        File file = new File(path);
        // A directory, or a path to nothing, counts as empty.
        return !file.isFile() || file.length() == 0;
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        // Only regular files; folders go through deleteFolder.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void deleteFolder(File folder) {
        // Contents go first, because File.delete fails on a folder that is not empty.
        deleteDir(folder);
        if (folder != null) {
            folder.delete();
        }
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFolder(file);
            } else {
                file.delete();
            }
        }
    }

    public static String getMimeType(Context context, String path) {
        // This can be empty for paths it cannot read as a URL; the text after the last dot is used
        // instead.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(extension)) {
            int dot = path.lastIndexOf('.');
            if (dot < 0) return null;
            extension = path.substring(dot + 1);
        }
        // Lower-cased because the map's keys are lowercase.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * Checks the free space of the storage against a package size such as "25.3MB" or "800KB".
     * Returns an empty string when the download may start, else the text to show the user.
     */
    public static String isCanDownload(String size) {
        File storage = Environment.getExternalStorageDirectory();
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The data dir is checked when external storage is not mounted.
            storage = Environment.getDataDirectory();
        }
        // A size that cannot be read parses to 0, so the check passes.
        long needed = parseSize(size);
        if (storage.getUsableSpace() < needed) {
            return "手机存储空间不足，请清理后再下载";
        }
        return "";
    }

    private static long parseSize(String size) {
        if (TextUtils.isEmpty(size)) return 0;
        String text = size.trim().toUpperCase(Locale.ROOT);
        long unit = 1;
        // G, M and K work without the B; no suffix means bytes. Example: "25.3MB" gives 25.3 ×
        // 1048576 = 26528972 bytes.
        if (text.endsWith("GB") || text.endsWith("G")) {
            unit = 1024L * 1024 * 1024;
        } else if (text.endsWith("MB") || text.endsWith("M")) {
            unit = 1024L * 1024;
        } else if (text.endsWith("KB") || text.endsWith("K")) {
            unit = 1024L;
        }
        // Keeps only digits and dots; text such as "1.2.3" fails to parse and gives 0.
        String number = text.replaceAll("[^0-9.]", "");
        if (number.isEmpty()) return 0;
        try {
            return (long) (Double.parseDouble(number) * unit);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
