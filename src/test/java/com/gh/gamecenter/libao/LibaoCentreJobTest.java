package com.gh.gamecenter.libao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.LibaoActivity;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.info.LibaoDetailJobTest;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift centre (礼包中心) against the API stand-in: its three tabs, the history pulled up from
 * the bottom of the newest list, a row opening the gift detail, and the tabs of the signed-in
 * user.
 */
@RunWith(RobolectricTestRunner.class)
public class LibaoCentreJobTest {

    /**
     * The user that setUp assigns the code to.
     */
    private static final String USER_1 = "5f3a1c2b9e8d7f0012ab0001";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // User 1 follows 星河远征 (as on the gift detail's test) and holds the second code of its
        // 新手礼包.
        new LibaoDetailJobTest().setUp();
        server = StandInServer.get();
        for (JsonObject c : server.records("libao_codes")) {
            if ("XHYZ-K8D3-0002".equals(c.get("code").getAsString())) {
                c.addProperty("user_id", USER_1);
                c.addProperty("time", 1765600000L);
            }
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 50 ms looper time and 20 ms real sleep, about four seconds of real
        // waiting. It never asserts, so a timeout shows up in the caller's own assertions.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A final 100 ms of looper time lets the views settle after the condition holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        // Depth-first: each fragment is checked before its children and the first match wins;
        // returns null when the tree has none.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return (F) f;
            F inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static LibaoActivity open() throws Exception {
        Intent intent = LibaoActivity.newIntent(RuntimeEnvironment.getApplication(), "test");
        LibaoActivity page = Robolectric.buildActivity(LibaoActivity.class, intent).setup().get();
        // The newest tab's fragment is created inside the centre fragment, so once it exists the
        // tabs are set up.
        waitFor(() -> find(page.getSupportFragmentManager(), LibaoNewFragment.class) != null);
        return page;
    }

    private static TabLayout tabs(LibaoFragment centre) {
        return centre.requireView().findViewById(R.id.fragment_tab_layout);
    }

    private static CheckedTextView tab(LibaoFragment centre, int index) {
        // Each tab has a custom view whose CheckedTextView marks the selected tab by its checked
        // state.
        return tabs(centre).getTabAt(index).getCustomView().findViewById(R.id.tab_title);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.requireView().findViewById(R.id.list_rv);
    }

    private static String name(RecyclerView list, int position) {
        // The holder must already be laid out, or findViewHolderForAdapterPosition returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.libao_name)).getText().toString();
    }

    /**
     * Drags a finger straight up over the given view, through the screen as Android does, and
     * rests it before lifting it, so that nothing flings.
     */
    private static void dragUp(Activity page, View over, int distance) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        // Starts at the view's horizontal centre, 10 px above its bottom edge.
        float x = at[0] + over.getWidth() / 2f;
        float y = at[1] + over.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            // Twenty moves 10 ms apart, each covering a twentieth of the distance; for 3000 px
            // that is 150 px every 10 ms.
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y - distance * step / 20f, 0));
        }
        // A last move at the end point 400 ms after the final step lets the finger rest, so the
        // lift carries no velocity.
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, x, y - distance, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, y - distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theNewestGiftsPullUpTheHistoryAndARowOpensItsDetail() throws Exception {
        // Twelve more current packs make the newest list longer than the screen.
        JsonObject pack = server.records("libaos").get(0);
        // Each copy keeps the first pack's fields but gets a new id and name; the ids end in 10 to
        // 21, two digits each, so all are distinct and the same length.
        for (int i = 0; i < 12; i++) {
            JsonObject more = pack.deepCopy();
            more.addProperty("_id", "6a0b1c2d3e4f5a6b7c8d9f" + (10 + i));
            more.addProperty("name", "每日礼包" + i);
            server.records("libaos").add(more);
        }
        try {
            LibaoActivity page = open();
            assertEquals("礼包中心", ((Toolbar) page.findViewById(R.id.normal_toolbar)).getTitle().toString());
            LibaoFragment centre = find(page.getSupportFragmentManager(), LibaoFragment.class);
            assertEquals(3, tabs(centre).getTabCount());
            assertEquals("存号箱", tab(centre, 2).getText().toString());

            LibaoNewFragment newest = find(page.getSupportFragmentManager(), LibaoNewFragment.class);
            waitFor(() -> newest.mRecyclerView.getAdapter().getItemCount() == 14);
            assertEquals(View.GONE, newest.mLoadingLayout.getVisibility());
            assertEquals("新手礼包", name(newest.mRecyclerView, 0));

            // A row opens the gift detail with its pack.
            newest.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The click starts the detail activity, recorded on the shadow of this activity.
            Intent detail = shadowOf(page).getNextStartedActivity();
            assertEquals(LibaoDetailActivity.class.getName(), detail.getComponent().getClassName());

            // The first pull scrolls to the end of the list, the second pulls the history over it.
            dragUp(page, newest.swipeLayout, 3000);
            waitFor(() -> newest.mHistoryRv.getAdapter().getItemCount() == 2);
            assertEquals(View.VISIBLE, centre.mTabRl.getVisibility());
            // The second drag lays the history over the list: the tab bar hides and the history
            // title shows.
            dragUp(page, newest.swipeLayout, 400);
            assertEquals(View.GONE, centre.mTabRl.getVisibility());
            assertEquals(View.VISIBLE, centre.mHistoryTitle.getVisibility());
            assertEquals("开服礼包", name(newest.mHistoryRv, 0));
        } finally {
            server.records("libaos").subList(2, server.records("libaos").size()).clear();
        }
    }

    @Test
    public void signedOutTheFollowedAndCodeTabsAskToSignIn() throws Exception {
        LibaoActivity page = open();
        LibaoFragment centre = find(page.getSupportFragmentManager(), LibaoFragment.class);
        // The first tab starts selected; selecting the second moves the checked state to it.
        assertTrue(tab(centre, 0).isChecked());
        tabs(centre).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(centre, 1).isChecked());
        assertFalse(tab(centre, 0).isChecked());

        Libao2Fragment followed = find(page.getSupportFragmentManager(), Libao2Fragment.class);
        View hint = followed.requireView().findViewById(R.id.libao_login_hint);
        // Signed out, the followed tab shows a login hint in place of a list.
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTheTabsListTheFollowedGamesGiftsAndTheUsersCodes() throws Exception {
        // Signs in through the sign-in test's helper with a phone number and code.
        SignInJobTest.signIn("13800000001", "246810");
        LibaoActivity page = open();
        Libao2Fragment followed = null;
        Libao3Fragment codes = null;
        // Takes both tabs from the centre fragment's child manager.
        for (Fragment f : find(page.getSupportFragmentManager(), LibaoFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof Libao3Fragment) codes = (Libao3Fragment) f;
            else if (f instanceof Libao2Fragment) followed = (Libao2Fragment) f;
        }
        // Copied into effectively final locals, because the lambda below cannot capture variables
        // that the loop reassigns.
        Libao2Fragment followedTab = followed;
        Libao3Fragment codesTab = codes;
        // Two rows each: the followed game's packs and the user's codes.
        waitFor(() -> list(followedTab).getAdapter().getItemCount() == 2 && list(codesTab).getAdapter().getItemCount() == 2);

        assertEquals(View.GONE, followedTab.requireView().findViewById(R.id.libao_login_hint).getVisibility());
        assertEquals("新手礼包", name(list(followedTab), 0));
        TextView code = list(codesTab).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.libao_des);
        // The code that setUp assigned to USER_1.
        assertEquals("礼包码：XHYZ-K8D3-0002", code.getText().toString());
    }
}
