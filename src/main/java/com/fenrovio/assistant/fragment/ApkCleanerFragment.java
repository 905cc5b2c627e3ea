/*
 * Lists installer packages that a scan finds, lets the user select them, and deletes the selected
 * files. The adapter runs the scan and owns the list and a row-index to checked map, and it calls
 * back here through onScanComplete or onNoApkFound. The delete button's text doubles as its state:
 * during a scan it reads as a stop command, and its other texts decide whether deletion proceeds.
 * After deletion the total count and size are recalculated from the adapter's list, and an
 * empty-state panel replaces the list when nothing is left.
 */
package com.fenrovio.assistant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.assistant.R;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.adapter.CleanApkAdapter;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.lightgame.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class ApkCleanerFragment extends NormalFragment implements CleanApkAdapter.OnScanListener {

    @BindView(R.id.reuse_nodata_skip_tv)
    TextView mNodataSkipTv;
    @BindView(R.id.apk_rv)
    RecyclerView mApkRv;
    @BindView(R.id.apk_select_all)
    CheckBox mApkSelectAll;
    @BindView(R.id.apk_count)
    TextView mApkCount;
    @BindView(R.id.delete_btn)
    TextView mApkDeleteBtn;
    @BindView(R.id.scan_pb)
    ProgressBar mScanPb;
    @BindView(R.id.scan_apks)
    View mInstallAllData;
    @BindView(R.id.reuse_nodata_skip_ll)
    View mNodataSkipLl;
    @BindView(R.id.reuse_nodata_skip_tv_btn)
    TextView mNodataSkipBtn;
    @BindView(R.id.cv_delete)
    View mDeleteBottom;

    private CleanApkAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apk_cleaner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_clean_apk));
        mNodataSkipLl.setVisibility(View.GONE);
        // The adapter receives the delete button and the select-all box, so it can change them
        // while scanning and when rows are toggled.
        adapter = new CleanApkAdapter(getContext(), this, mApkDeleteBtn, mApkSelectAll);
        mApkRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mApkRv.addItemDecoration(new VerticalItemDecoration(getContext(), 8, true));
        mApkRv.setAdapter(adapter);
        // Listens only to this box, so a change made by code, such as setChecked(true) in
        // onScanComplete, runs the same logic as a tap.
        mApkSelectAll.setOnCheckedChangeListener(this::onSelectAllChanged);

        mNodataSkipBtn.setText("去首页看看");
        mNodataSkipTv.setText("安装包已清理干净\n快去发现更多好玩的游戏吧！");
        mNodataSkipTv.setLineSpacing(0, 1.5f);
    }

    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayMap<Integer, Boolean> map = new ArrayMap<>();
        ArrayMap<Integer, Boolean> holderCheck = adapter.getCheckMap();
        int listSize = adapter.getItemCount();
        // Checking the box marks every index from 0 to itemCount minus 1 as selected.
        if (isChecked) {
            MtaHelper.onEvent("我的光环_设置", new String[]{"安装包清理", "选中"});
            for (int i = 0; i < listSize; i++) {
                map.put(i, true);
            }
        } else {
            MtaHelper.onEvent("我的光环_设置", new String[]{"安装包清理", "取消选中"});
            int count = 0;
            for (Integer key : holderCheck.keySet()) {
                if (holderCheck.get(key)) {
                    count++;
                }
            }
            // Unchecking clears all rows only if every row was checked; for example, with 5 rows
            // and 4 checked, the count is 4, not 5, so the method returns and the selection stays
            // as it is.
            if (count == listSize) {
                for (int i = 0; i < listSize; i++) {
                    map.put(i, false);
                }
            } else {
                return;
            }
        }
        // 如果全部选中 | 取消全部 布局内全刷新
        adapter.setCheckMap(map);
        adapter.notifyItemRangeChanged(0, listSize);
        adapter.updateSelectState(isChecked, 0);
    }

    @Override
    @OnClick({R.id.delete_btn, R.id.reuse_nodata_skip_tv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reuse_nodata_skip_tv_btn:
                MainActivity.start(getActivity(), 0);
                break;
            case R.id.delete_btn:
                String text = mApkDeleteBtn.getText().toString();
                // While the text says stop scanning, the button stops the scan and deletes
                // nothing.
                if ("停止扫描".equals(text)) {
                    MtaHelper.onEvent("我的光环_设置", new String[]{"安装包清理", "停止扫描"});
                    adapter.stopScan();
                } else {
                    // This text means nothing is selected, so the user is prompted to choose and
                    // nothing is deleted.
                    if ("一键删除".equals(text)) {
                        Utils.toast(getContext(), "请选择需要删除的安装包");
                        return;
                    }
                    MtaHelper.onEvent("我的光环_设置", new String[]{"安装包清理", "一键删除"});
                    List<InstallGameEntity> list = adapter.getApkList();
                    ArrayMap<Integer, Boolean> holderCheck = adapter.getCheckMap();
                    for (int i = 0; i < list.size(); i++) {
                        // The first checked row with install status 1 opens a confirmation dialog,
                        // and deletion then runs only from its confirm button; the return keeps
                        // the loop from opening a second dialog.
                        if (holderCheck.get(i) && list.get(i).getInstallStatus() == 1) {
                            DialogUtils.showWarningDialog(getContext(), "删除安装包", Html.fromHtml(getString(R.string.delete_apk_hint)), "取消 ", "确定", new DialogUtils.ConfiremListener() {
                                @Override
                                public void onConfirem() {
                                    deleteApks(list, holderCheck);
                                }
                            }, null);
                            return;
                        }
                    }
                    // Reached only when no checked row has install status 1, so deletion runs
                    // without confirmation.
                    deleteApks(list, holderCheck);
                }
                break;
        }
    }

    /**
     * Rows are removed by index. i-- checks the same index again because the later rows shift up
     * after a removal, and their check marks move up with them in the adapter's new map.
     */
    private void deleteApks(List<InstallGameEntity> list, ArrayMap<Integer, Boolean> holderCheck) {
        long length = 0;
        for (int i = 0; i < list.size(); i++) {
            //如果选中，则删除安装包
            if (holderCheck.get(i)) {
                InstallGameEntity entity = list.get(i);
                // The size is added before the file check, so the saved total counts every checked
                // row.
                length += entity.getGameSize();
                //删除安装包
                File file = new File(entity.getGamePath());
                if (file.isFile() && file.exists()) {
                    file.delete();
                    adapter.removeItem(i);
                    // The map is fetched again after each removal, because removeItem re-indexes
                    // the check marks.
                    holderCheck = adapter.getCheckMap();
                    i--;
                }
            }
        }
        // Bytes become megabytes by dividing by 1024 twice; 3145728 bytes gives 3.00, shown as
        // "3.00MB".
        float f = (float) length / 1024 / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String result = decimalFormat.format(f) + "MB";
        Utils.toast(getContext(), "删除成功，已为您节省" + result + "空间");
        // 恢复按钮
        mApkDeleteBtn.setText("一键删除");
        adapter.notifyDataSetChanged();
        updateApkCount();
        if (list.size() == 0) {
            mNodataSkipLl.setVisibility(View.VISIBLE);
            mInstallAllData.setVisibility(View.GONE);
            mDeleteBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 更新安装文件的总数和总大小
     */
    private void updateApkCount() {
        // Sums over the adapter's current list, so it reflects removals and scan results made so
        // far.
        List<InstallGameEntity> list = adapter.getApkList();
        long gamesSize = 0;
        for (InstallGameEntity entity : list) {
            gamesSize += entity.getGameSize();
        }
        // 524288 bytes gives 0.5, shown with the "0.00" pattern as "0.50MB".
        float resultSize = (float) gamesSize / 1024 / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String result = decimalFormat.format(resultSize) + "MB";
        mApkCount.setText(Html.fromHtml(getString(R.string.clean_apk_count, list.size(), result)));
    }

    @Override
    public void onScanComplete() {
        // The scan can finish after the fragment has stopped. The views are still updated then,
        // and are skipped only once the fragment is destroyed.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mApkDeleteBtn.setText("立即删除");
            mApkDeleteBtn.setTextColor(Color.WHITE);
            mApkDeleteBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
            updateApkCount(); // 扫描完成后, 再次更新安装文件的总数和总大小
            mScanPb.setVisibility(View.GONE);
            mApkSelectAll.setVisibility(View.VISIBLE);
            // If the box was unchecked, this fires onSelectAllChanged, which selects every scanned
            // row.
            mApkSelectAll.setChecked(true);
        }
    }

    @Override
    public void onNoApkFound() {
        mNodataSkipBtn.setText("去首页看看");
        mNodataSkipTv.setText("暂无安装包");
        mNodataSkipLl.setVisibility(View.VISIBLE);
        mInstallAllData.setVisibility(View.GONE);
        mDeleteBottom.setVisibility(View.GONE);
    }

}
