package com.gh.gamecenter.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.GameNewsActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.TokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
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
 * The 攻略 page of the 资讯文章 tab with the API stand-in's articles: the list after the switch to
 * the page, paging, the select-game dialog and opening an article; then the paging rules (footer
 * states, last page, retry) and the filter rules (the assistant's own game is never offered).
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyPageJobTest {

    private static final String USER_ID = "5f3a1c2b9e8d7f0012ab0001";
    private static final String GAME_1 = "5e0a0c1f2d3e4f5a6b7c8d01";
    private static final String GAME_2 = "5e0a0c1f2d3e4f5a6b7c8d02";

    private ApiStandInServer server;
    private final List<JsonObject> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears SPUtils' cached SharedPreferences by reflection so no preferences object carries
        // over from an earlier test.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        // Every test starts signed out; loggedOutTheSelectGameBarAsksForLogin relies on this, and
        // login() signs in again where a test needs it.
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() throws Exception {
        // Each record is removed from both lists, and removal from the other list just returns
        // false, since a concern never equals a game record.
        for (JsonObject r : added) {
            server.records("concerns").remove(r);
            server.records("games").remove(r);
        }
        System.setProperty("assistant.api.base_url", server.baseUrl());
        StandInServer.get();
    }

    // ---- helpers

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls for up to ten seconds. Each round advances the paused main looper by 20 ms of
        // clock time so posted callbacks run, and sleeps 20 ms of real time so the network thread
        // can answer.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Fails with the given message once the deadline has passed. The last idle runs whatever
        // the met condition's callback posted, so the caller sees settled views.
        assertTrue(what, condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page in an activity of its own, as InfoFragment holds it, after the switch to it. */
    private StrategyFragment openPage() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StrategyFragment page = new StrategyFragment();
        // commitNow attaches the fragment at once, so its views exist before the switch event
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Index 1 is the switch that starts the first load; the first test shows that index 0
        // loads nothing.
        EventBus.getDefault().post(new EBUISwitch("InfoWrapperFragment", 1));
        // The loading view goes away once the first page has answered.
        waitFor("first page", () -> page.mLoading.getVisibility() == View.GONE);
        return page;
    }

    private static StrategyAdapter adapter(StrategyFragment page) {
        // onRefresh replaces this adapter with a new instance, so callers fetch it again after a
        // refresh instead of keeping the old one.
        return (StrategyAdapter) page.mStrategyRv.getAdapter();
    }

    private static void layout(View view) {
        // A fixed 1080 px width and a very tall AT_MOST height let a RecyclerView lay out all its
        // rows rather than one screenful, so texts() can read every one.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects visible TextViews depth-first, so the order follows the view tree: all of one
        // row's texts come before the next row's.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the layout pass create the holder; without it,
        // findViewHolderForAdapterPosition returns null for a row off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View footer(StrategyFragment page) {
        // The adapter's last position is the footer, which is why a full first page counts
        // PAGE_SIZE + 1 items.
        return row(page.mStrategyRv, adapter(page).getItemCount() - 1);
    }

    private static String footerText(StrategyFragment page) {
        return ((TextView) footer(page).findViewById(R.id.footerview_tv_loading)).getText().toString();
    }

    private int strategies() {
        int n = 0;
        for (JsonObject a : server.records("articles")) if ("攻略".equals(a.get("type").getAsString())) n++;
        return n;
    }

    private void login() {
        // Only the games a test follows itself.
        server.records("concerns").removeIf(c -> USER_ID.equals(c.get("user_id").getAsString()));
        // Signs in locally through UserManager, without a request; USER_ID is the same id follow()
        // stores on each concern.
        LoginTokenEntity token = new LoginTokenEntity();
        token.setAccessToken(new TokenEntity("test-token", Long.MAX_VALUE));
        UserManager.getInstance().setLoginTokenEntity(token);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(USER_ID);
        UserManager.getInstance().setUserInfo(user);
    }

    private void follow(String gameId) {
        JsonObject concern = new JsonObject();
        concern.addProperty("user_id", USER_ID);
        concern.addProperty("game_id", gameId);
        // Also noted in added so tearDown removes it.
        server.records("concerns").add(concern);
        added.add(concern);
    }

    /** The assistant itself as a game of the stand-in, so that it can be followed. */
    private void assistantGame() {
        JsonObject game = new JsonObject();
        // The id is the app's own ghzs_id string, the same id the filter tests follow and expect
        // to be left out of the dialog.
        game.addProperty("_id", RuntimeEnvironment.getApplication().getString(R.string.ghzs_id));
        game.addProperty("name", "光环助手");
        server.records("games").add(game);
        added.add(game);
    }

    /** Points the app at a port nobody listens on, as if the network were gone. */
    private static void networkDown() throws Exception {
        int port;
        // Port 0 asks for any free port. The socket closes at the end of the try block, so the app
        // later finds no listener there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("assistant.api.base_url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/");
        // Clears RetrofitManager's cached sInstance so the next request does not go through a
        // client made before the property changed.
        Field instance = com.gh.gamecenter.retrofit.RetrofitManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Intent nextStarted() {
        // Each call takes one started intent off the shadow application's queue, so two calls see
        // two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---- jobs

    @Test
    public void switchingToThePageListsTheNewestStrategiesOfTheStandIn() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StrategyFragment page = new StrategyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        EventBus.getDefault().post(new EBUISwitch("InfoWrapperFragment", 0));
        // Gives any load that index 0 might start time to show before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nothing loads before the switch to 攻略", 0, adapter(page).getItemCount());

        EventBus.getDefault().post(new EBUISwitch("InfoWrapperFragment", 1));
        waitFor("first page", () -> page.mLoading.getVisibility() == View.GONE);
        // One page of rows plus the footer.
        assertEquals(StrategyAdapter.PAGE_SIZE + 1, adapter(page).getItemCount());
        List<String> shown = texts(page.mStrategyRv);
        // texts() reads depth-first, so the first text is the first row's title.
        assertEquals("the newest strategy first", "星河远征攻略：新手入门（1）", shown.get(0));
        assertTrue(shown.contains("像素农场攻略：阵容搭配（2）"));
        assertTrue(shown.contains("阅读 1280"));
        assertFalse("news of other types are not strategies", shown.contains("星河远征新版本上线"));
    }

    @Test
    public void theNextPageComesOnScrollingToTheEndAndTheShortPageIsTheLast() throws Exception {
        StrategyFragment page = openPage();
        StrategyAdapter adapter = adapter(page);
        assertTrue(adapter.canLoadMore());

        // Scrolling to the footer is what asks for the next page.
        page.mStrategyRv.smoothScrollToPosition(adapter.getItemCount() - 1);
        // More rows than one page means the second page has arrived.
        waitFor("second page", () -> adapter.getItemCount() - 1 > StrategyAdapter.PAGE_SIZE);
        assertEquals(strategies(), adapter.getItemCount() - 1);
        // The second page came back shorter than PAGE_SIZE, so it is the last one and the footer
        // says there is no more.
        assertFalse(adapter.canLoadMore());
        assertEquals("没有更多了", footerText(page));
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPage() throws Exception {
        StrategyFragment page = openPage();
        StrategyAdapter first = adapter(page);
        // Loads the second page directly so the refresh below has more than one page to discard.
        first.loadData();
        waitFor("second page", () -> first.getItemCount() - 1 == strategies());

        page.mSwipeRefreshLayout.setRefreshing(true);
        // Turns the spinner on first so the check at the end shows that onRefresh turned it off.
        page.onRefresh();
        // The wait needs a different adapter instance holding just the first page again.
        waitFor("first page again", () -> adapter(page) != first && adapter(page).getItemCount() == StrategyAdapter.PAGE_SIZE + 1);
        assertTrue(adapter(page).canLoadMore());
        assertFalse(page.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void anArticleOpensInTheDetailPageAndCountsARead() throws Exception {
        StrategyFragment page = openPage();
        // Position 0 is the newest strategy.
        row(page.mStrategyRv, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        JsonObject article = article(intent.getStringExtra("newsId"));
        assertEquals("星河远征攻略：新手入门（1）", article.get("title").getAsString());
        waitFor("read counted", () -> article.get("views").getAsInt() == 1);

        // Builds the detail page from the same intent the click started.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        RecyclerView content = detail.findViewById(R.id.news_detail_rv_show);
        waitFor("article", () -> content.getVisibility() == View.VISIBLE);
        layout(content);
        List<String> shown = texts(content);
        assertTrue(shown.contains("星河远征攻略：新手入门（1）"));
        // The body is longer than this sentence, so the joined texts are searched for it rather
        // than matched whole.
        assertTrue(String.join("|", shown).contains("星河远征的新手入门要点。"));
    }

    @Test
    public void theDialogOffersTheFollowedGamesAndAPickOpensThatGamesNews() throws Exception {
        login();
        // The assistant's own game is followed along with two others; the dialog must list only
        // the two.
        assistantGame();
        follow(RuntimeEnvironment.getApplication().getString(R.string.ghzs_id));
        follow(GAME_1);
        follow(GAME_2);
        StrategyFragment page = openPage();
        // Lets pending answers arrive and run before the tap.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        page.mSelectGameRl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        RecyclerView games = dialog.findViewById(R.id.dialog_strategy_select_game_rv);
        layout(games);
        List<String> names = texts(games);
        // Two names, because the assistant's game is filtered out.
        assertEquals(2, names.size());
        assertTrue(names.contains("星河远征") && names.contains("像素农场"));

        // Each dialog row has one visible TextView, so a name's index in texts() equals its
        // adapter position.
        games.findViewHolderForAdapterPosition(names.indexOf("像素农场")).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(GameNewsActivity.class.getName(), intent.getComponent().getClassName());
        GameNewsActivity news = Robolectric.buildActivity(GameNewsActivity.class, intent).setup().get();
        RecyclerView list = news.findViewById(R.id.game_news_rv);
        waitFor("the game's news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        List<String> titles = texts(list);
        assertTrue(titles.contains("像素农场春季活动预告"));
        // Only the picked game's news appear, none titled for 星河远征.
        for (String title : titles) assertFalse(title, title.startsWith("星河远征"));
    }

    private JsonObject article(String id) {
        // Returns null when no record has the id, and the test then fails at its first use of the
        // result.
        for (JsonObject a : server.records("articles")) if (id.equals(a.get("_id").getAsString())) return a;
        return null;
    }

    // ---- paging rules

    @Test
    public void aFailedPageShowsTheRetryFooterStopsScrollLoadingAndAFooterTapLoadsIt() throws Exception {
        StrategyFragment page = openPage();
        StrategyAdapter adapter = adapter(page);
        // Brings the footer on screen and binds it while the network is still up, so the checks
        // below can read it.
        footer(page);
        networkDown();
        // This request goes to the dead port.
        adapter.loadData();
        assertFalse("a page on its way", adapter.canLoadMore());
        // The footer is bound again at once (before the answer can arrive on the main thread).
        RecyclerView list = page.mStrategyRv;
        // A layout pass at the list's current size does the rebind without running the main
        // looper, which could deliver the failure first.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        TextView hint = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.findViewById(R.id.footerview_tv_loading);
        assertEquals("正在加载…", hint.getText().toString());
        waitFor("failure", () -> "加载失败，点击重试".equals(footerText(page)));
        // After the failure, scroll loading stays off and no rows have been added: still one page
        // plus the footer.
        assertFalse(adapter.canLoadMore());
        assertEquals(StrategyAdapter.PAGE_SIZE + 1, adapter.getItemCount());

        System.setProperty("assistant.api.base_url", server.baseUrl());
        StandInServer.get();
        footer(page).performClick();
        // The retried page completes the list.
        waitFor("retried page", () -> adapter.getItemCount() - 1 == strategies());
        assertEquals("没有更多了", footerText(page));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorPageAndItsTapLoadsAgain() throws Exception {
        // The network goes down before the page opens, so the very first page fails.
        networkDown();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StrategyFragment page = new StrategyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        EventBus.getDefault().post(new EBUISwitch("InfoWrapperFragment", 1));
        waitFor("error page", () -> page.mNoConnection.getVisibility() == View.VISIBLE);
        // The error view takes the list's place.
        assertEquals(View.GONE, page.mStrategyRv.getVisibility());

        System.setProperty("assistant.api.base_url", server.baseUrl());
        StandInServer.get();
        page.mNoConnection.performClick();
        waitFor("list after reconnecting", () -> adapter(page).getItemCount() == StrategyAdapter.PAGE_SIZE + 1);
        assertEquals(View.VISIBLE, page.mStrategyRv.getVisibility());
    }

    // ---- filter rules

    @Test
    public void withOnlyTheAssistantFollowedTheDialogStaysShutAndTheFollowPageOpens() throws Exception {
        login();
        assistantGame();
        // The assistant's game is the only game followed, and the filter drops it, leaving nothing
        // to offer.
        follow(RuntimeEnvironment.getApplication().getString(R.string.ghzs_id));
        StrategyFragment page = openPage();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog before the tap, which may be null; the same value after the tap means
        // the tap opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        page.mSelectGameRl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // With nothing to pick, the follow page opens instead.
        assertEquals("com.gh.gamecenter.ConcernActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheSelectGameBarAsksForLogin() throws Exception {
        // Signed out by setUp's logout, the bar starts the login page.
        StrategyFragment page = openPage();
        page.mSelectGameRl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.gh.gamecenter.LoginActivity", nextStarted().getComponent().getClassName());
    }
}
