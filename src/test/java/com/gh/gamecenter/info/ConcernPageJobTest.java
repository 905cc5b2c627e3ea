/*
 * Exercises the followed-games feed, ConcernFragment inside HomeActivity, and the follow list,
 * ConcernActivity, against the test API server, whose record lists the tests edit directly. setUp
 * clears SPUtils' cached preferences, logs out and leaves a single follow record, so each test
 * starts signed out with user 1 following PIXELFARM. open() builds a fresh home screen, finds the
 * fragment and waits for loading to end. The other helpers then read rows by adapter position and
 * take the intents the page starts. The paging tests add news records and remove them in finally
 * blocks, so later tests see only the seeded data.
 */
package com.gh.gamecenter.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.assistant.home.HomeActivity;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.ConcernActivity;
import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.ShareCardActivity;
import com.gh.gamecenter.ShareCardPicActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.gh.gamecenter.user.UserRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 关注 page of the 资讯文章 tab against the API stand-in: the followed games' feed, its empty
 * state, opening and sharing an item, following from the recommended grid and the follow list,
 * then the paging rules of the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcernPageJobTest {

    /**
     * Ids written into the follow records these tests add to the server's data.
     */
    private static final String USER_1 = "5f3a1c2b9e8d7f0012ab0001";
    private static final String STARFLEET = "5e0a0c1f2d3e4f5a6b7c8d01";
    private static final String PIXELFARM = "5e0a0c1f2d3e4f5a6b7c8d02";

    /**
     * records(name) hands back the server's own list: edits to it change what later requests
     * return, and they persist into other tests unless undone.
     */
    private ApiStandInServer server;
    /**
     * Replaced by each open() call, so started() always reads from the latest home screen.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        // Every test starts signed out; those that need a user sign in themselves.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        // The seeded follow only: user 1 follows 像素农场.
        List<JsonObject> concerns = server.records("concerns");
        // Clearing first drops follows added by earlier tests through the follow button, the
        // follow list or openStarfleetFeed.
        concerns.clear();
        JsonObject seed = new JsonObject();
        seed.addProperty("user_id", USER_1);
        seed.addProperty("game_id", PIXELFARM);
        concerns.add(seed);
    }

    /**
     * Same polling loop as the other screen tests: up to 200 rounds of 50 ms looper time plus 20
     * ms real sleep, with no failure of its own on timeout.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home screen and waits until the 关注 page shows its feed or its empty state. */
    private ConcernFragment open() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ConcernFragment page = find(home.getSupportFragmentManager());
        // The assertion after the wait makes a timed-out load fail here instead of in a later
        // check.
        waitFor(() -> page.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
        return page;
    }

    /**
     * Searches depth-first through each fragment's child manager, so the page is found however
     * deeply it is nested; returns null when no ConcernFragment exists.
     */
    private static ConcernFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ConcernFragment) return (ConcernFragment) f;
            ConcernFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private static View row(ConcernFragment page, int position) {
        RecyclerView list = page.recyclerView;
        // Scrolling and then idling lets RecyclerView bind the holder at that position; without
        // it, findViewHolderForAdapterPosition returns null for an off-screen row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(ConcernFragment page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.concern_item_title)).getText().toString();
    }

    /** The follow button of 星河远征, the first recommended game. */
    private static TextView followButton(ConcernFragment page) {
        // Only valid once the recommended list has bound position 0, which is why callers first
        // wait for its two items.
        return page.mRecommendRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.concern_recommend_btn);
    }

    private Intent started() {
        // Each call consumes the next recorded intent, so calls must follow the clicks in the same
        // order.
        return shadowOf(home).getNextStartedActivity();
    }

    // ---- jobs

    @Test
    public void signedOutThePageShowsTheLoginHintAndTheRecommendedGames() throws Exception {
        ConcernFragment page = open();
        // The recommended games load apart from the feed, so they need their own wait.
        waitFor(() -> page.mRecommendRv.getAdapter() != null && page.mRecommendRv.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
        assertEquals(View.GONE, page.recyclerView.getVisibility());
        assertEquals(home.getString(R.string.login_hint), page.mEmptyTv.getText().toString());
        assertEquals(View.VISIBLE, page.mRecommendRv.getVisibility());

        // Signed out, the empty-state text acts as the way to log in.
        page.mEmptyTv.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // Signing in (user 1, who follows 像素农场) reloads the page with the feed.
        org.json.JSONObject body = new org.json.JSONObject()
                .put("mobile", "13800000001").put("code", "246810").put("service_id", "13800000001");
        // Logging in through the repository instead of the login screen is enough for the already
        // open page to reload its feed.
        UserRepository.getInstance(home).login(body, com.gh.gamecenter.user.LoginTag.phone);
        waitFor(() -> page.recyclerView.getVisibility() == View.VISIBLE && page.recyclerView.getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, page.emptyLayout.getVisibility());
        assertTrue(title(page, 0).startsWith("像素农场"));
    }

    @Test
    public void theFeedListsTheNewsOfTheFollowedGamesNewestFirst() throws Exception {
        SignInJobTest.signIn("13800000001", "246810");
        ConcernFragment page = open();
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        assertEquals(View.GONE, page.emptyLayout.getVisibility());
        // The feed for the seeded follow has four items; rows 0 and 2 are compared by title to
        // check the order.
        assertEquals(4, page.recyclerView.getAdapter().getItemCount());
        assertEquals("像素农场：秋收节开启", title(page, 0));
        assertEquals("像素农场：好友互助玩法", title(page, 2));
    }

    @Test
    public void anItemOpensItsArticleInTheNewsPageOrFromItsLink() throws Exception {
        SignInJobTest.signIn("13800000001", "246810");
        ConcernFragment page = open();

        // Row 0 opens NewsDetailActivity with its news id, while row 1 opens its link in
        // WebActivity, and that link resolves against the server's base URL.
        row(page, 0).performClick();
        Intent news = started();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("7c0d1e2f3a4b5c6d7e8f0101", news.getStringExtra("newsId"));

        row(page, 1).performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/concern_news.html",
                web.getBundleExtra("normalFragmentBundle").getString("url"));
    }

    @Test
    public void shareOpensThePictureCardForAnItemWithImagesElseTheTextCard() throws Exception {
        SignInJobTest.signIn("13800000001", "246810");
        ConcernFragment page = open();

        // Row 0 carries one image and so goes to the picture card; row 2 goes to the text card.
        row(page, 0).findViewById(R.id.news_digest_share).performClick();
        Intent pic = started();
        assertEquals(ShareCardPicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(1, pic.getStringArrayListExtra("shareArrImg").size());

        row(page, 2).findViewById(R.id.news_digest_share).performClick();
        assertEquals(ShareCardActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void followingARecommendedGameLoadsItsNewsAndIsReadBackOnReopening() throws Exception {
        // This account has no follow record after setUp, so the page shows the ask_none text above
        // the recommended grid.
        SignInJobTest.signIn("13900000003", "135790");
        ConcernFragment page = open();
        assertEquals(home.getString(R.string.ask_none), page.mEmptyTv.getText().toString());
        waitFor(() -> page.mRecommendRv.getAdapter() != null && page.mRecommendRv.getAdapter().getItemCount() == 2);

        assertEquals("关注", followButton(page).getText().toString());
        followButton(page).performClick();
        // A successful follow turns the button into a disabled 已关注, and the feed then reloads with
        // the game's news.
        waitFor(() -> "已关注".contentEquals(followButton(page).getText()));
        assertFalse(followButton(page).isEnabled());
        waitFor(() -> page.recyclerView.getVisibility() == View.VISIBLE && page.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals("星河远征：版本更新公告（第1期）", title(page, 0));

        // A freshly built page has to read the follow back from the server, which shows it was
        // stored and not only displayed.
        ConcernFragment reopened = open();
        assertEquals(View.VISIBLE, reopened.recyclerView.getVisibility());
        assertEquals("星河远征：版本更新公告（第1期）", title(reopened, 0));
    }

    @Test
    public void theFollowListUnfollowsAndFollowsAgainAndReadsBackOnReopening() throws Exception {
        SignInJobTest.signIn("13800000001", "246810");
        Activity list = Robolectric.buildActivity(ConcernActivity.class,
                ConcernActivity.createIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        RecyclerView games = list.findViewById(R.id.concern_rv_list);
        // User 1 follows only PIXELFARM, so the list holds one row.
        waitFor(() -> games.getAdapter().getItemCount() == 1);
        TextView button = games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.concern_game_btn);
        assertEquals("取消关注", button.getText().toString());

        // Unfollowing only relabels the button and leaves the row in place; a reopened list and
        // the feed both see zero follows.
        button.performClick();
        waitFor(() -> "关注".contentEquals(button.getText()));
        Activity reopened = Robolectric.buildActivity(ConcernActivity.class,
                ConcernActivity.createIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        waitFor(() -> reopened.findViewById(R.id.reuse_ll_loading).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) reopened.findViewById(R.id.concern_rv_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, open().emptyLayout.getVisibility());

        // The first list's button is still attached, so clicking it again follows the game again
        // and the feed returns to its four items.
        button.performClick();
        waitFor(() -> "取消关注".contentEquals(button.getText()));
        assertEquals(4, open().recyclerView.getAdapter().getItemCount());
    }

    // ---- paging rules

    /** Adds news of 星河远征 older than the seeded ones, so its feed spans the given pages. */
    private void addStarfleetNews(int count, long time) {
        for (int i = 0; i < count; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("_id", "test-news-" + time + "-" + i);
            news.addProperty("game_id", STARFLEET);
            news.addProperty("title", "旧闻" + i);
            news.addProperty("time", time - i);
            server.records("concern_news").add(news);
        }
    }

    /**
     * Invokes RecyclerView's private dispatchOnScrollStateChanged with SCROLL_STATE_IDLE, which
     * tells the scroll listeners that scrolling stopped without having to fling the list.
     */
    private static void scrollStops(RecyclerView list) throws Exception {
        Method dispatch = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        dispatch.setAccessible(true);
        dispatch.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    private ConcernFragment openStarfleetFeed() throws Exception {
        SignInJobTest.signIn("13800000001", "246810");
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", USER_1);
        follow.addProperty("game_id", STARFLEET);
        // A second follow for user 1 mixes STARFLEET's news into the feed.
        server.records("concerns").add(follow);
        return open();
    }

    @Test
    public void theNextPageLoadsOnlyWhenScrollingStopsAtTheFooterAndOnlyOnce() throws Exception {
        // The feed grows by 20 items a page, with a footer row at the end: 21 after the first
        // page, 41 after the second, then 50 after a third page of only 9 items, whose shortfall
        // sets isLoadOver.
        addStarfleetNews(20, 1000);
        try {
            ConcernFragment page = openStarfleetFeed();
            ConcernAdapter adapter = (ConcernAdapter) page.recyclerView.getAdapter();
            assertEquals(21, adapter.getItemCount());

            // Stopping away from the footer must not start a load.
            scrollStops(page.recyclerView);
            assertFalse(adapter.isLoading());

            row(page, 20);
            scrollStops(page.recyclerView);
            assertTrue(adapter.isLoading());
            // A second stop while the request is running must not queue another one, so the count
            // lands on 41 and not 61.
            scrollStops(page.recyclerView);
            waitFor(() -> !adapter.isLoading());
            assertEquals(41, adapter.getItemCount());
            assertFalse(adapter.isLoadOver());

            row(page, 40);
            scrollStops(page.recyclerView);
            waitFor(() -> !adapter.isLoading());
            assertEquals(50, adapter.getItemCount());
            assertTrue(adapter.isLoadOver());
            // Once loading is over, stopping at the footer starts nothing.
            scrollStops(page.recyclerView);
            assertFalse(adapter.isLoading());
        } finally {
            // Removing the added news in finally keeps it from reaching other tests even when an
            // assertion fails.
            server.records("concern_news").removeIf(n -> n.get("_id").getAsString().startsWith("test-news-"));
        }
    }

    @Test
    public void aFailedPageStopsPagingUntilTheFooterIsTappedToRetry() throws Exception {
        // A record the stand-in cannot serve makes the second page fail.
        JsonObject broken = new JsonObject();
        broken.addProperty("_id", "test-news-broken");
        broken.addProperty("game_id", STARFLEET);
        // Time 1 makes this the oldest record, so it is served on the second page.
        broken.addProperty("time", 1);
        broken.addProperty("img", "not a list");
        server.records("concern_news").add(broken);
        try {
            ConcernFragment page = openStarfleetFeed();
            ConcernAdapter adapter = (ConcernAdapter) page.recyclerView.getAdapter();
            row(page, 20);
            scrollStops(page.recyclerView);
            // The failure leaves the count at 21, and the footer at position 20 shows the retry
            // text.
            waitFor(adapter::isNetworkError);
            assertEquals(21, adapter.getItemCount());
            assertEquals(home.getString(R.string.loading_failed_retry),
                    ((TextView) row(page, 20).findViewById(R.id.footerview_tv_loading)).getText().toString());

            // After an error, stopping at the footer does not retry by itself.
            scrollStops(page.recyclerView);
            assertFalse(adapter.isLoading());

            // Making img a list lets the retry succeed: tapping the footer loads the second page,
            // which adds 10 items for 31 in all.
            broken.add("img", new JsonArray());
            row(page, 20).performClick();
            waitFor(() -> !adapter.isLoading());
            assertFalse(adapter.isNetworkError());
            assertEquals(31, adapter.getItemCount());
        } finally {
            server.records("concern_news").removeIf(n -> n.get("_id").getAsString().startsWith("test-news-"));
        }
    }
}
