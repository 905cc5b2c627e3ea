/*
 * Runs one download: it starts a DownloadThread for the entry and acts as its listener. It turns
 * byte counts into percent and speed and stores them through DownloadDao. Progress goes to the
 * service handler as what 0 messages and status changes go as what 1 messages. start reloads the
 * stored record so the thread resumes from saved progress. pause and cancel only set the thread's
 * flag.
 */
package com.gh.assistant.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.gh.assistant.util.Constants;
import com.gh.assistant.util.Utils;
import com.lightgame.download.DataChanger;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;
import com.lightgame.download.FileUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class DownloadTask implements DownloadListener {

    private DownloadEntity entry;
    private DownloadThread downloadThread;
    private Context context;

    /**
     * 下载进度和速度统计
     */
    private long totalSize;
    private long currSize;
    /**
     * The last percent that was announced; a message is sent only when progress rises above it.
     */
    private double currPercent;
    /**
     * Starts at 0, so the first progress callback always takes the speed-sample branch.
     */
    private long lastTime;
    private long intervalDownloadedSize;

    private Handler handler;

    public DownloadTask(Handler handler, DownloadEntity entry, Context context) {
        this.entry = entry;
        this.handler = handler;
        this.context = context;
        DownloadEntity downloadEntryFromDB = DownloadDao.getInstance(context).get(entry.getUrl());
        // 读到历史记录,说明:不是第一次记录
        if (downloadEntryFromDB != null && downloadEntryFromDB.getSize() != 0) {
            //初始化当前进度
            totalSize = entry.getSize();
            // Seeds a whole-number percent from the entry, so earlier progress is not announced
            // again. For example, progress 512 of size 2048 gives 25.
            currPercent = (int) (entry.getProgress() * 100 / totalSize);
        } else {
            currSize = 0;
            currPercent = 0;
        }

    }

    public void start() {
        // The stored record replaces the passed entry, so the thread updates the persisted object
        // and currSize and currPercent pick up its saved values.
        DownloadEntity downloadEntryFromDB = DownloadDao.getInstance(context).get(entry.getUrl());
        if (downloadEntryFromDB != null) {
            entry = downloadEntryFromDB;
            entry.setStatus(DownloadStatus.downloading);
            Utils.log(DownloadTask.class.getSimpleName(),
                    "start==>load from history:" + entry.getUrl() + "--" + entry.getProgress() + "," + entry.getSize());
            currSize = entry.getProgress();
            currPercent = entry.getPercent();
        } else {
            Utils.log(DownloadTask.class.getSimpleName(), "start==>First log into history!");
        }

        downloadThread = new DownloadThread(context, entry, this);
        downloadThread.setPriority(Thread.MAX_PRIORITY);
        downloadThread.start();
    }

    @Override
    public synchronized void onProgressChanged(long currentProgress, int len) {
        //设置当前进度
        this.currSize = currentProgress;//当前完成
        // Rounds to one decimal with a US-locale format so parseDouble always sees a dot. For
        // example, 1234 of 5000 bytes gives 24.68, which becomes 24.7. Percent stays 0 while the
        // size is unknown.
        double percent = 0.0;
        if (entry.getSize() != 0) {
            percent = currSize * 100.0 / entry.getSize();
            DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
            percent = Double.parseDouble(df.format(percent));
        }
        entry.setProgress(currSize);
        if (percent == 100) {
            entry.setPercent(100);
        } else {
            entry.setPercent(percent);
        }
        if (percent > currPercent) {
            currPercent = percent;
            // Dropping any queued what 0 message first means the handler sees only the newest
            // progress. The same rise also saves progress.
            Message msg = handler.obtainMessage();
            handler.removeMessages(0);
            msg.what = 0;
            msg.obj = entry;
            handler.sendMessage(msg);
            // 保存进度到数据库
            DownloadDao.getInstance(context).newOrUpdate(entry);
        }
        // 每秒统计一次下载速度
        if (System.currentTimeMillis() - lastTime > Constants.SPEED_CHECK_INTERVAL) {
            // Bytes counted since the last sample are divided by 1000, so 300000 bytes gives 300,
            // logged as k/s.
            entry.setSpeed(intervalDownloadedSize / 1000);
            lastTime = System.currentTimeMillis();
            intervalDownloadedSize = 0;
            // 保存速度到数据库
            DownloadDao.getInstance(context).newOrUpdate(entry);
        } else {
            intervalDownloadedSize += len;
        }
        Utils.log(DownloadTask.class.getSimpleName(), "onProgressChanged==>" + entry.getName() + "**" + entry.getPercent() + "%**" + entry.getSpeed() + "k/s");
    }

    @Override
    public void onStatusChanged(DownloadStatus status) {
        // 任务被取消
        if (status == DownloadStatus.cancel || status == DownloadStatus.hijack) {
            // Cancel and hijack reset progress and delete the partial file and the stored record
            // for the URL.
            entry.setProgress(0);
            entry.setPercent(0);
            FileUtils.deleteFile(entry.getPath());
            DownloadDao.getInstance(context).delete(entry.getUrl());
            Utils.log(DownloadTask.class.getSimpleName(), "onStatusChanged==>" + entry.getUrl() + " is calcled!");
        }
        // 任务结束状态
        if (status == DownloadStatus.done) {
            entry.setSpeed(0);
            entry.setProgress(entry.getSize());
            entry.setPercent(100);
        }
        // 任务暂停保存进度
        if (status == DownloadStatus.pause) {
            entry.setSpeed(0);
        }
        // 任务超时或网络错误
        if (status == DownloadStatus.timeout || status == DownloadStatus.neterror) {
            // A timeout or network error pauses every running task and empties the task map
            // through the iterator. It then marks every listed entry paused and stores it, so one
            // failure stops all downloads.
            HashMap<String, DownloadTask> temp = DataChanger.getInstance().getDownloadingTasks();
            Iterator it = temp.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                DownloadTask v = temp.get(key);
                if (v != null) {
                    v.pause();
                }
                it.remove();
            }
            for (Map.Entry<String, DownloadEntity> e : DataChanger.getInstance().getDownloadEntries()
                    .entrySet()) {
                DataChanger.getInstance().pauseDownloadEntries(e.getKey());
                DownloadDao.getInstance(context).newOrUpdate(e.getValue());
            }
        }
        // The status is stored and sent as a what 1 message. The service handler frees the slot
        // for pause, cancel or done.
        entry.setStatus(status);
        DownloadDao.getInstance(context).newOrUpdate(entry);

        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = entry;

        handler.sendMessage(msg);
        Utils.log(DownloadTask.class.getSimpleName(), "onStatusChanged:" + status);
    }

    /**
     * Sets only a flag; the thread checks it after each buffer write, so the stop happens once the
     * next read returns.
     */
    public void cancel() {
        downloadThread.setStatus(DownloadStatus.cancel);
    }


    public void pause() {
        downloadThread.setStatus(DownloadStatus.pause);
    }

}
