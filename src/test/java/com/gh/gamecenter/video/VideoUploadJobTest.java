package com.gh.gamecenter.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gh.assistant.PickedFiles;
import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.editor.GameActivity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.video.poster.PosterEditActivity;
import com.gh.gamecenter.video.upload.view.UploadVideoActivity;
import com.gh.gamecenter.video.videomanager.VideoManagerActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting a video from the user's video manager: the picked file uploads with progress, a poster
 * is picked, a game chosen; a post without a title is refused; the post is kept by the stand-in
 * and listed among the user's videos. A draft is kept and reopens with what was filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadJobTest {

    /**
     * The owner of every video these tests post; tearDown deletes videos by this id.
     */
    private static final String USER_ID = "5f3a1c2b9e8d7f0012ab0001";

    /**
     * Each test gets a new directory for its zero-filled video and poster copy.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApiStandInServer server;
    private Intent uploadIntent;
    private final List<JsonObject> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Nulls the preferences that the SPUtils singleton holds, so a test does not start with an
        // instance kept from an earlier test.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        PickedFiles.reset();
        // A post is ignored within a second of the last one (on the test's clock, which each test starts anew).
        Field lastClick = com.gh.common.util.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        server = StandInServer.get();
        added.add(VideoPagesJobTest.login(server, USER_ID));
    }

    @After
    public void tearDown() {
        for (JsonObject r : added) server.records("tokens").remove(r);
        // A video record without user_id compares as null and is kept; only this user's videos are
        // removed.
        server.records("videos").removeIf(v -> USER_ID.equals(v.has("user_id") ? v.get("user_id").getAsString() : null));
        // All drafts are cleared, not only this user's, so the draft test can expect exactly one.
        server.records("video_drafts").clear();
        UserManager.getInstance().logout();
    }

    /**
     * Waits up to 10 s, advancing the main looper 20 ms and sleeping 20 ms each round, and fails
     * with the given text if the condition still does not hold. The final idle runs the tasks that
     * are due now, so views are current before the test reads them.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the length matters: the file holds size zero bytes, for example 300 * 1024 = 307200 for
     * the video.
     */
    private File file(String name, int size) throws Exception {
        File f = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Copies the sample picture to a fixed name in the temp folder, replacing any earlier copy
     * made in the same test.
     */
    private File poster() throws Exception {
        File f = new File(folder.getRoot(), "poster.png");
        java.nio.file.Files.copy(new File("stubs/data/files/pic1.png").toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /** The picker the activity opened answers with the file. */
    private static void pick(Activity activity, File file) {
        // The page must have asked for content with GET_CONTENT; the answer is RESULT_OK with the
        // uri that PickedFiles gives for the file.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedFiles.pick(file)));
    }

    /** The video manager's 上传视频 with a picked video file: the upload page it opens. */
    private UploadVideoActivity openUpload(VideoManagerActivity manager) throws Exception {
        File video = file("clip.mp4", 300 * 1024);
        // Robolectric does not parse media, so a duration of 95000 ms is registered for this
        // file's uri before the page reads it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "95000");
        manager.findViewById(R.id.upload_video).performClick();
        pick(manager, video);
        // The intent is kept so that later results can be fed back to the manager as answers to
        // this same request.
        uploadIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        UploadVideoActivity page = Robolectric.buildActivity(UploadVideoActivity.class, uploadIntent).setup().get();
        // The test goes on only after the status text reads 视频已上传完成.
        waitFor("uploaded", () -> ((TextView) page.findViewById(R.id.uploadStatus)).getText().toString().equals("视频已上传完成"));
        return page;
    }

    private static void pickPoster(UploadVideoActivity page, File poster) {
        page.findViewById(R.id.changePoster).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        // The poster editor is built from the intent that the changePoster tap started, and it is
        // given the picture through its own picker.
        PosterEditActivity posterPage = Robolectric.buildActivity(PosterEditActivity.class, edit).setup().get();
        pick(posterPage, poster);
        assertTrue(posterPage.isFinishing());
        // The editor must close by itself, and its result intent is then passed to the upload page
        // as the answer to the edit request.
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(posterPage).getResultIntent());
    }

    private VideoManagerActivity openManager() {
        return Robolectric.buildActivity(VideoManagerActivity.class,
                VideoManagerActivity.getVideoManagerIntent(null, null, "(测试)", "")).setup().get();
    }

    @Test
    public void aSignedInUserPostsAVideoWithFilePosterTitleAndGame() throws Exception {
        VideoManagerActivity manager = openManager();
        UploadVideoActivity page = openUpload(manager);
        // After the upload the speed line must still contain the time-left text 预计还需.
        assertTrue(((TextView) page.findViewById(R.id.uploadSpeed)).getText().toString().contains("预计还需"));
        // The last uploaded_files record is this upload's; its url is compared with the post's url
        // later.
        JsonObject uploaded = server.records("uploaded_files").get(server.records("uploaded_files").size() - 1);
        assertEquals("video", uploaded.get("type").getAsString());

        // The game comes from the game picker.
        page.findViewById(R.id.gameName).performClick();
        Intent pickGame = shadowOf(page).getNextStartedActivityForResult().intent;
        GameActivity games = Robolectric.buildActivity(GameActivity.class, pickGame).setup().get();
        ListView list = games.findViewById(R.id.pick_list);
        // The games arrive asynchronously, so the test waits for at least one row before it taps
        // row 0.
        waitFor("games", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picker's result is fed back to the upload page by hand, because Robolectric does not
        // link the two built activities.
        shadowOf(page).receiveResult(pickGame, Activity.RESULT_OK, shadowOf(games).getResultIntent());
        assertEquals("星河远征", ((TextView) page.findViewById(R.id.gameName)).getText().toString());

        pickPoster(page, poster());
        FlexboxLayout categories = page.findViewById(R.id.gameCategory);
        // Categories also load asynchronously, so the first chip is tapped only after at least one
        // exists.
        waitFor("categories", () -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        page.findViewById(R.id.originalTv).performClick();
        ((CheckBox) page.findViewById(R.id.uploadConfirm)).setChecked(true);

        // Without a title the post is refused.
        int videos = server.records("videos").size();
        page.findViewById(R.id.postButton).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        assertEquals(videos, server.records("videos").size());

        ((EditText) page.findViewById(R.id.gameTitle)).setText("我的首领战");
        // Moves the looper clock 1.1 s past the first tap; without it this second tap would fall
        // within the one-second gap that setUp's reset of lastClickTime works with, and the tap
        // would be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        page.findViewById(R.id.postButton).performClick();
        waitFor("posted", page::isFinishing);
        assertEquals("提交成功，审核通过即可生效", ShadowToast.getTextOfLatestToast());
        JsonObject posted = server.records("videos").get(server.records("videos").size() - 1);
        assertEquals("我的首领战", posted.get("title").getAsString());
        // The id of the game in row 0 of the picker.
        assertEquals("5e0a0c1f2d3e4f5a6b7c8d01", posted.get("game_id").getAsString());
        assertEquals(uploaded.get("url").getAsString(), posted.get("url").getAsString());
        // The poster is stored as an uploaded image, so its url contains /images/.
        assertTrue(posted.get("poster").getAsString().contains("/images/"));
        // A new post starts as pending, which the list later shows as （审核中）.
        assertEquals("pending", posted.get("status").getAsString());

        // The user's videos list it once the page reports the post.
        shadowOf(manager).receiveResult(uploadIntent, 117, null);
        LinearLayout mine = manager.findViewById(R.id.videos_list);
        // The first row must carry the posted title with the pending mark.
        waitFor("listed", () -> mine.getChildCount() > 0
                && ((TextView) mine.getChildAt(0)).getText().toString().equals("我的首领战（审核中）"));
    }

    @Test
    public void aDraftIsKeptAndReopensWithWhatWasFilledIn() throws Exception {
        VideoManagerActivity manager = openManager();
        UploadVideoActivity page = openUpload(manager);
        pickPoster(page, poster());
        ((EditText) page.findViewById(R.id.gameTitle)).setText("还没写完");

        // Taps the toolbar's text item directly; it opens the dialog whose positive button keeps
        // the draft.
        page.onMenuItemClick(page.getToolbarMenuItem(com.gh.gamecenter.R.id.menu_text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitFor("kept", page::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one draft is expected, since tearDown of the previous test cleared them all.
        assertEquals(1, server.records("video_drafts").size());

        // The report is fed back with result code 118; the manager's draft list must then show
        // just this draft.
        shadowOf(manager).receiveResult(uploadIntent, 118, null);
        LinearLayout drafts = manager.findViewById(R.id.drafts_list);
        waitFor("draft listed", () -> drafts.getChildCount() == 1);
        drafts.getChildAt(0).performClick();
        // Tapping the draft starts the upload page again, and building the page from that intent
        // must bring back the title.
        Intent reopen = shadowOf(manager).getNextStartedActivityForResult().intent;
        UploadVideoActivity again = Robolectric.buildActivity(UploadVideoActivity.class, reopen).setup().get();
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.gameTitle)).getText().toString());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aVideoWithoutADurationStillOpensTheUploadPage() throws Exception {
        VideoManagerActivity manager = openManager();
        manager.findViewById(R.id.upload_video).performClick();
        pick(manager, file("bare.mp4", 300 * 1024));
        UploadVideoActivity page = Robolectric.buildActivity(UploadVideoActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();

        assertFalse(page.isFinishing());
        waitFor("uploaded", () -> ((TextView) page.findViewById(R.id.uploadStatus)).getText().toString().equals("视频已上传完成"));
    }
}
