/*
 * The constructor starts a background thread right away. That thread walks the folder
 * FileUtils.getDownloadPath gives and the public Downloads folder, reads each .apk with
 * PackageManager, and posts each result to the main thread. There the entry is appended to apkList
 * with an unchecked entry in checkMap and inserted. When both folders are done, a last post calls
 * onNoApkFound or onScanComplete. checkMap is keyed by row position, so removeItem re-keys it and
 * updateSelectState counts it to set the delete button text and the select-all box.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.lightgame.download.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apk files found in the download folders, each with its size and whether its app is
 * installed, and keeps which rows are checked. Scanning runs off the main thread; rows appear as
 * they are found, and the delete button shows the scan and the selection.
 */
public class CleanApkAdapter extends RecyclerView.Adapter<CleanApkAdapter.ViewHolder> {

    public interface OnScanListener {
        void onScanComplete();

        void onNoApkFound();
    }

    private final Context context;
    private final OnScanListener listener;
    private final TextView deleteBtn;
    private final CheckBox selectAll;
    /**
     * The scan thread never changes apkList or checkMap itself; it hands each change to the main
     * thread through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<InstallGameEntity> apkList = new ArrayList<>();
    private ArrayMap<Integer, Boolean> checkMap = new ArrayMap<>();
    /**
     * Volatile so that stopScan, called on another thread, is seen by the scan thread.
     */
    private volatile boolean stopped;

    public CleanApkAdapter(Context context, OnScanListener listener, TextView deleteBtn, CheckBox selectAll) {
        this.context = context;
        this.listener = listener;
        this.deleteBtn = deleteBtn;
        this.selectAll = selectAll;
        // During the scan the delete button reads "停止扫描"; updateSelectState later replaces that
        // text.
        deleteBtn.setText("停止扫描");
        // The thread is not kept, so stopScan's flag is the way to end the scan early.
        new Thread(this::scan).start();
    }

    private void scan() {
        List<File> folders = new ArrayList<>();
        folders.add(new File(FileUtils.getDownloadPath(context, "")));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        for (File folder : folders) {
            scanFolder(folder);
        }
        // Posted after every row post from this thread, and the handler runs posts in order, so
        // apkList is final when one of the two callbacks is picked. After stopScan, only the files
        // found so far are reported.
        handler.post(() -> {
            if (apkList.isEmpty()) {
                listener.onNoApkFound();
            } else {
                listener.onScanComplete();
            }
        });
    }

    private void scanFolder(File folder) {
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Checked before each file at every level of the recursion, so after a stop the walk
            // ends within one file read.
            if (stopped) return;
            if (file.isDirectory()) {
                scanFolder(file);
            } else if (file.getName().endsWith(".apk")) {
                InstallGameEntity entity = readApk(file);
                // apkList.size() - 1 is read when the post runs on the main thread, so each check
                // entry matches the index its row was added at.
                handler.post(() -> {
                    apkList.add(entity);
                    checkMap.put(apkList.size() - 1, false);
                    notifyItemInserted(apkList.size() - 1);
                });
            }
        }
    }

    private InstallGameEntity readApk(File file) {
        InstallGameEntity entity = new InstallGameEntity();
        entity.setGamePath(file.getAbsolutePath());
        entity.setGameSize(file.length());
        entity.setGameName(file.getName());
        PackageManager pm = context.getPackageManager();
        // A file that is not a readable package gives null. The row then keeps the file name as
        // its label, with no icon or version, and no install status is set here.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (archive != null) {
            ApplicationInfo info = archive.applicationInfo;
            entity.setPackageName(archive.packageName);
            entity.setGameVersion(archive.versionName);
            if (info != null) {
                // The archive's paths must point at the file so that getApplicationLabel and
                // getApplicationIcon can load its resources.
                info.sourceDir = file.getAbsolutePath();
                info.publicSourceDir = file.getAbsolutePath();
                entity.setGameName(String.valueOf(pm.getApplicationLabel(info)));
                entity.setGameBm(pm.getApplicationIcon(info));
            }
            try {
                PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
                // 1 means the same versionCode is installed, 2 a different one, and 0 none. These
                // values index the states array in onBindViewHolder.
                entity.setInstallStatus(installed.versionCode == archive.versionCode ? 1 : 2);
            } catch (PackageManager.NameNotFoundException e) {
                entity.setInstallStatus(0);
            }
        }
        return entity;
    }

    public void stopScan() {
        stopped = true;
    }

    public List<InstallGameEntity> getApkList() {
        return apkList;
    }

    public ArrayMap<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    public void setCheckMap(ArrayMap<Integer, Boolean> checkMap) {
        this.checkMap = checkMap;
    }

    /**
     * Removes the row; the check marks of the rows after it move up with them.
     */
    public void removeItem(int position) {
        // Example: with rows [a, b, c, d] and row 1 removed, new row 0 takes old 0, and new rows 1
        // and 2 take old 2 and 3, giving [a, c, d].
        apkList.remove(position);
        ArrayMap<Integer, Boolean> shifted = new ArrayMap<>();
        for (int i = 0; i < apkList.size(); i++) {
            // A missing entry counts as unchecked.
            Boolean checked = checkMap.get(i < position ? i : i + 1);
            shifted.put(i, checked != null && checked);
        }
        checkMap = shifted;
        notifyItemRemoved(position);
    }

    /**
     * Shows the selection on the delete button ("一键删除" when nothing is checked) and keeps the
     * select-all box in step with the rows.
     */
    public void updateSelectState(boolean isChecked, int position) {
        // Counts only positions below apkList's size, so map entries past the last row are
        // ignored.
        int count = 0;
        for (int i = 0; i < apkList.size(); i++) {
            Boolean checked = checkMap.get(i);
            if (checked != null && checked) count++;
        }
        deleteBtn.setText(count == 0 ? "一键删除" : "立即删除(" + count + ")");
        // An empty list never counts as all selected, so the box clears when no rows are left.
        boolean all = count > 0 && count == apkList.size();
        // Changed only when it differs from what the rows give.
        if (selectAll.isChecked() != all) selectAll.setChecked(all);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.clean_apk_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InstallGameEntity entity = apkList.get(position);
        holder.icon.setImageDrawable(entity.getGameBm());
        holder.name.setText(entity.getGameName());
        // Size in MB with two decimals: 3145728 bytes / 1024 / 1024 gives "3.00MB".
        String size = new DecimalFormat("0.00").format(entity.getGameSize() / 1024f / 1024f) + "MB";
        String version = entity.getGameVersion() == null ? "" : "V" + entity.getGameVersion() + "  ";
        holder.size.setText(version + size);
        String[] states = {"未安装", "已安装", "已安装其他版本"};
        holder.status.setText(states[entity.getInstallStatus()]);
        Boolean checked = checkMap.get(position);
        // The listener is cleared before setChecked, so rebinding a recycled row does not write
        // the old state into checkMap.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checked != null && checked);
        holder.check.setOnCheckedChangeListener((button, isChecked) -> {
            // Uses the holder's current adapter position, so a row that moved after removeItem
            // writes to its new index.
            checkMap.put(holder.getAdapterPosition(), isChecked);
            updateSelectState(isChecked, holder.getAdapterPosition());
        });
        // A tap anywhere on the row toggles the box, which runs the listener above.
        holder.itemView.setOnClickListener(v -> holder.check.toggle());
    }

    @Override
    public int getItemCount() {
        return apkList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        final TextView status;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.clean_apk_icon);
            name = itemView.findViewById(R.id.clean_apk_name);
            size = itemView.findViewById(R.id.clean_apk_size);
            status = itemView.findViewById(R.id.clean_apk_status);
            check = itemView.findViewById(R.id.clean_apk_check);
        }
    }
}
