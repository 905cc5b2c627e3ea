package com.gh.gamecenter;

import android.os.Looper;

import com.gh.assistant.R;
import com.gh.gamecenter.amway.AmwaySuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ShellActivity shows the page of the type its intent names: after a recommendation is posted,
 * the success page, whose 完成 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellActivityJobTest {

    @Test
    public void theAmwaySuccessTypeShowsItsPageAndDoneClosesIt() {
        // The bundle is null, so the type alone decides which page is shown.
        ShellActivity shell = Robolectric.buildActivity(ShellActivity.class, ShellActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), ShellActivity.Type.AMWAY_SUCCESS, null)).setup().get();
        // Lets the fragment transaction commit before the placeholder is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.placeholder) instanceof AmwaySuccessFragment);
        // Tapping 完成 must finish the shell activity itself.
        shell.findViewById(R.id.amway_success_done).performClick();
        assertTrue(shell.isFinishing());
    }
}
