package com.gh.gamecenter.gamedetail.rating;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.DirectUtils;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubs.api.ApiStandInServer;

import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rating comment opened as its link does shows the game, the comment and its replies; a
 * signed-in user's reply is kept by the stand-in and appears in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingReplyJobTest {

    @After
    public void tearDown() {
        // Signs out so this test's session doesn't carry into the next.
        UserManager.getInstance().logout();
    }

    /**
     * Collects every TextView's text depth-first, one per line, so the checks can search all rows
     * at once.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aRatingShowsItsRepliesAndANewReplyAppears() throws Exception {
        ApiStandInServer server = StandInServer.get();
        SignInJobTest.signIn("13800000001", "246810");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is opened through its link's route from a plain activity, and the intent that
        // route starts builds the page.
        DirectUtils.directToRatingDetail(from, "5e0a0c1f2d3e4f5a6b7c8d01", "5f4d00000000000000000001", "(test)");
        RatingReplyActivity page = Robolectric.buildActivity(RatingReplyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.list_rv);
        // Five items before the reply, six after it.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        // 4000 high so every row is laid out and texts() sees all of them.
        list.layout(0, 0, 1000, 4000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("星河远征") && shown.contains("画面很棒，剧情也很长。") && shown.contains("同意，第二章最好玩。"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.answer_comment_content_container).getVisibility());

        ((EditText) page.findViewById(R.id.answer_comment_et)).setText("我也在玩");
        page.findViewById(R.id.answer_comment_send_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertTrue(texts(list).contains("我也在玩"));
        boolean kept = false;
        // Scans every stored reply, so the check holds wherever the new one lands.
        for (JsonObject r : server.records("rating_replies")) kept |= "我也在玩".equals(r.get("content").getAsString());
        assertTrue(kept);
    }

    @Test
    public void anUnknownCommentShowsTheNoConnectionViewWithoutTheLoading() throws Exception {
        StandInServer.get();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "nothing" matches no comment, so the load fails.
        DirectUtils.directToRatingDetail(from, "5e0a0c1f2d3e4f5a6b7c8d01", "nothing", "(test)");
        RatingReplyActivity page = Robolectric.buildActivity(RatingReplyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> page.findViewById(R.id.reuse_no_connection).getVisibility() == View.VISIBLE);
        // The loading view must be hidden once the no-connection view shows.
        assertEquals(View.GONE, page.findViewById(R.id.reuse_ll_loading).getVisibility());
    }
}
