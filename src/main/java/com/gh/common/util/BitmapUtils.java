package com.gh.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class BitmapUtils {

    /**
     * Saves the bitmap as a PNG at the path, making its folders first.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // An existing folder is left alone. A failed mkdirs throws here so the error names the
        // folder.
        if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("cannot make " + parent);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored; the stream is closed even if
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
