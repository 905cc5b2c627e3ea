/*
 * Downloads one entry over HTTP on its own thread, appending to a partial file and asking for the
 * remaining bytes with a Range header. It follows one 301 or 302 redirect by hand. If the server
 * answers 200 to a ranged request, it restarts the file. If a stored ETag differs from the one
 * received, it reports hijack. Each buffer written is reported to the listener, and the flag set
 * by setStatus is checked after every write.
 */
package com.gh.assistant.download;

import android.content.Context;
import android.text.TextUtils;

import com.gh.assistant.util.Utils;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 具体下载逻辑
 */
public class DownloadThread extends Thread {
    /**
     * Connect and read timeouts in milliseconds, applied to both the first and the redirected
     * connection.
     */
    private static final int CONNECT_TIME = 5000;
    private static final int READ_TIME = 5000;
    private DownloadListener listener;
    private DownloadStatus status;
    private DownloadEntity entry;
    private Context context;

    public DownloadThread(Context context, DownloadEntity entry, DownloadListener listener) {
        this.entry = entry;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();

        InputStream is;
        BufferedInputStream bis;
        FileOutputStream fos;
        BufferedOutputStream bos;
        try {
            // Creates missing parent folders and an empty file. If mkdirs fails, the stream opened
            // below fails into the catch.
            File file = new File(entry.getPath());
            // 创建文件夹
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent.exists() || parent.mkdirs()) {
                    file.createNewFile();
                }
            }

            // A file with bytes is opened for append. For example, 4096 bytes on disk sends
            // bytes=4096- and continues at offset 4096.
            if (file.length() > 0) {
                fos = new FileOutputStream(entry.getPath(), true);
            } else {
                fos = new FileOutputStream(entry.getPath());
            }
            URL url = new URL(entry.getUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIME);
            conn.setReadTimeout(READ_TIME);
            // RANGE: bytes=0-100
            conn.setRequestProperty("RANGE", "bytes=" + file.length() + "-");
            Utils.log(DownloadThread.class.getSimpleName(), "startPosition-->" + file.length());

            conn.setInstanceFollowRedirects(true);
            int responseCode = conn.getResponseCode();
            //301，302都是重定向状态码
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // 获取new url
                String location = conn.getHeaderField("Location");
                Utils.log("location = " + location);
                //接下来继续访问新页面的url
                URL trueUrl = new URL(location);
                conn = (HttpURLConnection) trueUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(CONNECT_TIME);
                conn.setReadTimeout(READ_TIME);
                // RANGE: bytes=0-100
                conn.setRequestProperty("RANGE", "bytes=" + file.length() + "-");
                Utils.log(DownloadThread.class.getSimpleName(), "startPosition-->" + file.length());
                conn.setInstanceFollowRedirects(true);

            }

            is = conn.getInputStream();
            bis = new BufferedInputStream(is);


            // 服务器忽略 Range 时返回完整内容,需从头写入
            if (file.length() > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                fos.close();
                fos = new FileOutputStream(entry.getPath());
            }
            bos = new BufferedOutputStream(fos);
            long contentLength = conn.getContentLength();
            // 获取etag
            String eTag = conn.getHeaderField("ETag");
            // 去掉"号
            if (!TextUtils.isEmpty(eTag) && eTag.startsWith("\"")
                    && eTag.endsWith("\"")) {
                eTag = eTag.substring(1, eTag.length() - 1);
            }
            String tempTag = entry.getETag();

            // ETag 不一致,链接被劫持
            if (!TextUtils.isEmpty(tempTag) && !tempTag.equals(eTag)) {
                Utils.log("eTag = " + eTag);
                Utils.log("eTag2 = " + tempTag);
                listener.onStatusChanged(DownloadStatus.hijack);
                Utils.log(DownloadThread.class.getSimpleName(), "error-->链接被劫持");
                this.interrupt();
                return;
            }

            //第一次会记录长度
            if (entry.getSize() == 0) {
                entry.setSize(contentLength);
                DownloadDao.getInstance(context).newOrUpdate(entry);
                Utils.log(DownloadThread.class.getSimpleName(), "记录第一次长度");
            }

            Utils.log(
                    DownloadThread.class.getSimpleName(),
                    "progress:" + entry.getProgress() + "/curfilesize:"
                            + file.length() + "=====contentLength:" + contentLength
                            + "/ totalSize:" + entry.getSize());
            // Copies in 2 KB chunks and reports the file's length on disk. A pause or cancel flag
            // reports that status and ends the loop.
            byte[] buffer = new byte[1024 * 2];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                listener.onProgressChanged(file.length(), len);
                if (status == DownloadStatus.pause || status == DownloadStatus.cancel) {
                    listener.onStatusChanged(status);
                    break;
                }
            }
            bos.flush();
            // Done is reported only when the stream ended without a pause or cancel flag.
            if (status != DownloadStatus.pause && status != DownloadStatus.cancel) {
                listener.onStatusChanged(DownloadStatus.done);
            }

            Utils.log(DownloadThread.class.getSimpleName(), "flush==>" + file.length() + ",progress==>" + entry.getProgress());
            bis.close();
            bos.close();

        } catch (Exception e) {
            // A message containing connection timeout maps to timeout, and any other failure,
            // including file errors, maps to neterror. DownloadTask pauses every download for
            // either status.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("connection timeout")) {
                listener.onStatusChanged(DownloadStatus.timeout);
            } else {
                listener.onStatusChanged(DownloadStatus.neterror);
            }

            Utils.log(DownloadThread.class.getSimpleName(), "exception-->" + e.toString());
        }

    }


    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

}
