/*
 * Robolectric test for the follow feed fragment, hosted in a bare FragmentActivity for a signed-in
 * user 1 who follows nobody. It waits for the recommended users to load, selects the one offered
 * and saves, which stores a follow record on the server. After that, the recommendation block
 * hides and the feed lists that user's activity. Tapping the first row opens the article detail
 * page with the article id. tearDown clears the follows records so that each run begins with no
 * follows.
 */
package com.gh.gamecenter.qa.follow;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity;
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
 * The 关注 feed of a signed-in user: following nobody, the recommended users show; once one is
 * selected and followed, the feed lists what that user did, and a row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AskFollowJobTest {

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the preferences SPUtils has cached, so nothing from an earlier test is read back.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        SignInJobTest.signIn("13800000001", "246810");
    }

    @After
    public void tearDown() {
        // Each run must start with no follows, or the recommendations would not show.
        server.records("follows").clear();
    }

    /**
     * Waits for the condition with the same bounds as in the other tests: at most 200 rounds of a
     * 50 ms looper step and a 20 ms sleep, with no failure of its own on timeout.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followingARecommendedUserFillsTheFeed() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AskFollowFragment page = new AskFollowFragment();
        // commitNow attaches the fragment at once, so getView() on the next line already returns
        // its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        ViewGroup users = root.findViewById(R.id.recommend_user_container);
        // The server recommends exactly one user to user 1.
        waitFor(() -> users.getChildCount() == 1);

        assertEquals(View.VISIBLE, root.findViewById(R.id.recommend_container).getVisibility());
        assertEquals("另一位玩家", ((TextView) users.getChildAt(0).findViewById(R.id.questionsinvite_item_name)).getText().toString());
        // Tapping the invite button of the row only selects the user, and that is what brings up
        // the save button checked next.
        users.getChildAt(0).findViewById(R.id.questionsinvite_item_invite).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.save_btn).getVisibility());

        // Saving stores the follow, and the feed loads after it.
        root.findViewById(R.id.save_btn).performClick();
        RecyclerView list = root.findViewById(R.id.list_rv);
        // Three rows are expected in the feed after the follow; exactly one follow record is
        // checked next.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(1, server.records("follows").size());
        assertEquals(View.GONE, root.findViewById(R.id.recommend_container).getVisibility());
        list.measure(0, 0);
        // The list is laid out by hand, because without a layout
        // findViewHolderForAdapterPosition(0) would return null.
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星河远征舰队编成心得", ((TextView) first.findViewById(R.id.ask_follow_item_title)).getText().toString());

        first.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A feed row for an article opens ArticleDetailActivity with only the communityArticleId
        // extra.
        assertEquals("6b2c3d4e5f60718200000001", opened.getStringExtra("communityArticleId"));
    }
}
