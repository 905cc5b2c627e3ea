/*
 * Robolectric test for the "my Q&A" activity of a signed-in user 1, reached through
 * MyAskActivity.newIntent. It finds the MyAskWrapperFragment, checks its four tabs and reaches the
 * list of each tab through the child fragment of that tab's class. It then polls until the
 * questions and answers lists hold their rows. Tapping the answer row opens AnswerDetailActivity,
 * with the answer id inside a bundle extra.
 */
package com.gh.gamecenter.qa.myqa;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.SignInJobTest;
import com.gh.gamecenter.user.UserRepository;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的问答 for a signed-in user: its tabs list the stand-in's questions and answers, and an
 * answer opens the answer page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAskJobTest {

    @Before
    public void setUp() throws Exception {
        // Clears the cached preferences of SPUtils before signing in.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        // The returned server is not kept; this test reads only what the screens show.
        StandInServer.get();
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        SignInJobTest.signIn("13800000001", "246810");
    }

    /**
     * Returns the list_rv of the first child fragment of the wrapper that is an instance of the
     * given class, and fails with an AssertionError naming the class if no tab fragment matches.
     */
    private static RecyclerView list(MyAskWrapperFragment wrapper, Class<? extends Fragment> page) {
        for (Fragment f : wrapper.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.list_rv);
        }
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    @Test
    public void tabsListTheUsersQuestionsAndAnswersAndAnAnswerOpens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MyAskActivity.class,
                MyAskActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        MyAskWrapperFragment wrapper = null;
        // Keeps the last MyAskWrapperFragment found; if there is none, wrapper stays null and the
        // next line fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyAskWrapperFragment) wrapper = (MyAskWrapperFragment) f;
        }
        assertEquals(4, ((TabLayout) wrapper.getView().findViewById(R.id.fragment_tab_layout)).getTabCount());
        RecyclerView questions = list(wrapper, MyQuestionsFragment.class);
        RecyclerView answers = list(wrapper, MyAnswerFragment.class);
        // Polls until both lists are filled, with the same bounds as the waitFor helpers of the
        // other tests: 200 rounds of a 50 ms looper step and a 20 ms sleep.
        for (int i = 0; i < 200 && (questions.getAdapter().getItemCount() < 3 || answers.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A last idle runs what the final round posted before the counts are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        // User 1's two questions and one answer, each list with its footer.
        assertEquals(3, questions.getAdapter().getItemCount());
        assertEquals(2, answers.getAdapter().getItemCount());
        // No manual layout happens here before the lookup, so the test expects the answers list to
        // be laid out already by the time this row is read.
        RecyclerView.ViewHolder row = answers.findViewHolderForAdapterPosition(0);
        assertEquals("像素农场的秋收节奖励怎么领？", ((TextView) row.itemView.findViewById(R.id.question_title)).getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The id is not a top-level extra: it sits in the "normalFragmentBundle" bundle under
        // "answerId".
        assertEquals("6b2c3d4e5f60718200000002", opened.getBundleExtra("normalFragmentBundle").getString("answerId"));
    }
}
