/*
 * Drives HomeActivity against the assistant_settings record that StandInServer serves, rewriting
 * that record's switches before each open to check how the download switch, the push rule and the
 * close mode shape the screen. setUp drops the SharedPreferences handle that SPUtils caches and
 * resets the switches to on, once and close, so each test begins from the same setting. open()
 * builds a fresh HomeActivity and waits for the home fragment's view model to hold the setting.
 * push() then finds the push dialog by its tag. The push-rule tests open the screen several times
 * in one test, because whether the dialog shows depends on earlier opens.
 */
package com.gh.assistant.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.fenrovio.assistant.HaloApp;
import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonObject;
import com.lightgame.utils.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen with the assistant setting that the API stand-in serves: the download switch,
 * the push rules of HomeWrapperFragment and the push dialog's two kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobTest {

    /**
     * The switches object of the first assistant_settings record, changed in place by serve, so
     * the next open in the same test reads the new values.
     */
    private JsonObject switches;

    @Before
    public void setUp() throws Exception {
        // Clears SPUtils' cached preferences by reflection, so this test's application gets its
        // own handle instead of one left by an earlier test; getDeclaredField throws
        // NoSuchFieldException if the field is not named sharedPreferences.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        switches = StandInServer.get().records("assistant_settings").get(0).getAsJsonObject("switches");
        // Baseline for every test: download on, push once, close mode close; a test that needs
        // other values calls serve again before it opens the screen.
        serve("on", "once", "close");
    }

    /**
     * addProperty replaces an existing key, so repeated calls leave only the latest three values.
     */
    private void serve(String download, String push, String close) {
        switches.addProperty("download", download);
        switches.addProperty("push", push);
        switches.addProperty("close", close);
    }

    /** Opens the home screen and waits for the setting to arrive from the stand-in. */
    private HomeActivity open() throws InterruptedException {
        return open(Robolectric.buildActivity(HomeActivity.class));
    }

    /** Opens the home screen through the controller and waits for the setting, as open() does. */
    private HomeActivity open(ActivityController<HomeActivity> controller) throws InterruptedException {
        // setup() takes the activity through create, start and resume; the home fragment is taken
        // to be the first fragment the manager holds.
        HomeActivity activity = controller.setup().get();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        // Scoped to the home fragment, so this is the same view model instance that the fragment
        // fills with the fetched setting.
        HomeWrapperViewModel viewModel = ViewModelProviders.of(home).get(HomeWrapperViewModel.class);
        // Polls for up to 10 s, alternating a main-looper idle with a 20 ms sleep, so that work
        // posted to the main thread from elsewhere gets run until the setting appears.
        long deadline = System.currentTimeMillis() + 10000;
        while (viewModel.getSettingData().getValue() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails here with a clear message after the deadline, instead of letting later view
        // assertions fail on a screen that has no setting.
        assertNotNull("no setting came", viewModel.getSettingData().getValue());
        // One more idle runs what the setting's arrival queued, such as showing the push dialog,
        // before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PushDialogFragment push(HomeActivity activity) {
        // Returns null when no fragment carries PushDialogFragment's simple name as its tag, which
        // the tests read as the dialog not being shown.
        return (PushDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PushDialogFragment.class.getSimpleName());
    }

    @Test
    public void switchOnShowsTheDownloadHeaderAndOffRestoresTheDefault() throws Exception {
        // With download on, both the download header and the download button are visible and
        // HaloApp.debugMode is true.
        HomeActivity on = open();
        assertEquals(View.VISIBLE, on.findViewById(R.id.downloadHeaderContainer).getVisibility());
        assertEquals(View.VISIBLE, on.findViewById(R.id.downloadBtn).getVisibility());
        assertTrue(HaloApp.debugMode);

        // Push is anytime here, yet no dialog appears, so the download switch being off keeps the
        // push dialog from showing; debugMode also reads false.
        serve("off", "anytime", "close");
        HomeActivity off = open();
        assertEquals(View.VISIBLE, off.findViewById(R.id.defaultHeaderContainer).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.downloadBtn).getVisibility());
        assertNull(push(off));
        assertFalse(HaloApp.debugMode);
    }

    @Test
    public void onceShowsOnceAndAgainOnlyWhenThePushTypeOfTheSameSettingChanged() throws Exception {
        // Push once: the first load shows the dialog and the second does not.
        assertNotNull(push(open()));
        assertNull(push(open()));

        // Anytime shows the dialog on every load.
        serve("on", "anytime", "close");
        assertNotNull(push(open()));
        assertNotNull(push(open()));

        // Returning to once counts as a change of push type, so the dialog shows one more time and
        // then stops.
        serve("on", "once", "close");
        assertNotNull(push(open()));
        assertNull(push(open()));
    }

    @Test
    public void onceADayShowsOnTheFirstLoadOfTheDayOnly() throws Exception {
        // Both opens fall on the same day, so only the first shows the dialog.
        serve("on", "once_a_day", "close");
        assertNotNull(push(open()));
        assertNull(push(open()));
    }

    @Test
    public void onceAtSecondOpenShowsOnTheSecondLoadOnly() throws Exception {
        // The dialog stays hidden on the first load, shows on the second and stays hidden on the
        // third.
        serve("on", "once_at_second_open", "close");
        assertNull(push(open()));
        assertNotNull(push(open()));
        assertNull(push(open()));
    }

    @Test
    public void closeAllowsAPlainDismissWhileCloseAndExitEnforcesAndFinishes() throws Exception {
        // Close mode close: the ignore button has the short label, and a click dismisses without
        // finishing the activity.
        serve("on", "anytime", "close");
        HomeActivity plain = open();
        TextView ignore = push(plain).requireView().findViewById(R.id.ignoreBtn);
        assertEquals("暂不下载", ignore.getText().toString());
        ignore.performClick();
        assertFalse(plain.isFinishing());

        // close_and_exit: the label gains the exit wording, and the same click finishes the
        // activity.
        serve("on", "anytime", "close_and_exit");
        HomeActivity enforced = open();
        ignore = push(enforced).requireView().findViewById(R.id.ignoreBtn);
        assertEquals("暂不下载，退出光环助手mini", ignore.getText().toString());
        ignore.performClick();
        assertTrue(enforced.isFinishing());
    }

    @Test
    public void closingTheDownloadDialogAtOnceStillAddsTheDownload() throws Exception {
        HomeActivity activity = open();
        // Tapping download in the push dialog leaves a DownloadDialogFragment under the same tag.
        push(activity).requireView().findViewById(R.id.downloadBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(PushDialogFragment.class.getSimpleName());
        assertTrue(dialog instanceof DownloadDialogFragment);
        // Closes the download dialog at once; idling 400 ms lets delayed main-looper work run,
        // after which an add intent must have been sent to a service.
        dialog.requireView().findViewById(R.id.closeIv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent added = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("add", added.getStringExtra(DownloadManager.KEY_DOWNLOAD_ACTION));
    }

    @Test
    public void aHomeScreenDestroyedForARotationLeavesAppManager() throws Exception {
        // One controller drives both instances, so recreate() swaps the activity it holds for a
        // new one.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity first = open(controller);
        assertSame(first, AppManager.getInstance().currentActivity());

        // A rotation: the first instance is destroyed for the configuration change and a new one
        // is created in its place.
        controller.recreate();
        HomeActivity second = controller.get();
        assertNotSame(first, second);
        assertTrue(first.isDestroyed());
        assertTrue(first.isChangingConfigurations());
        assertFalse(first.isFinishing());
        // After the recreation, AppManager's current activity is the new instance.
        assertSame(second, AppManager.getInstance().currentActivity());

        // Once the new instance is closed, AppManager holds neither instance: the destroyed first
        // one is no screen to show a dialog on.
        second.finish();
        // second.finish() marks it as finishing, so this destroy is a real close rather than
        // another configuration change.
        controller.pause().stop().destroy();
        assertNotSame(first, AppManager.getInstance().currentActivity());
        assertNotSame(second, AppManager.getInstance().currentActivity());
        assertNotSame(first, AppManager.getInstance().findActivity(HomeActivity.class));
        assertNotSame(second, AppManager.getInstance().findActivity(HomeActivity.class));
    }
}
