/*
 * Drives the download manager activity at its update and installed tabs under Robolectric, and
 * checks rows by flattening each row's text into one string. open builds the activity at a tab
 * index and drains the main looper. rowText lays the RecyclerView out so view holders exist, then
 * collect gathers the row's TextView texts. The update test pushes entries into
 * PackageRepository's shared gameUpdates value and drains the looper so the page can react. The
 * installed test registers a package with Robolectric's package manager before opening the page,
 * then polls until the list fills.
 */
package com.gh.gamecenter.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.gh.assistant.R;
import com.gh.assistant.util.PackageManager;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.entity.GameUpdateEntity;
import com.gh.gamecenter.packagehelper.PackageRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download manager's 更新 (index 1) and 已安装 (index 2) pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerPagesJobTest {

    /**
     * Index 1 is the update tab and 2 the installed tab. Idling the main looper after setup runs
     * work posted during setup, so the tab's views are in place before the caller looks them up.
     */
    private DownloadManagerActivity open(int index) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = DownloadManagerActivity.createIntentWithIndex(context, null, index, "test");
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String rowText(RecyclerView list, int position) {
        // Without an explicit measure and layout the RecyclerView has no size and binds no
        // holders, so findViewHolderForAdapterPosition would return null. The exact 1080x1920 size
        // gives room for the rows the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder text = new StringBuilder();
        collect(row, text);
        return text.toString();
    }

    /**
     * Walks depth-first, children in order, so the string follows the layout's child order. A
     * TextView subclass such as a Button also counts. Each text gets one trailing space, which is
     * why every expected string ends in a space.
     */
    private void collect(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append(' ');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void updatePageListsTheGamesWithANewerVersionAndTellsWhenThereIsNone() {
        DownloadManagerActivity activity = open(1);
        GameUpdateEntity update = new GameUpdateEntity();
        update.setName("示例游戏");
        update.setPackageName("com.example.game");
        update.setVersion("2.0");
        update.setSize("12MB");
        // The assertions below show position 0 is a header counting the updates and position 1 is
        // the game row. The idle afterwards lets the page react to the new value before the list
        // is read.
        PackageRepository.INSTANCE.getGameUpdates().setValue(Collections.singletonList(update));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.gameupdate_rv);
        assertEquals("1款游戏可更新 ", rowText(list, 0));
        assertEquals("示例游戏 版本：2.0  大小：12MB 更新 ", rowText(list, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_conatainer).getVisibility());

        // An empty list must empty the adapter entirely, header row included, and show the no-data
        // container with its 暂无更新 hint.
        PackageRepository.INSTANCE.getGameUpdates().setValue(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_conatainer).getVisibility());
        assertEquals("暂无更新", ((TextView) activity.findViewById(R.id.no_data_hint_tv)).getText().toString());
    }

    @Test
    public void installedPageListsTheInstalledGamesOfTheDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.versionName = "1.5";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "示例游戏";
        shadowOf(context.getPackageManager()).installPackage(info);
        new PackageManager(context).getInstalledMapFromLocal();

        DownloadManagerActivity activity = open(2);
        PackageRepository.refreshInstalledPackages();
        RecyclerView list = activity.findViewById(R.id.my_game_rv);
        // The installed list may fill off the main thread, so the loop alternates draining the
        // main looper with short real sleeps until a row appears or ten seconds pass. If it times
        // out, rowText fails on a null holder.
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The expected text is the name, the version line and the 启动 button, each followed by the
        // space collect adds.
        assertEquals("示例游戏 版本：1.5 启动 ", rowText(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_skip).getVisibility());
    }
}
