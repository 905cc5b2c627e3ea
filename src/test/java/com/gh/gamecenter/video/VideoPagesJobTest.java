package com.gh.gamecenter.video;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gh.assistant.R;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.TokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.entity.VideoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.video.detail.DetailPlayerView;
import com.gh.gamecenter.video.detail.HomeVideoFragment;
import com.gh.gamecenter.video.detail.VideoAdapter;
import com.gh.gamecenter.video.detail.VideoDetailActivity;
import com.gh.gamecenter.video.detail.VideoDetailContainerFragment;
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video home (最新 and 推荐 pages of the stand-in's videos, the shown page playing) and the
 * video page opened by id (the video first, then the others of its location), with the rules they
 * rest on: liking once, leaving full screen on back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesJobTest {

    /**
     * The seed user's id, the same one the sign-in tests get back.
     */
    private static final String USER_ID = "5f3a1c2b9e8d7f0012ab0001";
    /**
     * The 首领战打法 video, which two tests open by id.
     */
    private static final String BOSS_VIDEO = "6a1b2c3d4e5f600000000003";

    private ApiStandInServer server;
    /**
     * Token records this test added, removed again in tearDown.
     */
    private final List<JsonObject> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        // Clears the SPUtils cache so values cached in an earlier test, such as home_new_video,
        // are not reused.
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        // Signs out, so only the like test, which calls login, runs signed in.
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        // Only the tokens this test added are removed, so seeded tokens stay; clearing video_votes
        // lets a later like test in the JVM like again.
        for (JsonObject r : added) server.records("tokens").remove(r);
        server.records("video_votes").clear();
    }

    /**
     * Unlike the waits in the other test classes, this one uses a 10 s wall-clock deadline and
     * fails with what as the message when the condition never holds. Each round advances the main
     * looper 20 ms and sleeps 20 ms.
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

    private static HomeVideoFragment home(ActivityController<VideoDetailActivity> controller) {
        // The home and a page opened by id both put a HomeVideoFragment in video_detail_container.
        return (HomeVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.video_detail_container);
    }

    private static VideoAdapter adapter(VideoDetailContainerFragment page) {
        return (VideoAdapter) ((RecyclerView) page.requireView().findViewById(R.id.recyclerView)).getAdapter();
    }

    private static List<String> titles(VideoDetailContainerFragment page) {
        List<String> out = new ArrayList<>();
        // Each entry reads "title / game name", in list order, to match the expected lists.
        for (VideoEntity v : adapter(page).getVideoList()) out.add(v.getTitle() + " / " + v.getGameName());
        return out;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Signs the user in with a token the stand-in knows; the token record is returned. */
    static JsonObject login(ApiStandInServer server, String userId) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", "video-test-token");
        token.addProperty("user_id", userId);
        // Long.MAX_VALUE / 1000 keeps the record's expiry a value that still fits in a long when
        // multiplied by 1000.
        token.addProperty("access_expire", Long.MAX_VALUE / 1000);
        server.records("tokens").add(token);
        LoginTokenEntity entity = new LoginTokenEntity();
        // The client holds the same token string, so its requests match the record added above.
        entity.setAccessToken(new TokenEntity("video-test-token", Long.MAX_VALUE));
        UserManager.getInstance().setLoginTokenEntity(entity);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        // UserManager gets a user with only its id set.
        UserManager.getInstance().setUserInfo(user);
        // The record is returned so the caller can add it to added for tearDown.
        return token;
    }

    @Test
    public void theVideoHomeListsBothPagesAndPlaysTheShownVideo() throws Exception {
        // isHomeVideo is passed as the string "true", not as a boolean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("isHomeVideo", "true");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        HomeVideoFragment home = home(controller);
        ViewPager pager = home.requireView().findViewById(R.id.mViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(1));

        // The home opens on 推荐: the passed videos of that location, newest first, each with its game.
        VideoDetailContainerFragment choiceness = home.getCurrentFragment();
        waitFor("推荐 loaded", () -> adapter(choiceness).getItemCount() > 0);
        assertEquals(Arrays.asList("星河远征 新手舰队搭配 / 星河远征", "星河远征 首领战打法 / 星河远征"), titles(choiceness));
        // The shown page's player plays the first listed video, with that video's title and file.
        DetailPlayerView player = choiceness.getDetailPlayerView();
        assertNotNull(player);
        assertEquals("星河远征 新手舰队搭配", text(player, R.id.title));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // endsWith avoids depending on the base URL, whose port is whatever start(0) picked.
        assertTrue(player.getUrl().endsWith("/files/videos/starfleet_fleet.mp4"));

        // 最新 loads when it is chosen; the video under review is not listed.
        pager.setCurrentItem(0);
        VideoDetailContainerFragment newest = home.getCurrentFragment();
        waitFor("最新 loaded", () -> adapter(newest).getItemCount() > 0);
        assertEquals(Arrays.asList("像素农场 一周收获全记录 / 像素农场", "星河远征 新手舰队搭配 / 星河远征"), titles(newest));
        // Showing 最新 sets the home_new_video preference.
        assertTrue(SPUtils.getBooleanOrDefault("home_new_video", false));
    }

    @Test
    public void aVideoPageOpensByIdWithTheOthersOfItsLocationAndLeavesFullScreenOnBack() throws Exception {
        // Opens the video through the app's own link; the location value passed decides which
        // other videos follow it.
        DirectUtils.directToVideoDetail(RuntimeEnvironment.getApplication(), BOSS_VIDEO, VideoDetailContainerViewModel.Location.HOTTEST_GAME_VIDEO.getValue(),
                false, "", "(测试)", "测试", "");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, started).setup();
        HomeVideoFragment home = home(controller);
        ViewPager pager = home.requireView().findViewById(R.id.mViewPager);
        // Opened by id, the home has a single page.
        assertEquals(1, pager.getAdapter().getCount());
        VideoDetailContainerFragment page = home.getCurrentFragment();
        waitFor("video loaded", () -> adapter(page).getItemCount() == 2);
        // The requested video comes first, followed by the other video of its location.
        assertEquals(Arrays.asList("星河远征 首领战打法 / 星河远征", "星河远征 新手舰队搭配 / 星河远征"), titles(page));
        DetailPlayerView player = page.getDetailPlayerView();
        assertEquals("30", text(player, R.id.like_count));

        // Full screen puts a copy of the player over the page; back leaves it and keeps the page.
        player.getFullscreenButton().performClick();
        ViewGroup content = controller.get().findViewById(Window.ID_ANDROID_CONTENT);
        // The full-screen player is added to the window's content view under full_id.
        assertNotNull(content.findViewById(R.id.full_id));
        controller.get().onBackPressed();
        assertNull(content.findViewById(R.id.full_id));
        // Back only leaves full screen; the activity keeps running.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void aSignedInUserLikesAVideoOnce() throws Exception {
        added.add(login(server, USER_ID));
        Intent intent = VideoDetailActivity.getIntent(RuntimeEnvironment.getApplication(), BOSS_VIDEO,
                VideoDetailContainerViewModel.Location.SINGLE_VIDEO.getValue(), false, "", "", "", "");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        VideoDetailContainerFragment page = home(controller).getCurrentFragment();
        waitFor("video loaded", () -> adapter(page).getItemCount() == 1);
        JsonObject record = null;
        for (JsonObject v : server.records("videos")) if (BOSS_VIDEO.equals(v.get("_id").getAsString())) record = v;
        int before = record.get("vote").getAsInt();

        TextView like = page.getDetailPlayerView().findViewById(R.id.like_count);
        like.performClick();
        // The first tap raises the shown count by one.
        waitFor("liked", () -> like.getText().toString().equals(String.valueOf(before + 1)));
        like.performClick();
        // The second tap must change nothing, so there is no condition to wait for; a fixed sleep
        // and an idle let any request finish.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, record.get("vote").getAsInt());
        assertEquals(String.valueOf(before + 1), like.getText().toString());
        // Puts the count back so the by-id test still sees 30; the video_votes records are cleared
        // in tearDown.
        record.addProperty("vote", before);
    }
}
