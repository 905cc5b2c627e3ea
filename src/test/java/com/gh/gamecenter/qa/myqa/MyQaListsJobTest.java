/*
 * Robolectric tests for two paged lists of the "my Q&A" area: the followed-questions list and user
 * 1's own questions. show() attaches each fragment to a fresh FragmentActivity and keeps that
 * activity in host, so a test can read which activities a row tap started. Both tests change
 * server records (a follow, or twenty extra questions) and undo the change in finally blocks, so
 * the seeded data stays the same for other tests. The first test opens a question for a result and
 * checks that RESULT_OK reloads the list. The second checks that scrolling to the footer loads a
 * second page.
 */
package com.gh.gamecenter.qa.myqa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的问答 lists against the API stand-in: the followed questions and the user's own
 * questions, a page at a time, each row opening its question.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQaListsJobTest {

    /**
     * The seeded user that signIn logs in as; records added with this user_id show up in that
     * user's lists.
     */
    private static final String USER_1 = "5f3a1c2b9e8d7f0012ab0001";

    private ApiStandInServer server;
    /**
     * Set by show(), so after a tap it holds the activity whose started activities the tests
     * inspect.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        // Clears the cached preferences of SPUtils so that the sign-in below starts from empty
        // storage.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        SignInJobTest.signIn("13800000001", "246810");
    }

    /**
     * Polls the condition for at most 200 rounds of a 50 ms looper step and a 20 ms sleep, then
     * idles once more; it does not fail on timeout.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new host for each call and attaches the fragment with commitNow so its view exists
     * on return; a page that is not a ListFragment fails the cast.
     */
    private RecyclerView show(Fragment page) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return ((ListFragment) page).getView().findViewById(R.id.list_rv);
    }

    private static TextView text(RecyclerView list, int position, int id) {
        // Scrolling to the row and idling binds it, so findViewHolderForAdapterPosition does not
        // return null for rows below the first screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void followedQuestionsListAndOpenForAResultThatReloadsTheList() throws Exception {
        ConcernQuestionsFragment page = ConcernQuestionsFragment.newInstance("test");
        RecyclerView list = show(page);
        // Three rows: two followed questions and the footer, whose text at position 2 says that no
        // more pages follow.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("星河远征的舰队上限是多少？", text(list, 0, R.id.question_title).getText().toString());
        assertEquals("1 个回答", text(list, 1, R.id.question_answer_count).getText().toString());
        assertEquals("没有更多了", text(list, 2, R.id.footerview_tv_loading).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        // The list starts the question page for a result with request code 105, and that same code
        // is passed back below.
        assertEquals(105, opened.requestCode);
        assertEquals("6a1b2c3d4e5f601700000003", opened.intent.getStringExtra("questionsId"));
        // The question page is built from the very intent the list started, to check that the id
        // it carries loads the right question.
        Activity detail = Robolectric.buildActivity(QuestionsDetailActivity.class, opened.intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.toolbar_text_content)).length() > 0);
        assertEquals("加了好友以后在哪里浇水？", ((TextView) detail.findViewById(R.id.toolbar_text_content)).getText().toString());

        // Back with RESULT_OK (a follow changed there), the list is read again.
        JsonObject follow = new JsonObject();
        // Following seeded question ...0001 as user 1 gives the followed list one more question to
        // show when it reloads.
        follow.addProperty("user_id", USER_1);
        follow.addProperty("question_id", "6a1b2c3d4e5f601700000001");
        server.records("question_follows").add(follow);
        try {
            // Called directly with RESULT_OK and the list's request code, standing in for the
            // question page returning.
            page.onActivityResult(105, Activity.RESULT_OK, null);
            // Four rows: three followed questions and the footer.
            waitFor(() -> list.getAdapter().getItemCount() == 4);
            assertEquals(4, list.getAdapter().getItemCount());
        } finally {
            // The added follow is removed even when an assertion fails, so other tests see the
            // seeded follows only.
            server.records("question_follows").remove(follow);
        }
    }

    @Test
    public void myQuestionsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        // 2 seeded questions of user 1 and 20 more: one full page and a second one of 2.
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        // Each id is the fixed prefix followed by 10 + i, so i = 0 gives an id ending in 110 and i
        // = 19 one ending in 129.
        for (int i = 0; i < 20; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("_id", "6a1b2c3d4e5f6017000001" + (10 + i));
            q.addProperty("user_id", USER_1);
            q.addProperty("title", "问题 " + i);
            added.add(q);
        }
        server.records("questions").addAll(added);
        try {
            RecyclerView list = show(MyQuestionsFragment.newInstance("test"));
            // 21 rows: a first page of 20 questions and the footer.
            waitFor(() -> list.getAdapter().getItemCount() == 21);
            assertEquals(21, list.getAdapter().getItemCount());
            // The first row is one of the seeded questions, not one of the added ones.
            assertEquals("像素农场的秋收节奖励怎么领？", text(list, 0, R.id.question_title).getText().toString());

            // Scrolling to the footer at position 20 is what triggers the load of the second page.
            list.scrollToPosition(20);
            // 23 rows: the 22 questions of user 1 and the footer.
            waitFor(() -> list.getAdapter().getItemCount() == 23);
            assertEquals(23, list.getAdapter().getItemCount());
            // Row 21 is the second question of page two, "问题 19", whose id ends in 129 as checked
            // below.
            assertEquals("问题 19", text(list, 21, R.id.question_title).getText().toString());

            list.findViewHolderForAdapterPosition(21).itemView.performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(QuestionsDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("6a1b2c3d4e5f601700000129", opened.getStringExtra("questionsId"));
        } finally {
            // The twenty added questions are taken out again even when an assertion fails.
            server.records("questions").removeAll(added);
        }
    }
}
