/*
 * Opens forum pages the way a link does, against records kept by the shared StandInServer.
 * SkipActivity receives the ghzhushou link, the test checks that it started ForumDetailActivity,
 * and then builds that activity from the same intent. waitFor, click and signIn come from
 * SignInJobTest. Each test begins logged out, and tearDown clears follow records and removes the
 * answer one test adds, because the server's collections outlive a single test. tab reaches a
 * ViewPager page by its fragment tag and waits for items; titles joins each row's title with a
 * bar. The last test checks the banner adapter on its own.
 */
package com.gh.gamecenter.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.SkipActivity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.forum.detail.ForumDetailActivity;
import com.gh.gamecenter.forum.home.ForumBannerPageAdapter;
import com.gh.gamecenter.qa.article.edit.ArticleEditActivity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.UserRepository;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubs.api.ApiStandInServer;

import static com.gh.gamecenter.user.SignInJobTest.click;
import static com.gh.gamecenter.user.SignInJobTest.signIn;
import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forum's page, opened by its ghzhushou link, on the stand-in's forums: its header, pinned
 * link, tabs of articles and questions with the sort filter, following it and publishing in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumDetailJobTest {

    /**
     * Id of a forum that the server's records hold; the header assertions expect its name to be
     * 星河远征.
     */
    private static final String FORUM = "5e0a0c1f2d3e4f5a6b7c8e01";

    private ApiStandInServer server;
    /**
     * Kept so tearDown can take this answer back out of the shared answers collection. It stays
     * null in tests that add none.
     */
    private JsonObject lateAnswer;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.get();
        // Starting logged out makes the follow button read 关注 unless a test signs in.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @After
    public void tearDown() {
        server.records("forum_follows").clear();
        // Records persist on the shared server, so the added answer is removed to keep later
        // tests' reply orderings unchanged.
        if (lateAnswer != null) server.records("answers").remove(lateAnswer);
    }

    private static FragmentActivity openForum(String id) throws Exception {
        Activity skip = Robolectric.buildActivity(SkipActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ghzhushou://forum_detail?id=" + id))).setup().get();
        // SkipActivity does not show the forum itself; it starts another activity, which
        // getNextStartedActivity returns and the next line checks.
        Intent forum = shadowOf(skip).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), forum.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(ForumDetailActivity.class, forum).setup().get();
        // The page loads asynchronously. Once the loading view is gone, either the header or the
        // empty page is in place.
        waitFor(() -> page.findViewById(R.id.reuse_ll_loading).getVisibility() == View.GONE);
        return page;
    }

    private static RecyclerView tab(FragmentActivity page, int position) throws Exception {
        // getFragments().get(0) is the page's main fragment. Its ViewPager pages are found by the
        // android:switcher:<pager id>:<position> tag that FragmentPagerAdapter gives them, so
        // position 0 is the first tab.
        RecyclerView list = page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_view_pager + ":" + position).getView().findViewById(R.id.list_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Measuring and laying out inside the loop, with a 5000-pixel height, gives each
            // position a bound holder. A missing holder would make the cast line throw.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            out.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.question_title)).getText()).append('|');
        }
        return out.toString();
    }

    @Test
    public void theForumShowsItsHeaderAndItsArticlesAndQuestionsByTheChosenOrder() throws Exception {
        // A late answer makes the last-asked question the one replied to last.
        lateAnswer = new JsonObject();
        lateAnswer.addProperty("_id", "6b2c3d4e5f60718200000099");
        lateAnswer.addProperty("question_id", "6a1b2c3d4e5f601700000004");
        lateAnswer.addProperty("publish_time", 1765100000L);
        server.records("answers").add(lateAnswer);
        FragmentActivity page = openForum(FORUM);

        assertEquals("星河远征", ((TextView) page.findViewById(R.id.forumNameTv)).getText().toString());
        assertEquals("关注", ((TextView) page.findViewById(R.id.followTv)).getText().toString());
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.avatarList)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.gameZoneTv).getVisibility());
        RecyclerView top = page.findViewById(R.id.forumTopContentRv);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(1, top.getAdapter().getItemCount());

        // The first tab mixes articles and questions. Tab 1 lists only the article and tab 2 only
        // the questions, in the same relative order as tab 0.
        assertEquals("星河远征的舰队上限是多少？|星河远征舰队编成心得|星河远征哪个职业适合新手？|", titles(tab(page, 0)));
        assertEquals("星河远征舰队编成心得|", titles(tab(page, 1)));
        assertEquals("星河远征的舰队上限是多少？|星河远征哪个职业适合新手？|", titles(tab(page, 2)));

        // The filter's 最新发布 sorts the 全部 tab by when each was posted.
        click(page.findViewById(R.id.filterContainer));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) filter.getContentView().findViewById(R.id.container)).getChildAt(0).performClick();
        assertEquals("最新发布", ((TextView) page.findViewById(R.id.forumFilter)).getText().toString());
        RecyclerView all = tab(page, 0);
        // The list reloads after the filter changes. Its item count is already nonzero, so the
        // wait is on the new first title instead.
        waitFor(() -> titles(all).startsWith("星河远征舰队编成心得"));
        assertEquals("星河远征舰队编成心得|星河远征哪个职业适合新手？|星河远征的舰队上限是多少？|", titles(all));
    }

    @Test
    public void followingTheForumChangesWhatTheStandInKeepsAndPublishingOpensTheEditor() throws Exception {
        // Following needs a signed-in user; signIn ends the logged-out state that setUp left.
        signIn("13800000001", "246810");
        FragmentActivity page = openForum(FORUM);
        TextView follow = page.findViewById(R.id.followTv);

        click(follow);
        waitFor(() -> follow.getText().toString().equals("已关注"));
        assertEquals("已关注", follow.getText().toString());
        // The follow is checked on the server as well: exactly one forum_follows record, whose
        // bbs_id is this forum.
        assertEquals(1, server.records("forum_follows").size());
        assertEquals(FORUM, server.records("forum_follows").get(0).get("bbs_id").getAsString());

        // A second tap within a second is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Advancing the main looper's clock by 1100 ms puts this tap outside the one-second
        // window, so it counts and unfollows, emptying forum_follows.
        click(follow);
        waitFor(() -> follow.getText().toString().equals("关注"));
        assertTrue(server.records("forum_follows").isEmpty());

        // The publish button is made visible here so it can be clicked. Its dialog's article entry
        // starts ArticleEditActivity.
        page.findViewById(R.id.community_edit).setVisibility(View.VISIBLE);
        click(page.findViewById(R.id.community_edit));
        ShadowDialog.getLatestDialog().findViewById(R.id.community_edit_article).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleEditActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void anUnknownForumShowsTheEmptyPage() throws Exception {
        // No forum has this id on the server; openForum still returns because loading ends, and
        // the page then shows the empty view.
        FragmentActivity page = openForum("nothing");
        waitFor(() -> page.findViewById(R.id.reuse_none_data).getVisibility() == View.VISIBLE);
        assertEquals("页面为空", ((TextView) page.findViewById(R.id.reuse_tv_none_data)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.forumContainer).getVisibility());
    }

    @Test
    public void theBannerWrapsItsPagesAndStartsOnTheFirst() {
        LinkEntity a = new LinkEntity(), b = new LinkEntity(), c = new LinkEntity();
        // With three links the adapter reports Integer.MAX_VALUE pages so swiping wraps. Its
        // initial position is a multiple of 3, so it lands on the first link. A single link gives
        // a count of 1, with no wrapping.
        ForumBannerPageAdapter three = new ForumBannerPageAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(a, b, c));
        assertEquals(Integer.MAX_VALUE, three.getCount());
        assertEquals(0, three.getInitialPosition() % 3);
        ForumBannerPageAdapter one = new ForumBannerPageAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(a));
        assertEquals(1, one.getCount());
    }
}
