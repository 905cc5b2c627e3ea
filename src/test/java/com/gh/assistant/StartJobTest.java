/*
 * Drives the app's launch under Robolectric. Each launch builds SplashScreenActivity with a
 * MAIN/LAUNCHER intent and drains the main looper so queued work and fragment transactions run.
 * The test then clicks a button in the privacy dialog and checks the flag SPUtils reads and which
 * activity starts next. The first test keeps one application through agreeing, opening
 * HomeActivity and a second launch, so its steps must stay in order: the second launch skips the
 * dialog only because the earlier click stored "brand_new_user". The second test declines and
 * follows the policy dialog back to the privacy dialog.
 */
package com.gh.assistant;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.fenrovio.assistant.HaloApp;
import com.gh.assistant.home.HomeActivity;
import com.gh.common.dialog.PrivacyDialogFragment;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.SplashScreenActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as the manifest joins it: HaloApp, the launcher's privacy consent, then HomeActivity
 * with its three tabs; a returning user goes straight home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * One intent carries the launcher action and category for every SplashScreenActivity built
     * here.
     */
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** SPUtils keeps the preferences of the first app it saw; each test has an app of its own. */
    @Before
    public void forgetCachedPreferences() throws Exception {
        // Setting the field to null on the singleton makes the next SPUtils call fetch preferences
        // again. Otherwise a test that ran earlier could leave "brand_new_user" false and hide the
        // dialog.
        java.lang.reflect.Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
    }

    private Fragment privacyDialog(SplashScreenActivity activity) {
        // The lookup uses PrivacyDialogFragment's simple class name as the tag. It returns null
        // when no such fragment is added, and the tests use that null to tell a shown dialog from
        // a gone one.
        return activity.getSupportFragmentManager().findFragmentByTag(PrivacyDialogFragment.class.getSimpleName());
    }

    @Test
    public void newUserAgreesThenReachesHomeWithThreeTabs_andSecondStartSkipsTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HaloApp);
        assertNotNull(HaloApp.getInstance());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Idling runs the posted tasks, so the dialog fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = privacyDialog(splash);
        assertNotNull(dialog);

        dialog.requireView().findViewById(R.id.agreeTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // True is the default for an unset key, so reading false proves the click wrote the flag.
        assertFalse(SPUtils.getBooleanOrDefault("brand_new_user", true));
        // getNextStartedActivity removes the intent it returns, so the later check on the second
        // launch sees only that launch's start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // HomeActivity is built from the very intent the splash started, so any extras on it reach
        // the home screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.get().findViewById(R.id.fragment_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("攻略专区", tabs.getTabAt(0).getText().toString());
        assertEquals("资讯文章", tabs.getTabAt(1).getText().toString());
        assertEquals("我的光环", tabs.getTabAt(2).getText().toString());

        // This launch shares the application and preferences with the first one, so it reads the
        // stored flag, shows no dialog and goes straight home.
        SplashScreenActivity second = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(privacyDialog(second));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningShowsThePolicyDialogWhichLeadsBackToThePrivacyDialog() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        privacyDialog(splash).requireView().findViewById(R.id.disagreeTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(privacyDialog(splash));
        // The flag still reads the default true, so declining stored nothing.
        assertTrue(SPUtils.getBooleanOrDefault("brand_new_user", true));
        // Null shows that declining started no activity.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The policy dialog's confirm button hands back to the privacy dialog.
        android.app.Dialog policy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        TextView confirm = policy.findViewById(R.id.privacy_policy_confirm);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(privacyDialog(splash));
    }
}
