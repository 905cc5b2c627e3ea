package com.gh.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.gh.assistant.R;
import com.gh.base.fragment.WaitingDialogFragment;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.adapter.CleanApkAdapter;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.suggest.SuggestPicAdapter;
import com.gh.gamecenter.suggest.SuggestType;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.lightgame.download.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and what it opens: the switches, clear cache, the APK cleaner's delete and
 * the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenJobTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears, through reflection, the preferences object that SPUtils caches on its singleton,
        // so this test fetches it afresh instead of reusing one from an earlier test.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        // Click guards of earlier tests (of the same sandbox) are let go: ButterKnife's debounce
        // and ClickUtils' last click.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field last = com.gh.common.util.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A last-click time of zero makes the next click look long after any previous one.
        last.setLong(null, 0L);
        // Kept for the record counts and baseUrl checks below.
        server = StandInServer.get();
    }

    /**
     * Alternates 50 ms of simulated main-looper time with 20 ms of real sleep until the given real
     * time has passed, so work on other threads can finish and post back. The body runs at least
     * once, even for 0.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Creates the parent folders first, then writes that many zero bytes, so the file's length
     * equals bytes.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * setup runs the activity through create, start and resume. The controller is returned so a
     * test can pause, stop and destroy it.
     */
    private ActivityController<SettingActivity> openSettings() {
        return Robolectric.buildActivity(SettingActivity.class, SettingActivity.createSettingIntent(context, false, "test")).setup();
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) throws InterruptedException {
        // Every tap is followed by 100 ms of settling.
        root.findViewById(id).performClick();
        settle(100);
    }

    private static void confirm(Dialog dialog) {
        // Clicks the dialog's positive button without settling; the caller settles afterwards.
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    // ---- settings

    @Test
    public void switchesAreStoredAndReadBackOnReopening() throws Exception {
        ActivityController<SettingActivity> first = openSettings();
        SwitchButton autoinstall = first.get().findViewById(R.id.setting_sb_autoinstall);
        SwitchButton video = first.get().findViewById(R.id.setting_sb_traffic_video);
        // By default, autoinstall is on and traffic-video is off.
        assertTrue(autoinstall.isChecked());
        assertFalse(video.isChecked());
        // Tapping a row flips its switch. The activity is destroyed before the second one opens,
        // so the second reads only the stored values.
        tap(first.get(), R.id.setting_rl_autoinstall);
        tap(first.get(), R.id.setting_rl_traffic_video);
        tap(first.get(), R.id.setting_rl_traffic);
        first.pause().stop().destroy();

        SettingActivity second = openSettings().get();
        assertFalse(((SwitchButton) second.findViewById(R.id.setting_sb_autoinstall)).isChecked());
        // concerngame was never tapped and must still be on. traffic, tapped once, is expected
        // off.
        assertTrue(((SwitchButton) second.findViewById(R.id.setting_sb_concerngame)).isChecked());
        assertTrue(((SwitchButton) second.findViewById(R.id.setting_sb_traffic_video)).isChecked());
        assertFalse(((SwitchButton) second.findViewById(R.id.setting_sb_traffic)).isChecked());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        File cached = new File(context.getCacheDir(), "images/big.bin");
        // 3 * 1024 * 1024 = 3145728 bytes, which the cache size label is expected to show starting
        // with "3.0".
        write(cached, 3 * 1024 * 1024);
        SettingActivity activity = openSettings().get();
        TextView size = activity.findViewById(R.id.setting_clean_cache);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("3.0"));

        tap(activity, R.id.setting_rl_cache);
        // The clear runs after the latest dialog's positive button is clicked. The 1500 ms settle
        // gives it time to delete the file and update the label.
        confirm(ShadowDialog.getLatestDialog());
        settle(1500);

        assertFalse(cached.exists());
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("0.0"));
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fixFetchesTheSettingsAgainAndOpensTheMainPagesAtTabZero() throws Exception {
        SettingActivity activity = openSettings().get();
        tap(activity, R.id.setting_cv_fix);
        // Polls up to 100 times, settling 50 ms each time, until Config holds settings again after
        // the fix click.
        for (int i = 0; i < 100 && com.gh.common.constant.Config.getSettings() == null; i++) settle(50);

        // An upload limit of 10485760 bytes (10 * 1024 * 1024) shows that the settings were
        // fetched again.
        assertEquals(10485760L, com.gh.common.constant.Config.getSettings().getImage().getUploadLimitSize());
        assertEquals("修复成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the started intent itself, so the extras set by the fix reach
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(500);
        com.gh.gamecenter.fragment.MainWrapperFragment wrapper = (com.gh.gamecenter.fragment.MainWrapperFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_content);
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.fragment_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("攻略专区", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("我的光环", String.valueOf(tabs.getTabAt(2).getText()));
        // Moves to tab 2 first, so that MainActivity.start(main, 0) must visibly bring both the
        // wrapper's page and the tab selection back to 0.
        wrapper.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        MainActivity.start(main, 0);
        settle(100);
        assertEquals(0, wrapper.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void thePathRowsOpenTheFileManagerOnTheirOwnFolder() throws Exception {
        SettingActivity activity = openSettings().get();
        String storage = android.os.Environment.getExternalStorageDirectory().getPath();
        tap(activity, R.id.setting_rl_pic_path);
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pictures.getAction());
        // Each path row is expected to send ACTION_GET_CONTENT with a file URI of its own folder
        // under external storage. For the second row, only the data is compared.
        assertEquals(android.net.Uri.fromFile(new File(storage + "/pictures/ghzhushou")), pictures.getData());
        tap(activity, R.id.setting_rl_download_path);
        assertEquals(android.net.Uri.fromFile(new File(storage + "/gh-download")), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void networkDiagnosisChecksEveryHostOnThePointedMachine() throws Exception {
        Activity activity = Robolectric.buildActivity(NetworkDiagnosisActivity.class).setup().get();
        TextView progress = activity.findViewById(R.id.network_diagnosis_progress);
        // Up to 200 rounds of 50 ms, until the progress text ends with " 82%".
        for (int i = 0; i < 200 && !progress.getText().toString().endsWith(" 82%"); i++) settle(50);

        String report = ((TextView) activity.findViewById(R.id.network_diagnosis_result)).getText().toString();
        assertTrue(report, report.startsWith("Network:"));
        // The columns request to the server's base URL must appear, followed on the next line by
        // its success entry.
        assertTrue(report, report.contains("Url:" + server.baseUrl() + "v3d3/index/columns\nSuccess:"));
        // Splitting on the 404 response text gives one more piece than there are matches, so minus
        // one is the count. For example, "a404b404c" splits into 3 pieces, which means 2
        // responses.
        assertEquals(report, 5, report.split("Response\\{protocol=http/1.1, code=404").length - 1);
        assertFalse(report, report.contains("appstore.example"));
        android.webkit.WebView web = activity.findViewById(R.id.network_diagnosis_web);
        // The help page is loaded from the server's base URL.
        assertEquals(server.baseUrl() + "https/doc.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void whenThePageHasLoadedCopyReportPutsTheReportOnTheClipboard() throws Exception {
        // Only create is run, so the web view can be prepared before start and resume begin the
        // diagnosis.
        ActivityController<NetworkDiagnosisActivity> controller = Robolectric.buildActivity(NetworkDiagnosisActivity.class).create();
        // Robolectric's WebView loads and draws nothing: told here, before the diagnosis loads
        // its page, to report page loads as a device does, and given the size a drawn page has.
        android.webkit.WebView web = controller.get().findViewById(R.id.network_diagnosis_web);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.setMinimumWidth(320);
        web.setMinimumHeight(480);
        // The remaining lifecycle steps run only after the web view is prepared.
        Activity activity = controller.start().resume().visible().get();
        TextView progress = activity.findViewById(R.id.network_diagnosis_progress);
        // Up to 300 rounds of 50 ms, until the progress reaches " 100%".
        for (int i = 0; i < 300 && !progress.getText().toString().endsWith(" 100%"); i++) settle(50);

        TextView result = activity.findViewById(R.id.network_diagnosis_result);
        android.text.Spanned report = (android.text.Spanned) result.getText();
        String text = report.toString();
        assertTrue(text, text.endsWith("诊断完毕。（ 点击复制 ）\n"));
        // The first clickable span must cover exactly the trailing copy line. Clicking it with the
        // result view is expected to copy the report.
        android.text.style.ClickableSpan[] copy = report.getSpans(0, report.length(), android.text.style.ClickableSpan.class);
        assertEquals("诊断完毕。（ 点击复制 ）\n", text.substring(report.getSpanStart(copy[0]), report.getSpanEnd(copy[0])));
        copy[0].onClick(result);

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard must hold the report without the trailing copy line. It must also include
        // a long-image path that begins with "/".
        assertEquals(text.replace("诊断完毕。（ 点击复制 ）\n", ""), copied);
        assertTrue(copied, copied.startsWith("Network:") && copied.contains("WebView Long Image Path:\n/"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- the APK cleaner

    private CleanApkAdapter scan(Activity activity) throws InterruptedException {
        // The adapter is taken before the wait, and the same instance is returned.
        RecyclerView list = activity.findViewById(R.id.apk_rv);
        CleanApkAdapter adapter = (CleanApkAdapter) list.getAdapter();
        TextView delete = activity.findViewById(R.id.delete_btn);
        // Settles for up to 100 rounds while the delete button still shows its scanning label.
        for (int i = 0; i < 100 && "停止扫描".equals(delete.getText().toString()); i++) settle(50);
        return adapter;
    }

    private static List<String> names(CleanApkAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Game names in the adapter's current order.
        for (InstallGameEntity e : adapter.getApkList()) names.add(e.getGameName());
        return names;
    }

    @Test
    public void deleteRemovesTheCheckedApksOnlyAndTheMarksMoveWithTheRows() throws Exception {
        List<File> apks = new ArrayList<>();
        for (String name : new String[]{"a.apk", "b.apk", "c.apk", "d.apk"}) {
            File apk = new File(FileUtils.getDownloadPath(context, name));
            write(apk, 1024 * 1024);
            apks.add(apk);
        }
        // The non-APK file must not be listed: the adapter is expected to hold exactly the four
        // APKs.
        write(new File(FileUtils.getDownloadPath(context, "notes.txt")), 10);
        Activity activity = Robolectric.buildActivity(CleanApkActivity.class, CleanApkActivity.createIntent(context)).setup().get();
        CleanApkAdapter adapter = scan(activity);
        assertEquals(4, adapter.getItemCount());
        TextView delete = activity.findViewById(R.id.delete_btn);
        // The button shows the checked count, and all four rows start checked.
        assertEquals("立即删除(4)", delete.getText().toString());

        // Keep the second and the last row; the first and the third are deleted.
        List<String> shown = names(adapter);
        RecyclerView list = activity.findViewById(R.id.apk_rv);
        // Clicking a row unchecks it, so rows 1 and 3 are kept and rows 0 and 2 are deleted, and
        // the count drops to 2.
        for (int row : new int[]{1, 3}) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        assertEquals("立即删除(2)", delete.getText().toString());
        tap(activity, R.id.delete_btn);

        assertEquals(2, adapter.getItemCount());
        // The kept rows stay in their earlier relative order: shown index 1 first, then index 3.
        assertEquals(shown.get(1), adapter.getApkList().get(0).getGameName());
        assertEquals(shown.get(3), adapter.getApkList().get(1).getGameName());
        for (File apk : apks) {
            // Each file must exist exactly when its shown index is odd. This relies on each row's
            // game name matching its file name.
            assertEquals(apk.getName(), shown.indexOf(apk.getName()) % 2 == 1, apk.exists());
        }
        // The check-map entries at the new positions 0 and 1 are both false, so the unchecked
        // marks moved down with their rows.
        assertFalse(adapter.getCheckMap().get(0));
        assertFalse(adapter.getCheckMap().get(1));
        // The two deleted 1 MiB files add up to the 2.00MB reported.
        assertEquals("删除成功，已为您节省2.00MB空间", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apk_rv).getVisibility());
    }

    @Test
    public void deletingEveryApkShowsTheEmptyViewAndNoSelectionAsksForOne() throws Exception {
        File apk = new File(FileUtils.getDownloadPath(context, "only.apk"));
        write(apk, 2048);
        Activity activity = Robolectric.buildActivity(CleanApkActivity.class, CleanApkActivity.createIntent(context)).setup().get();
        CleanApkAdapter adapter = scan(activity);
        RecyclerView list = activity.findViewById(R.id.apk_rv);
        // The single row starts checked, so this click unchecks it. Deleting with nothing checked
        // must then only show a toast and keep the file.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(activity, R.id.delete_btn);
        assertEquals("请选择需要删除的安装包", ShadowToast.getTextOfLatestToast());
        assertTrue(apk.exists());

        // The second click checks the row again, so this delete removes the file and leaves the
        // list empty.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(activity, R.id.delete_btn);
        assertFalse(apk.exists());
        assertEquals(0, adapter.getItemCount());
        // With no rows left, the empty view shows and the delete card is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reuse_nodata_skip_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_delete).getVisibility());
    }

    @Test
    public void aScanThatEndsWhileInTheBackgroundShowsItsResultOnReturn() throws Exception {
        write(new File(FileUtils.getDownloadPath(context, "late.apk")), 2048);
        // Only create is run, so the scan can finish during the 1500 ms settle while the activity
        // is not yet started.
        ActivityController<CleanApkActivity> cleaner = Robolectric.buildActivity(CleanApkActivity.class, CleanApkActivity.createIntent(context)).create();
        settle(1500);
        Activity activity = cleaner.start().resume().get();
        scan(activity);

        // After start and resume, the one APK found in the background is counted on the button.
        assertEquals("立即删除(1)", ((TextView) activity.findViewById(R.id.delete_btn)).getText().toString());
    }

    // ---- feedback

    private SuggestionActivity openFeedback(Intent intent) {
        return Robolectric.buildActivity(SuggestionActivity.class, intent).setup().get();
    }

    private static String post(SuggestionActivity activity) throws InterruptedException {
        // Toasts are reset first, so the returned text comes from this click only, or is null if
        // the click showed none.
        ShadowToast.reset();
        tap(activity, R.id.suggest_post_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyOrMissingFieldsGiveTheFormsMessages() throws Exception {
        SuggestionActivity normal = openFeedback(SuggestionActivity.createIntent(context, SuggestType.normal));
        // An empty normal form must ask for content.
        assertEquals("请输入反馈内容", post(normal));

        SuggestionActivity function = openFeedback(SuggestionActivity.createIntent(context, SuggestType.functionSuggest));
        assertEquals("请选择游戏", post(function));
        // The chosen game name is shown with its space removed.
        function.onSuccess("某 游戏");
        assertEquals("某游戏", ((TextView) function.findViewById(R.id.suggest_game_name)).getText().toString());
        assertEquals("请选择功能需求", post(function));
        // Picking the other type alone does not count as choosing a function need.
        tap(function, R.id.type_other);
        assertEquals("请选择功能需求", post(function));

        SuggestionActivity question = openFeedback(SuggestionActivity.createIntent(context, SuggestType.gameQuestion));
        ((TextView) question.findViewById(R.id.suggest_content_et)).setText("打不开");
        question.onSuccess("某游戏");
        // Content and game are filled in, so the platform is the field still missing.
        assertEquals("请填写游戏平台", post(question));
    }

    @Test
    public void aCrashReportWithoutContactAsksFirstAndThenReachesTheServer() throws Exception {
        SuggestionActivity crash = openFeedback(SuggestionActivity.createHideHintIntent(context, SuggestType.crash, "APP闪退："));
        ((TextView) crash.findViewById(R.id.suggest_content_et)).setText("打开设置时闪退");
        // Record counts are taken before posting, so only new suggestions are compared.
        int before = server.records("suggestions").size();
        post(crash);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) warning.findViewById(R.id.alertdialog_title)).getText().toString());
        // With no contact given, a warning dialog opens and nothing is sent.
        assertEquals(before, server.records("suggestions").size());

        // Confirming the warning must move focus to the contact field.
        tap(warning.getWindow().getDecorView(), R.id.alertdialog_confirm);
        assertTrue(crash.findViewById(R.id.suggest_email_et).hasFocus());
        ((TextView) crash.findViewById(R.id.suggest_email_et)).setText("12345");
        post(crash);
        // Polls until a new suggestion record appears. The extra 300 ms lets the thanks toast show
        // and the activity finish.
        for (int i = 0; i < 100 && server.records("suggestions").size() == before; i++) settle(50);
        settle(300);
        JsonObject sent = server.records("suggestions").get(before);
        // The sent message is the intent's prefix followed by the typed content, and "from"
        // carries the contact field.
        assertEquals("APP闪退：打开设置时闪退", sent.get("message").getAsString());
        assertEquals("12345", sent.get("from").getAsString());
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(crash.isFinishing());
    }

    @Test
    public void screenshotUploadProgressCountsUpToTheSubmit() throws Exception {
        SuggestionActivity crash = openFeedback(SuggestionActivity.createHideHintIntent(context, SuggestType.crash, "APP闪退："));
        ((TextView) crash.findViewById(R.id.suggest_content_et)).setText("截图两张");
        ((TextView) crash.findViewById(R.id.suggest_email_et)).setText("12345");
        Field pics = SuggestionActivity.class.getDeclaredField("picAdapter");
        pics.setAccessible(true);
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            File picture = new File(context.getFilesDir(), name);
            write(picture, 1000);
            // Into the list without a rebind: the host cannot show a picture from a file.
            ((SuggestPicAdapter) pics.get(crash)).getFileList().add(picture.getPath());
        }
        int before = server.records("suggestions").size();
        crash.findViewById(R.id.suggest_post_btn).performClick();

        // The callbacks only run on this (main) thread, so a recording dialog put in now hears
        // every progress message, even two that one main-thread task delivers together.
        RecordingDialog recorder = new RecordingDialog();
        // An empty argument bundle is set, so getArguments() is non-null when the dialog reads it.
        recorder.setArguments(new android.os.Bundle());
        recorder.show(crash.getSupportFragmentManager(), null);
        Field dialog = SuggestionActivity.class.getDeclaredField("waitingDialog");
        dialog.setAccessible(true);
        // Replacing the activity's field sends the upload's later progress updates to the
        // recorder.
        dialog.set(crash, recorder);
        for (int i = 0; i < 200 && server.records("suggestions").size() == before; i++) settle(50);
        settle(300);
        // For two pictures, exactly these two progress messages are expected, in this order.
        assertEquals("[图片上传中 50%, 图片上传中 99%]", recorder.messages.toString());
        // The sent suggestion lists both pictures, and the server holds at least one image upload.
        assertEquals(2, server.records("suggestions").get(before).getAsJsonArray("pic").size());
        assertNotEquals(0, server.records("images").size());
    }

    /**
     * Records each message in order and still passes it on, so the dialog keeps showing it. The
     * class is public and static so the fragment manager can create it again.
     */
    public static class RecordingDialog extends WaitingDialogFragment {
        final List<String> messages = new ArrayList<>();

        @Override
        public void updateMessage(String message) {
            messages.add(message);
            super.updateMessage(message);
        }
    }
}
