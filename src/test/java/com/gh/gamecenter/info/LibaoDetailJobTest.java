/*
 * Tests the gift-pack page, LibaoDetailActivity, against the test API server. One test reaches it
 * from a row of the 关注 feed and follows the taken code back through the result intent into the
 * feed's entity. The others build the pack's intent directly and check the cases where no code is
 * handed out. setUp signs out, leaves user 1 following STARFLEET only, and frees every code in
 * libao_codes except XHYZ-7Q2M-0001, so each test starts with the same free codes. The helpers
 * read the list's first row, which holds the pack's name, code and button.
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
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.SimpleGame;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.LoginActivity;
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
import java.util.List;
import java.util.concurrent.Callable;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift pack page opened from the 关注 page against the API stand-in: taking a code and
 * handing it back to the feed, then the cases where no code is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class LibaoDetailJobTest {

    private static final String USER_1 = "5f3a1c2b9e8d7f0012ab0001";
    private static final String STARFLEET = "5e0a0c1f2d3e4f5a6b7c8d01";
    private static final String STARTER_PACK = "6a0b1c2d3e4f5a6b7c8d9e01";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        // Every test starts signed out; those that need user 1 sign in themselves.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        // User 1 follows 星河远征, whose 新手礼包 is second in the feed.
        List<JsonObject> concerns = server.records("concerns");
        concerns.clear();
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", USER_1);
        follow.addProperty("game_id", STARFLEET);
        concerns.add(follow);
        // The seeded codes: one handed to user 2, two free.
        for (JsonObject c : server.records("libao_codes")) {
            // Removing user_id and time frees a code again, undoing codes handed out by earlier
            // tests.
            if (!"XHYZ-7Q2M-0001".equals(c.get("code").getAsString())) {
                c.remove("user_id");
                c.remove("time");
            }
        }
    }

    /**
     * Same polling loop as the other screen tests: up to 200 rounds of 50 ms looper time plus 20
     * ms real sleep, with no failure on timeout.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConcernFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ConcernFragment) return (ConcernFragment) f;
            ConcernFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Looks a code up in the server's own record list so a test can check who holds it; returns
     * null when no record has that code.
     */
    private JsonObject code(String code) {
        for (JsonObject c : server.records("libao_codes")) {
            if (code.equals(c.get("code").getAsString())) return c;
        }
        return null;
    }

    private static LibaoDetailActivity open(Intent intent) throws Exception {
        LibaoDetailActivity page = Robolectric.buildActivity(LibaoDetailActivity.class, intent).setup().get();
        // The list turns VISIBLE once the pack has loaded; the extra idle lets its rows bind
        // before the helpers read position 0.
        waitFor(() -> list(page).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static RecyclerView list(LibaoDetailActivity page) {
        return page.findViewById(R.id.libaodetail_rv_show);
    }

    private static TextView button(LibaoDetailActivity page) {
        return list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.libaodetail_btn);
    }

    private static TextView codeText(LibaoDetailActivity page) {
        return list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.libaodetail_code);
    }

    /** The starter pack as the 关注 page hands it on: claimable, with its game. */
    private static Intent starterPack() {
        return LibaoDetailActivity.newIntent(RuntimeEnvironment.getApplication(), starter(), "test");
    }

    /**
     * A pack in status ling with 2 of 3 codes available, which the page shows with its 领取 button.
     */
    private static LibaoEntity starter() {
        SimpleGame game = new SimpleGame();
        game.setId(STARFLEET);
        LibaoEntity pack = new LibaoEntity();
        pack.setId(STARTER_PACK);
        pack.setName("新手礼包");
        pack.setGame(game);
        pack.setStatus("ling");
        pack.setAvailable(2);
        pack.setTotal(3);
        return pack;
    }

    @Test
    public void aGiftOfTheFeedOpensItsPageWhereTheCodeTakenGoesBackToTheFeed() throws Exception {
        SignInJobTest.signIn("13800000001", "246810");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ConcernFragment feed = find(home.getSupportFragmentManager());
        waitFor(() -> feed.loadingLayout.getVisibility() == View.GONE);
        ConcernAdapter adapter = (ConcernAdapter) feed.recyclerView.getAdapter();
        // Position 1 is the 新手礼包 row, and the adapter keeps the clicked entity so the returned
        // result can be applied to it.
        feed.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ConcernEntity item = adapter.getClickedEntity();
        assertEquals("新手礼包", item.getName());

        // The feed starts the page for a result, so the intent comes from
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LibaoDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        LibaoDetailActivity page = open(started.intent);
        TextView name = list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.libaodetail_name);
        assertEquals("新手礼包", name.getText().toString());
        assertEquals("领取", button(page).getText().toString());

        button(page).performClick();
        waitFor(() -> codeText(page).getVisibility() == View.VISIBLE);
        // XHYZ-7Q2M-0001 already belongs to another user, so a free code is handed out, and the
        // server records user 1's id on it.
        assertEquals("礼包码：XHYZ-K8D3-0002", codeText(page).getText().toString());
        assertEquals("复制", button(page).getText().toString());
        assertEquals(USER_1, code("XHYZ-K8D3-0002").get("user_id").getAsString());

        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Delivering the page's RESULT_OK intent to home makes the feed append the code, with type
        // ling, to the clicked entity's list.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        List<UserDataLibaoEntity> taken = item.getMe().getUserDataLibaoList();
        assertEquals("XHYZ-K8D3-0002", taken.get(taken.size() - 1).getCode());
        assertEquals("ling", taken.get(taken.size() - 1).getType());
    }

    // ---- no code taken

    @Test
    public void signedOutTakingACodeOpensTheLoginScreenInstead() throws Exception {
        LibaoDetailActivity page = open(starterPack());
        button(page).performClick();

        // Signed out, the click only starts LoginActivity: the button keeps its label and the page
        // sets no result.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("领取", button(page).getText().toString());
        assertNull(shadowOf(page).getResultIntent());
    }

    @Test
    public void aPackWithNoCodeLeftSaysSoAndKeepsItsButton() throws Exception {
        for (JsonObject c : server.records("libao_codes")) {
            // Giving every free code to another user's id leaves none for user 1.
            if (!c.has("user_id")) c.addProperty("user_id", "5f3a1c2b9e8d7f0012ab0002");
        }
        SignInJobTest.signIn("13800000001", "246810");
        LibaoDetailActivity page = open(starterPack());
        button(page).performClick();
        // The empty outcome appears only as a toast, so the wait is on that.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
        assertEquals("领取", button(page).getText().toString());
        assertEquals(View.GONE, codeText(page).getVisibility());
        assertNull(shadowOf(page).getResultIntent());
    }

    @Test
    public void aRepeatablePackNeverTakenOpensClaimable() throws Exception {
        LibaoEntity pack = starter();
        // Repeat 2 with before-status ling and an empty MeEntity means nothing has been taken yet,
        // and the button must still read 领取.
        pack.setRepeat(2);
        pack.setBeforeStatus("ling");
        pack.setMe(new MeEntity());
        LibaoDetailActivity page = open(LibaoDetailActivity.newIntent(RuntimeEnvironment.getApplication(), pack, "test"));

        assertEquals("领取", button(page).getText().toString());
    }
}
