package com.gh.gamecenter.qa.comment;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.eventbus.EBDeleteComment;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailJobTest;
import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiStandInServer;

import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An answer's comments (CommentActivity as the answer page opens it) against the API stand-in:
 * the list, a new comment, the empty comment that is refused, and a deletion elsewhere of a
 * comment this list does not show.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    /**
     * The answer the seeded comments belong to; a posted comment is stored with this as its
     * answer_id.
     */
    private static final String ANSWER = "6b2c3d4e5f60718200000001";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.get();
        AnswerDetailJobTest.signInAfresh();
    }


    private static String text(RecyclerView list, int position, int id) {
        // Scrolling and idling the main looper lays the row out; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCommentsAndPostsANewOne() throws Exception {
        // A shallow copy of the comments as they stand, which the finally block keeps.
        List<JsonObject> before = new ArrayList<>(server.records("comments"));
        Activity page = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), ANSWER, 2, false)).setup().get();
        RecyclerView list = page.findViewById(R.id.list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2条评论", ((TextView) page.findViewById(R.id.commentCountTv)).getText().toString());
        assertEquals("另一位玩家 回复 光环玩家", text(list, 0, R.id.comment_user_name));
        assertEquals("不客气，记得按时领取。", text(list, 0, R.id.comment_content));
        assertEquals("找到了，谢谢！", text(list, 1, R.id.comment_content));

        try {
            EditText input = page.findViewById(R.id.commentEt);
            input.setText("已经领到了");
            page.findViewById(R.id.answer_comment_send_btn).performClick();
            waitFor(() -> list.getAdapter().getItemCount() == 4);
            // The new comment is row 0, written by the signed-in user, and the count goes from 2
            // to 3.
            assertEquals("已经领到了", text(list, 0, R.id.comment_content));
            assertEquals("光环玩家", text(list, 0, R.id.comment_user_name));
            assertEquals("3条评论", ((TextView) page.findViewById(R.id.commentCountTv)).getText().toString());
            JsonObject stored = server.records("comments").get(server.records("comments").size() - 1);
            assertEquals(ANSWER, stored.get("answer_id").getAsString());
            assertEquals("已经领到了", stored.get("content").getAsString());
            // The result intent carries the new count under "comment_count" for the page that
            // opened this one.
            assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("comment_count", 0));
        } finally {
            // retainAll keeps only records equal to ones in the snapshot (JsonObject compares by
            // content), so the posted comment is removed even when an assert above fails.
            server.records("comments").retainAll(before);
        }
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        // The size before, to show afterwards that nothing was stored.
        int stored = server.records("comments").size();
        Activity page = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), ANSWER, 2, false)).setup().get();
        EditText input = page.findViewById(R.id.commentEt);
        input.setText("   ");
        // Text that is only whitespace leaves the send button disabled.
        assertFalse(page.findViewById(R.id.answer_comment_send_btn).isEnabled());

        input.setText("");
        // performClick calls the click listener without checking isEnabled, so the empty text
        // reaches the app's own check, which shows the toast and posts nothing.
        page.findViewById(R.id.answer_comment_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.records("comments").size());
    }

    @Test
    public void aDeletedCommentThatIsNotInTheListChangesNeitherTheListNorTheCount() throws Exception {
        Activity page = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), ANSWER, 2, false)).setup().get();
        RecyclerView list = page.findViewById(R.id.list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2条评论", ((TextView) page.findViewById(R.id.commentCountTv)).getText().toString());

        // A reply deleted in a conversation page is announced by that page itself; this list
        // does not hold it.
        CommentEntity elsewhere = new CommentEntity();
        // No row of this list carries this id, as the unchanged rows below confirm.
        elsewhere.setId("6c3d4e5f6071829300000099");
        elsewhere.setContent("对话里的一条回复");
        EventBus.getDefault().post(new EBDeleteComment(elsewhere));
        // Idling runs whatever the subscriber posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Neither the count nor the rows change, and their order stays newest first.
        assertEquals("2条评论", ((TextView) page.findViewById(R.id.commentCountTv)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("不客气，记得按时领取。", text(list, 0, R.id.comment_content));
        assertEquals("找到了，谢谢！", text(list, 1, R.id.comment_content));
        // The answer page is told no new count.
        assertNull(shadowOf(page).getResultIntent());
    }
}
