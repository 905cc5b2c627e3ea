package com.gh.gamecenter.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gh.assistant.home.GhostActivity;
import com.gh.assistant.home.MoreFeatureFragment;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.R;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone and code sign-in on the login screen against the API stand-in, and the 我的光环 entries
 * that need a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the SPUtils cache keeps values cached in an earlier test out of this one.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        StandInServer.get();
        // Signing out through the repository starts every test with nobody signed in.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s in all. It
     * returns quietly on timeout, so callers assert the result; the final idle runs whatever was
     * posted last.
     */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view. ButterKnife lets one click through per main-looper turn and a test can end
     * before the looper lets the next one through, so the flag is set back first.
     */
    public static void click(android.view.View view) throws Exception {
        // The flag is a static field, hence the null target.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Types the phone, asks for a code, types the code and taps 登录. */
    public static Activity signIn(String phone, String code) throws Exception {
        Intent intent = LoginActivity.newIntent(RuntimeEnvironment.getApplication(), "test");
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        // The captcha button's text leaves 获取验证码 once the code request is under way; the code is
        // typed only after that.
        click(login.findViewById(R.id.login_captcha));
        waitFor(() -> !((TextView) login.findViewById(R.id.login_captcha)).getText().toString().equals("获取验证码"));
        ((EditText) login.findViewById(R.id.login_pass_et)).setText(code);
        click(login.findViewById(R.id.login_phone_btn));
        // Ends when the screen finishes, or when a toast is shown and the login result is set, as
        // happens on a wrong code. The second wait then ends at once on success, but runs out its
        // 5 s on failure and leaves the screen open for the caller to check.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null && UserRepository.getInstance(login).getLoginResult().getValue() != null);
        waitFor(login::isFinishing);
        // The login activity is returned so callers can see whether it finished.
        return login;
    }

    @Test
    public void theSeedUserSignsInWithItsCode() throws Exception {
        Activity login = signIn("13800000001", "246810");

        assertTrue(login.isFinishing());
        assertEquals("光环玩家", UserManager.getInstance().getUserInfoEntity().getName());
        assertEquals("phone", UserManager.getInstance().getLoginTokenEntity().getLoginType());
    }

    @Test
    public void aWrongCodeKeepsTheLoginScreenAndNobodySignedIn() throws Exception {
        Activity login = signIn("13800000001", "000000");

        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyRequest() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        // No code was typed or requested, and the toast is read right after the click, so the
        // check runs on the click itself.
        click(login.findViewById(R.id.login_phone_btn));

        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    private static Fragment myTab() {
        com.gh.assistant.home.HomeActivity home = Robolectric.buildActivity(com.gh.assistant.home.HomeActivity.class).setup().get();
        MoreFeatureFragment tab = new MoreFeatureFragment();
        // Added by tag without a container, the tab gets its view created but not placed in the
        // layout; taps go straight to its views.
        home.getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        return tab;
    }

    private static Intent tap(Fragment tab, int id) throws Exception {
        click(tab.requireView().findViewById(id));
        // Taking the next started intent also removes it, so each tap reads only the intent it
        // caused.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theGhostPagesOpenWithTheirTitlesOnlyWhenSignedIn() throws Exception {
        Fragment home = myTab();
        // Before sign-in, the likeContainer entry sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), tap(home, R.id.likeContainer).getComponent().getClassName());

        signIn("13800000001", "246810");
        // ids and titles pair by index: each entry must open GhostActivity with the matching
        // toolbar title.
        int[] ids = {R.id.likeContainer, R.id.commentContainer, R.id.collectionContainer};
        String[] titles = {"我的点赞", "我的评论", "我的收藏"};
        for (int i = 0; i < ids.length; i++) {
            Intent ghost = tap(home, ids[i]);
            assertEquals(GhostActivity.class.getName(), ghost.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(GhostActivity.class, ghost).setup().get();
            assertEquals(titles[i], ((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.normal_toolbar)).getTitle().toString());
        }
    }
}
