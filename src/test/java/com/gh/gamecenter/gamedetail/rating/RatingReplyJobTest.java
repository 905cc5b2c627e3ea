/*
 * Opens RatingReplyActivity as a link would, through DirectUtils.directToRatingDetail, for one
 * fixed game and a comment id. The list is read by collecting every TextView's text under it. One
 * test signs in, sends a reply and checks both the list and StandInServer's rating_replies
 * records. Another checks that an unknown comment id ends on the no-connection view. The last one
 * stores a paused download for the game's first APK. It then checks that a tap on the game row's
 * download button sends a resume intent with that download to a service.
 */
package com.gh.gamecenter.gamedetail.rating;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.assistant.download.DownloadDao;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.PackageInstaller;
import com.gh.download.DownloadEngineTest;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.google.gson.JsonObject;
import com.lightgame.download.DataChanger;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubs.api.ApiStandInServer;

import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rating comment opened as its link does shows the game, the comment and its replies; a
 * signed-in user's reply is kept by the stand-in and appears in the list; the game row's download
 * button resumes a paused download of the game.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingReplyJobTest {

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /**
     * Joins the text of every TextView in the tree depth-first, one per line; other leaf views add
     * nothing, and an EditText counts because it is a TextView.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Opens the rating comment of the game as its link does. */
    private static RatingReplyActivity open(String commentId) {
        // A plain activity acts as the link's source; the intent it starts is the one
        // RatingReplyActivity is built with.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DirectUtils.directToRatingDetail(from, "5e0a0c1f2d3e4f5a6b7c8d01", commentId, "(test)");
        return Robolectric.buildActivity(RatingReplyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Waits until the page's list holds count rows, then lays it out so each row has its view. */
    private static RecyclerView laidOut(Activity page, int count) throws Exception {
        RecyclerView list = page.findViewById(R.id.list_rv);
        // Waits for the adapter's full row count, which counts the game and comment rows as well
        // as replies.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // An explicit measure and a layout at 1000 by 4000 make the list bind its rows, so their
        // views and view holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void aRatingShowsItsRepliesAndANewReplyAppears() throws Exception {
        ApiStandInServer server = StandInServer.get();
        // Signs in first, because the reply is sent as a signed-in user.
        SignInJobTest.signIn("13800000001", "246810");
        RatingReplyActivity page = open("5f4d00000000000000000001");
        RecyclerView list = laidOut(page, 5);
        String shown = texts(list);
        assertTrue(shown, shown.contains("星河远征") && shown.contains("画面很棒，剧情也很长。") && shown.contains("同意，第二章最好玩。"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.answer_comment_content_container).getVisibility());

        ((EditText) page.findViewById(R.id.answer_comment_et)).setText("我也在玩");
        page.findViewById(R.id.answer_comment_send_btn).performClick();
        // After the send, the list must grow from 5 rows to 6.
        laidOut(page, 6);
        assertTrue(texts(list).contains("我也在玩"));
        boolean kept = false;
        // Scans every rating_replies record for the sent text, so the reply must have reached the
        // server, not only the list.
        for (JsonObject r : server.records("rating_replies")) kept |= "我也在玩".equals(r.get("content").getAsString());
        assertTrue(kept);
    }

    @Test
    public void anUnknownCommentShowsTheNoConnectionViewWithoutTheLoading() throws Exception {
        StandInServer.get();
        RatingReplyActivity page = open("nothing");
        // An unknown id must end on the no-connection view, with the loading view hidden.
        waitFor(() -> page.findViewById(R.id.reuse_no_connection).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.reuse_ll_loading).getVisibility());
    }

    @Test
    public void tappingTheGameOfAPausedDownloadResumesIt() throws Exception {
        ApiStandInServer server = StandInServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // The download singletons are bound to this test's application, as DownloadEngineTest does.
        DownloadEngineTest.resetSingleton(DownloadManager.class);
        DownloadEngineTest.resetSingleton(DownloadDao.class);
        JsonObject apk = null;
        // Takes the first APK of the game with this id from the games records; its url is the
        // download's key.
        for (JsonObject g : server.records("games")) {
            if ("5e0a0c1f2d3e4f5a6b7c8d01".equals(g.get("_id").getAsString())) apk = g.getAsJsonArray("apk").get(0).getAsJsonObject();
        }
        assertNotNull(apk);
        String url = apk.get("url").getAsString();
        DownloadEntity paused = new DownloadEntity();
        paused.setUrl(url);
        paused.setName("星河远征");
        paused.setPath(PackageInstaller.getDownloadPath("星河远征", "apk"));
        paused.setPlatform(apk.get("platform").getAsString());
        paused.setPackageName(apk.get("package").getAsString());
        paused.setGameId("5e0a0c1f2d3e4f5a6b7c8d01");
        // Stored as paused, which a tap on the row's button is expected to resume.
        paused.setStatus(DownloadStatus.pause);
        // Clears any cached entry for the url first, so this paused entity is the one
        // updateDownloadEntity stores.
        DataChanger.getInstance().removeDownloadEntry(url);
        DownloadManager.getInstance(app).updateDownloadEntity(paused);
        try {
            RecyclerView list = laidOut(open("5f4d00000000000000000001"), 5);
            View button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_btn);
            assertEquals(View.VISIBLE, button.getVisibility());
            // What was sent to services while the page opened is not what the tap sends.
            while (shadowOf(app).getNextStartedService() != null) continue;

            button.performClick();
            // Runs the click's queued work before the sent intent is read.
            shadowOf(Looper.getMainLooper()).idle();

            Intent sent = shadowOf(app).getNextStartedService();
            assertNotNull("the tap sent nothing to the download service", sent);
            assertEquals("resume", sent.getStringExtra(DownloadManager.KEY_DOWNLOAD_ACTION));
            // The entity under KEY_DOWNLOAD_ENTRY must carry the same url as the stored download.
            assertEquals(url, ((DownloadEntity) sent.getSerializableExtra(DownloadManager.KEY_DOWNLOAD_ENTRY)).getUrl());
        } finally {
            // Removes the download from DownloadDao and from DataChanger's cache even when an
            // assertion fails, so the paused entry does not carry over into later tests.
            DownloadDao.getInstance(app).delete(url);
            DataChanger.getInstance().removeDownloadEntry(url);
        }
    }
}
