/*
 * Drives the help screen under Robolectric: it clears SPUtils' cached preferences, starts the test
 * API server, opens QaActivity for one collection and waits for its list, then clicks a question
 * and builds the started intent into a second QaActivity to check the answer.
 */
package com.gh.gamecenter.help;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.QaActivity;
import com.gh.gamecenter.retrofit.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help page against the API stand-in: a collection lists its questions, and a question opens
 * its own page with its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class QaScreenJobTest {

    /**
     * Polls up to 200 rounds, each advancing the paused main looper by 50 ms and sleeping 20 ms of
     * real time so replies can post back; it stops early once the condition holds and never fails
     * itself, leaving that to the assertions after it.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCollectionListsItsQuestionsAndAQuestionShowsItsAnswer() throws Exception {
        // Nulls the private sharedPreferences field on SPUtils.INSTANCE so no instance cached by
        // an earlier test carries over.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        StandInServer.get();
        Intent intent = QaActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "下载帮助", null, "6b2c3d4e5f607182000000c1");
        QaActivity collection = Robolectric.buildActivity(QaActivity.class, intent).setup().get();
        LinearLayout list = collection.findViewById(R.id.help_list);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        assertEquals("下载帮助", ((Toolbar) collection.findViewById(R.id.normal_toolbar)).getTitle().toString());
        assertEquals("下载速度很慢怎么办？", ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(2).performClick();
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and built by hand.
        Intent opened = shadowOf(collection).getNextStartedActivity();
        QaActivity question = Robolectric.buildActivity(QaActivity.class, opened).setup().get();
        TextView content = question.findViewById(R.id.help_content);
        waitFor(() -> content.length() > 0);
        assertEquals("下载速度很慢怎么办？\n\n请切换到稳定的网络后，在“下载管理”中暂停再继续下载。", content.getText().toString());
        assertEquals("下载速度很慢怎么办？", ((Toolbar) question.findViewById(R.id.normal_toolbar)).getTitle().toString());
    }
}
