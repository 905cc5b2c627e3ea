/*
 * Checks the forum's moderator list and its article and question editors against the shared
 * StandInServer records. post signs in, opens an editor for the 星河远征 forum, types the title and
 * text, presses post and waits for the editor to finish. posted then finds the stored record by
 * title so the test can read the fields the server kept. tearDown logs out because post leaves a
 * user signed in on the shared UserManager. Collections are not reset between tests, so the
 * empty-title test compares counts before and after instead of expecting a fixed size.
 */
package com.gh.gamecenter.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.forum.moderator.ModeratorListActivity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.personalhome.UserHomeActivity;
import com.gh.gamecenter.qa.article.edit.ArticleEditActivity;
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiStandInServer;

import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum page's own screens: its moderators, and posting an article or a question to it, which
 * the stand-in stores as the forum's lists read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPagesJobTest {

    /**
     * Ids present in the server's records. PLAYER is both the account signIn logs in as, shown by
     * the posting tests' user_id checks, and the first moderator of FARM_FORUM.
     */
    private static final String STARFLEET_FORUM = "5e0a0c1f2d3e4f5a6b7c8e01";
    private static final String FARM_FORUM = "5e0a0c1f2d3e4f5a6b7c8e02";
    private static final String PLAYER = "5f3a1c2b9e8d7f0012ab0001";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.get();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** The record of the collection with that title, or null. */
    private JsonObject posted(String collection, String title) {
        // Returns the first match in collection order. A record with no title field would make
        // getAsString throw, since get returns null.
        for (JsonObject r : server.records(collection)) if (title.equals(r.get("title").getAsString())) return r;
        return null;
    }

    /** Signs in, opens the editor on the 星河远征 forum, types the title and text, posts and waits for the page to finish. */
    private static Activity post(Class<? extends Activity> editor, String title, String content) throws Exception {
        SignInJobTest.signIn("13800000001", "246810");
        CommunityEntity forum = new CommunityEntity(STARFLEET_FORUM, "星河远征");
        // Only ArticleEditActivity gets its own intent factory; any other class receives
        // QuestionEditActivity's intent, so callers pass one of those two.
        Intent intent = editor == ArticleEditActivity.class ? ArticleEditActivity.getIntent(RuntimeEnvironment.getApplication(), forum)
                : QuestionEditActivity.getIntent(RuntimeEnvironment.getApplication(), forum);
        Activity edit = Robolectric.buildActivity(editor, intent).setup().get();
        ((EditText) edit.findViewById(R.id.community_post_title)).setText(title);
        ((EditText) edit.findViewById(R.id.community_post_content)).setText(content);
        edit.findViewById(R.id.community_post_button).performClick();
        // Posting completes asynchronously. When the post is refused the editor never finishes,
        // and the empty-title test shows that waitFor then returns without failing.
        waitFor(edit::isFinishing);
        return edit;
    }

    @Test
    public void moderatorListShowsTheForumsModeratorsAndOpensTheirHome() throws Exception {
        // The assertions below expect this forum's list to hold two moderators.
        Intent intent = ModeratorListActivity.getIntent(RuntimeEnvironment.getApplication(), FARM_FORUM, "(test)", "论坛详情");
        ModeratorListActivity page = Robolectric.buildActivity(ModeratorListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Laying the list out creates its children. getChildAt indexes laid-out rows, which match
        // adapter positions because the list is at its top.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("光环玩家", ((TextView) list.getChildAt(0).findViewById(R.id.moderator_name)).getText().toString());
        assertEquals("另一位玩家", ((TextView) list.getChildAt(1).findViewById(R.id.moderator_name)).getText().toString());
        assertEquals("星河远征老玩家，舰队攻略作者", ((TextView) list.getChildAt(1).findViewById(R.id.moderator_description)).getText().toString());

        // Clicking the first moderator opens UserHomeActivity with that moderator's id as user_id.
        list.getChildAt(0).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(PLAYER, home.getStringExtra("user_id"));
    }

    @Test
    public void signedInUserPostsAnArticleThatTheForumKeeps() throws Exception {
        Activity edit = post(ArticleEditActivity.class, "新舰队试航", "<p>航线记录</p>");
        // RESULT_OK tells the caller the post succeeded. The stored record holds the forum under
        // community._id and the HTML content as typed.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject article = posted("community_articles", "新舰队试航");
        assertEquals(STARFLEET_FORUM, article.getAsJsonObject("community").get("_id").getAsString());
        assertEquals(PLAYER, article.get("user_id").getAsString());
        assertEquals("<p>航线记录</p>", article.get("content").getAsString());
    }

    @Test
    public void signedInUserAsksAQuestionThatTheForumKeeps() throws Exception {
        Activity edit = post(QuestionEditActivity.class, "补给舰怎么解锁？", "二十级了还没有");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject question = posted("questions", "补给舰怎么解锁？");
        assertEquals("星河远征", question.getAsJsonObject("community").get("name").getAsString());
        assertEquals("二十级了还没有", question.get("description").getAsString());
        // A new question is stored with an answer count of zero.
        assertEquals(0, question.get("answer_count").getAsInt());
    }

    @Test
    public void anArticleWithoutATitleIsNotPosted() throws Exception {
        int before = server.records("community_articles").size();
        // A title of one space counts as empty: the toast appears, no article is stored and the
        // editor stays open.
        Activity edit = post(ArticleEditActivity.class, " ", "只有正文");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.records("community_articles").size());
        assertFalse(edit.isFinishing());
    }
}
