/*
 * Robolectric tests for the community article page, loaded from the server into a RecyclerView run
 * by ArticleDetailAdapter. setUp clears cached preferences, logs out and signs user 1 in; tearDown
 * empties the article_actions records so that a vote does not carry into the next test. The first
 * test opens the article through getArticleIntent, checks its content and comments, votes and
 * takes the vote back, and then drives the page's JavaScript bridge to open the image viewer. The
 * second opens the article from its id alone and switches the comments to oldest-first order.
 */
package com.gh.gamecenter.qa.article.detail;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.ImageViewerActivity;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.gh.gamecenter.user.UserRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A community article opened by its intent: its content and comments from the API stand-in, and
 * a vote that changes its count on the server and on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailJobTest {

    /**
     * A seeded article id; it is the same string as the answer id in the answer tests, but it
     * lives in a different set of records.
     */
    private static final String ARTICLE = "6b2c3d4e5f60718200000001";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // Nulls the preferences SPUtils has cached, so this test reads them again instead of
        // reusing an earlier test's.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        SignInJobTest.signIn("13800000001", "246810");
    }

    /**
     * Polls the condition at most 200 times; each round advances the main looper's clock by 50 ms
     * and sleeps 20 ms of real time so that background work can finish. It never fails by itself:
     * after about 4 s of real time it gives up quietly, and the assertion that follows reports the
     * failure.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // One last idle runs whatever the final round posted before the caller checks the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Without this, a vote recorded in one test would still be stored when the next test opens
        // the same article.
        server.records("article_actions").clear();
    }

    @Test
    public void theArticleShowsWithItsCommentsAndAVoteChangesItsCount() throws Exception {
        Intent intent = ArticleDetailActivity.getArticleIntent(RuntimeEnvironment.getApplication(),
                new CommunityEntity("5e0a0c1f2d3e4f5a6b7c8e01", "星河远征"), ARTICLE, "test", "帖子");
        FragmentActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.article_detail_rv);
        ArticleDetailAdapter adapter = (ArticleDetailAdapter) list.getAdapter();
        // Five rows in all: the comment header sits at position 1 and the comments start at
        // position 2.
        waitFor(() -> adapter.getItemCount() == 5);
        list.measure(0, 0);
        // Robolectric does not lay views out on its own, and findViewHolderForAdapterPosition
        // returns null for rows that are not laid out; the 10000 px height is tall enough for all
        // five rows to be bound.
        list.layout(0, 0, 1080, 10000);
        shadowOf(Looper.getMainLooper()).idle();

        ArticleDetailContentViewHolder content = adapter.getContentViewHolder();
        assertEquals("星河远征舰队编成心得", content.getBinding().titleTv.getText().toString());
        assertEquals("另一位玩家", content.getBinding().userNameTv.getText().toString());
        // With no votes the label shows the word 赞同; after a vote it shows the count instead.
        assertEquals("赞同", content.getBinding().likeTv.getText().toString());
        assertEquals("全部评论 2", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_count)).getText().toString());
        // Newest comment first.
        assertEquals("谢谢，下一篇写阵型。", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_content)).getText().toString());

        content.getBinding().likeContainer.performClick();
        // The holder is fetched again from the adapter instead of reusing content, since a rebind
        // after the vote may hand back a different holder.
        waitFor(() -> "1".contentEquals(adapter.getContentViewHolder().getBinding().likeTv.getText()));
        assertEquals("1", adapter.getContentViewHolder().getBinding().likeTv.getText().toString());
        // Exactly one action is stored on the server; the second tap below takes the vote back on
        // screen.
        assertEquals(1, server.records("article_actions").size());

        adapter.getContentViewHolder().getBinding().likeContainer.performClick();
        waitFor(() -> "赞同".contentEquals(adapter.getContentViewHolder().getBinding().likeTv.getText()));
        assertEquals("赞同", adapter.getContentViewHolder().getBinding().likeTv.getText().toString());

        // The page reports its images; a tap on one opens the viewer at it.
        ArticleDetailContentViewHolder.JsInterface page = adapter.getContentViewHolder().new JsInterface();
        // These calls are made directly, as the page's script would make them, to report each
        // image URL in turn before the tap.
        page.imageArr("https://img.example/a.png?w=300");
        page.imageArr("https://img.example/b.png");
        page.imageClick("https://img.example/b.png");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://img.example/a.png", viewer.getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void openedByItsIdAloneTheOtherOrderListsTheOldestCommentFirst() throws Exception {
        // As the start command's launch step opens it: the article id alone, as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("communityArticleId", ARTICLE);
        // The activity gets only the communityArticleId extra, without the community or the other
        // values that getArticleIntent adds.
        FragmentActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.article_detail_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        shadowOf(Looper.getMainLooper()).idle();

        // The oldest-first filter sits in the comment header row at position 1, which is bound
        // once the list has been laid out.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filter_oldest).performClick();
        // Position 2 is the first comment; once the order flips, it holds the older comment, which
        // was not listed first under the default order.
        waitFor(() -> "补给舰放后面确实稳。".contentEquals(((ArticleDetailAdapter) list.getAdapter()).getItems().get(2).getComment().getContent()));
        assertEquals("补给舰放后面确实稳。", ((ArticleDetailAdapter) list.getAdapter()).getItems().get(2).getComment().getContent());
    }
}
