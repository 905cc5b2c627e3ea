/*
 * Drives GameSubmissionActivity under Robolectric with native graphics against the shared
 * StandInServer. It answers file pickers with files copied from stubs/data/files into the app's
 * external files directory. The form works through posted and background tasks, so every tap is
 * followed by settle. openSubmission opens the form and accepts the policy dialog, and fill
 * supplies every required field. submit and addTag clear the toast shadow first, so each returns
 * the toast its action raised, or null. Uploads are checked by polling the server's game_uploads
 * records for a new entry, then reading them together with the images records.
 */
package com.gh.gamecenter.game.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.PickedFiles;
import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game submission form the settings screen opens: its checks, the package and pictures it
 * picks, and the submission to the API stand-in. Native graphics: the form shows the pictures it
 * picked, which the legacy graphics cannot decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSubmissionJobTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears by reflection the sharedPreferences field SPUtils holds, dropping whatever an
        // earlier test left there.
        java.lang.reflect.Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        PickedFiles.reset();
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The do/while advances the looper at least once. idleFor moves Robolectric's clock and
        // runs delayed work, while the sleep gives background threads real time. For example,
        // settle(100) makes about five passes and moves the clock about 250 ms.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) throws InterruptedException {
        // performClick calls the listener directly; the settle then lets the click's follow-up
        // work run.
        root.findViewById(id).performClick();
        settle(100);
    }

    private GameSubmissionActivity openSubmission() throws InterruptedException {
        GameSubmissionActivity activity = Robolectric.buildActivity(GameSubmissionActivity.class,
                GameSubmissionActivity.createIntent(context, "test", "游戏投稿")).setup().get();
        settle(300);
        // The resource policy shows over the form first.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.policyConfirmTv);
        return activity;
    }

    private static String submit(Activity activity) throws InterruptedException {
        // Clearing the toast shadow first makes a null result mean this tap raised no toast, which
        // the successful submission asserts.
        ShadowToast.reset();
        tap(activity, R.id.suggest_post_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the picker the form opened with the file. */
    private static void pick(Activity activity, File file) throws InterruptedException {
        // The form's click started a picker. Its intent is consumed here and answered with
        // RESULT_OK and a Uri from PickedFiles, as if the user had chosen the file.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedFiles.pick(file)));
        settle(100);
    }

    private static void pickPicture(Activity activity, int list, File file) throws InterruptedException {
        RecyclerView pictures = activity.findViewById(list);
        // The last adapter position is clicked, so it must be the entry that opens the picker,
        // even after pictures are added.
        pictures.findViewHolderForAdapterPosition(pictures.getAdapter().getItemCount() - 1).itemView.performClick();
        pick(activity, file);
    }

    private static void pickPackage(Activity activity, File file) throws InterruptedException {
        tap(activity, R.id.chooseGameLl);
        // The chooser dialog's manual option leads to a file picker, which pick answers.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_suggest_manual);
        pick(activity, file);
    }

    private static String addTag(Activity activity, String tag) throws InterruptedException {
        ShadowToast.reset();
        tap(activity, R.id.addGameLabeTv);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.dialog_nickname_input)).setText(tag);
        tap(dialog, R.id.dialog_nickname_confirm);
        return ShadowToast.getTextOfLatestToast();
    }

    private File copy(String from, String name) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        // REPLACE_EXISTING lets a name be copied again over an earlier copy.
        Files.copy(new File(from).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private File apk() throws Exception {
        // Source paths are relative to the directory the tests run from.
        return copy("stubs/data/files/companion.apk", "companion.apk");
    }

    private File picture(String name) throws Exception {
        return copy("stubs/data/files/pic1.png", name);
    }

    /** Fills every field the form requires, with one screenshot. */
    private void fill(Activity activity, File apk) throws Exception {
        pickPackage(activity, apk);
        pickPicture(activity, R.id.gameIconRv, picture("icon.png"));
        ((TextView) activity.findViewById(R.id.et_game_name)).setText("同伴");
        addTag(activity, "动作");
        ((TextView) activity.findViewById(R.id.et_game_intro)).setText("一款动作游戏");
        pickPicture(activity, R.id.rv_screenshot, picture("shot.png"));
        tap(activity, R.id.tv_protocol);
    }

    @Test
    public void aFilledFormUploadsThePackageAndPicturesAndSubmitsTheGame() throws Exception {
        GameSubmissionActivity activity = openSubmission();
        String remind = server.records("game_upload_remind").get(0).get("text").getAsString();
        // The remind view shows the server's first game_upload_remind text after two leading
        // spaces.
        assertEquals("  " + remind, ((TextView) activity.findViewById(R.id.remindTv)).getText().toString());
        fill(activity, apk());
        tap(activity, R.id.gameTypeOnlineRb);
        int before = server.records("game_uploads").size();
        assertNull(submit(activity));
        // The upload is asynchronous. The loop polls up to 200 times, with settle(50) each time,
        // until a new game_uploads record appears. The extra settle lets the success toast and
        // finish happen.
        for (int i = 0; i < 200 && server.records("game_uploads").size() == before; i++) settle(50);
        settle(300);

        JsonObject game = server.records("game_uploads").get(before);
        String packageUrl = game.get("package_url").getAsString();
        // The package is stored under the server's uploads path and keeps its file name.
        assertTrue(packageUrl, packageUrl.startsWith(server.baseUrl() + "uploads/") && packageUrl.endsWith("/companion.apk"));
        // package_name must equal what the form showed in tv_choose after the APK was picked.
        assertEquals(((TextView) activity.findViewById(R.id.tv_choose)).getText().toString(), game.get("package_name").getAsString());
        assertEquals("同伴", game.get("name").getAsString());
        assertEquals("[\"动作\"]", game.get("tags").toString());
        assertEquals("online", game.get("type").getAsString());
        assertFalse(game.has("language"));
        List<JsonObject> images = server.records("images");
        // The icon and then the screenshot are the last two images records. The second-to-last is
        // the icon, and its URL becomes the game's icon; the last is the only screenshot.
        assertEquals("icon.png", images.get(images.size() - 2).get("name").getAsString());
        assertEquals(images.get(images.size() - 2).get("url").getAsString(), game.get("icon").getAsString());
        assertEquals("[\"" + images.get(images.size() - 1).get("url").getAsString() + "\"]", game.get("images").toString());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMissingOrBadFieldIsAskedForInTurn() throws Exception {
        GameSubmissionActivity activity = openSubmission();
        int before = server.records("game_uploads").size();
        // The first failing check is toasted, in this order: package, icon, name, tag, intro,
        // screenshot, then the agreement. Each step fills one field and expects the next message.
        assertEquals("请先选择游戏安装包", submit(activity));
        ShadowToast.reset();
        // An HTML file is refused as a package and leaves tv_choose empty.
        pickPackage(activity, copy("stubs/data/files/guide.html", "guide.html"));
        assertEquals("请选择正确的安装包", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_choose)).getText().toString());
        pickPackage(activity, apk());
        assertEquals("请先选择游戏图标", submit(activity));
        pickPicture(activity, R.id.gameIconRv, picture("icon.png"));
        assertEquals("请先填写游戏名字", submit(activity));
        ((TextView) activity.findViewById(R.id.et_game_name)).setText("同伴");
        assertEquals("请先填写游戏标签", submit(activity));
        // A blank tag is refused, the first 动作 is accepted with no toast, and a second 动作 is
        // refused as a duplicate.
        assertEquals("内容不能为空", addTag(activity, "  "));
        assertNull(addTag(activity, "动作"));
        assertEquals("标签已存在", addTag(activity, "动作"));
        assertEquals("请先填写游戏简介", submit(activity));
        ((TextView) activity.findViewById(R.id.et_game_intro)).setText("一款动作游戏");
        assertEquals("请先选择游戏截图", submit(activity));

        // A picture over 5M is refused.
        File big = new File(context.getExternalFilesDir(null), "big.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(big)) {
            // 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one byte over the 5M limit the toast names.
            out.write(new byte[5 * 1024 * 1024 + 1]);
        }
        ShadowToast.reset();
        pickPicture(activity, R.id.rv_screenshot, big);
        assertEquals("图片不能超过5M", ShadowToast.getTextOfLatestToast());
        assertEquals("请先选择游戏截图", submit(activity));
        pickPicture(activity, R.id.rv_screenshot, picture("shot.png"));
        assertEquals("请先同意开发者协议", submit(activity));
        // After all the refusals, no game_uploads record may appear, even after a wait.
        settle(500);
        assertEquals(before, server.records("game_uploads").size());
    }

    @Test
    public void tenTagsHideTheAddButtonUntilOneIsDeleted() throws Exception {
        GameSubmissionActivity activity = openSubmission();
        // Ten tags hide the add button. Deleting the fourth (index 3) leaves nine and shows the
        // button again.
        for (int i = 0; i < 10; i++) addTag(activity, "标签" + i);
        assertEquals(View.GONE, activity.findViewById(R.id.addGameLabeTv).getVisibility());
        android.view.ViewGroup tags = activity.findViewById(R.id.gameLabelFl);
        assertEquals(10, tags.getChildCount());
        tap(tags.getChildAt(3), R.id.picDelIv);
        assertEquals(9, tags.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addGameLabeTv).getVisibility());
    }

    @Test
    public void aGamePickedFromTheInstalledListIsUploadedFromItsPackageFile() throws Exception {
        File apk = apk();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.installed";
        info.versionName = "1.2";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // sourceDir points at the copied APK. The record then carries this package's name, version
        // 1.2 and the file's size, and its package_url ends in the APK's name.
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        GameSubmissionActivity activity = openSubmission();
        tap(activity, R.id.chooseGameLl);
        settle(500);
        // Position 0 of the installed-games list is the package registered above, as the tv_choose
        // check confirms.
        RecyclerView games = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_suggest_game_rv);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(100);
        assertEquals("com.example.installed", ((TextView) activity.findViewById(R.id.tv_choose)).getText().toString());

        pickPicture(activity, R.id.gameIconRv, picture("icon.png"));
        ((TextView) activity.findViewById(R.id.et_game_name)).setText("已装游戏");
        addTag(activity, "休闲");
        ((TextView) activity.findViewById(R.id.et_game_intro)).setText("简介");
        pickPicture(activity, R.id.rv_screenshot, picture("shot.png"));
        tap(activity, R.id.tv_protocol);
        int before = server.records("game_uploads").size();
        submit(activity);
        for (int i = 0; i < 200 && server.records("game_uploads").size() == before; i++) settle(50);
        JsonObject game = server.records("game_uploads").get(before);
        assertEquals("com.example.installed", game.get("package_name").getAsString());
        assertEquals("1.2", game.get("version").getAsString());
        assertEquals(apk.length(), game.get("size").getAsLong());
        assertTrue(game.get("package_url").getAsString().endsWith("/companion.apk"));
    }

    @Test
    public void aPackageGoneBeforeTheUploadShowsTheFailureAndLeavingClosesTheForm() throws Exception {
        GameSubmissionActivity activity = openSubmission();
        File apk = apk();
        fill(activity, apk);
        // The APK is deleted after being picked. The progress dialog then shows 上传失败 and an exit
        // button that closes the form, and nothing is stored.
        assertTrue(apk.delete());
        int before = server.records("game_uploads").size();
        submit(activity);
        settle(1000);
        View schedule = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("上传失败", ((TextView) schedule.findViewById(R.id.scheduleTv)).getText().toString());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.exitTv).getVisibility());
        tap(schedule, R.id.exitTv);
        assertTrue(activity.isFinishing());
        assertEquals(before, server.records("game_uploads").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void goingOnAfterACancelSendsOnlyThePicturesNotSentYet() throws Exception {
        GameSubmissionActivity activity = openSubmission();
        File icon = picture("icon.png"), first = picture("shot.png"), second = picture("shot2.png");
        pickPicture(activity, R.id.gameIconRv, icon);
        pickPicture(activity, R.id.rv_screenshot, first);
        pickPicture(activity, R.id.rv_screenshot, second);
        GameUploadFragment form = (GameUploadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.normal_content);
        // uploadedUrls maps a local picture path to its uploaded URL. getImagePaths lists the
        // paths, icon first and then screenshots, that have no entry yet, so going on sends only
        // those.
        java.lang.reflect.Field sent = GameUploadFragment.class.getDeclaredField("uploadedUrls");
        sent.setAccessible(true);
        java.lang.reflect.Method missing = GameUploadFragment.class.getDeclaredMethod("getImagePaths");
        missing.setAccessible(true);
        assertEquals(java.util.Arrays.asList(icon.getPath(), first.getPath(), second.getPath()), missing.invoke(form));

        // The icon and the first screenshot were sent before the upload was cancelled.
        ((java.util.Map<String, String>) sent.get(form)).put(icon.getPath(), "icon-url");
        ((java.util.Map<String, String>) sent.get(form)).put(first.getPath(), "first-url");
        // With two of the three paths mapped, only the second screenshot is left to send.
        assertEquals(java.util.Collections.singletonList(second.getPath()), missing.invoke(form));
    }
}
