/*
 * Stand-in for BigImageViewer's FrescoImageLoader module, which no registry serves at the version
 * of BigImageViewer that is used: with() initialises Fresco for the app's drawee views, and the
 * loader fetches each big image into a file of the app's cache, which BigImageView then shows.
 */
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FrescoImageLoader implements ImageLoader {

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SparseArray<Future<?>> tasks = new SparseArray<>();

    private FrescoImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "big_image");
    }

    public static FrescoImageLoader with(Context context) {
        Fresco.initialize(context);
        return new FrescoImageLoader(context);
    }

    private File fileOf(Uri uri) {
        return new File(cacheDir, Integer.toHexString(uri.toString().hashCode()));
    }

    @Override
    public void loadImage(int requestId, Uri uri, Callback callback) {
        File file = fileOf(uri);
        if (file.exists()) {
            callback.onCacheHit(requestId, file);
            callback.onSuccess(file);
            return;
        }
        callback.onCacheMiss(requestId, file);
        tasks.put(requestId, executor.submit(() -> {
            callback.onStart();
            try {
                fetch(uri, file, callback);
                callback.onFinish();
                callback.onSuccess(file);
            } catch (Exception e) {
                file.delete();
                callback.onFail(e);
            }
        }));
    }

    /**
     * Downloads with a plain URLConnection straight into a file named by the URI's hash in the
     * app's cache, whereas the library's loader fetches through Fresco's image pipeline and disk
     * cache.
     */
    private void fetch(Uri uri, File file, Callback callback) throws Exception {
        cacheDir.mkdirs();
        URLConnection connection = new URL(uri.toString()).openConnection();
        long total = connection.getContentLengthLong();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (callback != null && total > 0) callback.onProgress((int) (done * 100 / total));
            }
        }
    }

    @Override
    public void prefetch(Uri uri) {
        File file = fileOf(uri);
        if (!file.exists()) {
            executor.submit(() -> {
                try {
                    fetch(uri, file, null);
                } catch (Exception e) {
                    file.delete();
                }
            });
        }
    }

    @Override
    public void cancel(int requestId) {
        Future<?> task = tasks.get(requestId);
        if (task != null) task.cancel(true);
        tasks.remove(requestId);
    }

    @Override
    public void cancelAll() {
        for (int i = 0; i < tasks.size(); i++) tasks.valueAt(i).cancel(true);
        tasks.clear();
    }
}
