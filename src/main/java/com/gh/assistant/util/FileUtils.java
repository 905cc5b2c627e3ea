package com.gh.assistant.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件Utils
 */
public class FileUtils {

    private static final String PLATFORM_PIC_DIR = "platform";

    /**
     * Folder of the platform pictures in the app's files dir; made when missing.
     */
    public static String getPlatformPicDir(Context context) {
        File dir = new File(context.getFilesDir(), PLATFORM_PIC_DIR);
        // Made when missing on each call, so callers can write into the path right away.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * GETs url and, on HTTP 200, writes the body to savePath. Returns the response code; a file is
     * left at savePath only when the whole body was written.
     */
    public static int downloadFile(String url, String savePath) throws IOException {
        // A network failure throws from here or from getResponseCode before any file is made.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int responseCode = connection.getResponseCode();
            // Any other code writes nothing and is only handed back, so callers must check for
            // 200.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                File file = new File(savePath);
                boolean done = false;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    done = true;
                } finally {
                    // If reading or writing throws, the partial file is deleted and the exception
                    // still reaches the caller.
                    if (!done) {
                        file.delete();
                    }
                }
            }
            return responseCode;
        } finally {
            // Runs on every path, including errors and codes other than 200.
            connection.disconnect();
        }
    }
}
