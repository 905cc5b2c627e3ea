/*
 * Robolectric tests for the answer detail page, each opened from an intent whose "answerId" string
 * extra names an answer record on the server returned by StandInServer.get(). Before every test,
 * setUp calls signInAfresh, which resets cached preferences and the click timer and signs in user
 * 1. open() waits until the username view holds text, which marks a finished load. The tests then
 * check the shown fields, a vote and its take-back against the server's stored vote count, the
 * comment launch and its result, the refusal on an answer with closed comments, and the
 * no-connection view for an unknown id.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gh.common.util.ClickUtils;
import com.gh.common.util.SPUtils;
import com.gh.common.view.RichEditor;
import com.gh.gamecenter.R;
import com.gh.gamecenter.qa.comment.CommentActivity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.gh.gamecenter.user.UserRepository;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.api.ApiStandInServer;

import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer page as the start command's launch step opens it (the activity with the answer's id
 * as a string extra), against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailJobTest {

    /**
     * The id of a seeded answer; the same string is also read back from the comment intent's
     * extra.
     */
    private static final String ANSWER = "6b2c3d4e5f60718200000001";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // Kept so the tests can read and compare the server's stored records after UI actions.
        server = StandInServer.get();
        // Runs before every test, so each test begins signed in with no preferences or click time
        // left from an earlier test.
        signInAfresh();
    }

    /**
     * Fresh preferences, no fast-click memory of an earlier test, and user 1 signed in.
     */
    public static void signInAfresh() throws Exception {
        // Sets the cached SharedPreferences field on SPUtils.INSTANCE to null through reflection,
        // so the next use has to fetch preferences again instead of keeping a handle from an
        // earlier test.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        // Clicks of an earlier test do not count as fast repeats here.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A static field, so setLong takes null as its target; zero puts the last click far enough
        // back that the first click of a test is not dropped as a fast repeat.
        lastClick.setLong(null, 0L);
        // Logging out first means signIn always starts from a signed-out user, whatever the
        // previous test left.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        SignInJobTest.signIn("13800000001", "246810");
    }

    private static Activity open(String answerId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class).putExtra("answerId", answerId);
        Activity page = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        // A non-empty username shows that the answer's data has reached the views; the tests read
        // the other fields only after this.
        waitFor(() -> text(page, R.id.username_tv).length() > 0);
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAnswerAndAVoteChangesTheStoredCount() throws Exception {
        Activity page = open(ANSWER);
        assertEquals("像素农场的秋收节奖励怎么领？", text(page, R.id.title_tv));
        assertEquals("另一位玩家", text(page, R.id.username_tv));
        assertTrue(((RichEditor) page.findViewById(R.id.rich_editor)).getText().contains("奖励会发到邮箱里"));
        assertEquals("评论 2", text(page, R.id.tv_comment_count));
        JsonObject answer = null;
        // Scans every answer record and keeps the last one whose _id matches; with no match,
        // answer stays null and the next line throws a NullPointerException.
        for (JsonObject a : server.records("answers")) if (ANSWER.equals(a.get("_id").getAsString())) answer = a;
        int votes = answer.get("vote").getAsInt();
        assertEquals("赞同 " + votes, text(page, R.id.tv_like));

        page.findViewById(R.id.container_like).performClick();
        waitFor(() -> text(page, R.id.tv_like).equals("赞同 " + (votes + 1)));
        assertEquals("赞同 " + (votes + 1), text(page, R.id.tv_like));
        // The record read before the click is expected to show the new count, so the test relies
        // on the server updating that same JsonObject in place.
        assertEquals(votes + 1, answer.get("vote").getAsInt());

        // Voted, a second tap (after the 1 s debounce) takes the vote back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Without the two-second idle before it, this tap would fall inside the one-second
        // debounce and be ignored, and the label would stay at votes + 1.
        page.findViewById(R.id.container_like).performClick();
        waitFor(() -> text(page, R.id.tv_like).equals("赞同 " + votes));
        assertEquals(votes, answer.get("vote").getAsInt());

        page.findViewById(R.id.iv_comment).performClick();
        ShadowActivity.IntentForResult comments = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), comments.intent.getComponent().getClassName());
        // The answer page starts the comment screen for a result with this request code; the
        // result sent back below carries the same intent.
        assertEquals(8123, comments.requestCode);
        assertEquals(ANSWER, comments.intent.getStringExtra("answerId"));
        // The comments' count comes back to the answer page through its activity.
        shadowOf(page).receiveResult(comments.intent, Activity.RESULT_OK, new Intent().putExtra("comment_count", 3));
        // The result is handled on the main looper, so the label changes only after the looper has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论 3", text(page, R.id.tv_comment_count));
    }

    @Test
    public void closedCommentsAreRefused() throws Exception {
        // Another seeded answer, one whose comments are closed; here the comment count label shows
        // the closed text instead of a number.
        Activity page = open("6b2c3d4e5f60718200000003");
        assertEquals("评论已关闭", text(page, R.id.tv_comment_count));
        page.findViewById(R.id.iv_comment).performClick();
        assertEquals("作者已关闭评论", ShadowToast.getTextOfLatestToast());
        // Null means the tap started no activity at all, since the refusal ends with only the
        // toast.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anUnknownAnswerShowsTheNoConnectionView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class).putExtra("answerId", "missing");
        Activity page = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        // The no-connection view is waited for instead of the username, because an unknown id
        // never fills the username and open() would wait in vain.
        waitFor(() -> page.findViewById(R.id.reuse_no_connection).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.reuse_no_connection).getVisibility());
    }
}
