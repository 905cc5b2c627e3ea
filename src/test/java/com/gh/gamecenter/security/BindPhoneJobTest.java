package com.gh.gamecenter.security;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gh.common.util.ClickUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.ConflictUserEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.gh.gamecenter.user.SignInJobTest.click;
import static com.gh.gamecenter.user.SignInJobTest.signIn;
import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone to a user who signed in without one: a code and the bind, or the conflict screen. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {

    private JsonObject seedUser;

    @Before
    public void setUp() throws Exception {
        // Drops the SPUtils cached preferences, so values cached in an earlier test are not reused
        // in this one.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        seedUser = StandInServer.get().records("users").get(0);
        // The signIn call below finds this user by the same number, with its code.
        seedUser.addProperty("mobile", "13800000001");
        signIn("13800000001", "246810");
        // A user without a bound phone, as after a third-party sign-in.
        seedUser.remove("login_mobile");
        UserManager.getInstance().getUserInfoEntity().setLoginMobile(null);
    }

    private Activity open() {
        // setup() runs create, start and resume, so the views can be read and tapped at once.
        return Robolectric.buildActivity(BindPhoneActivity.class,
                BindPhoneActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
    }

    private static void tap(Activity activity, int id) throws Exception {
        // ClickUtils drops a second tap on one view within its window; the clock starts again
        // with each test, so the last tap of an earlier test is forgotten first.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // click also resets ButterKnife's one-click flag, so both guards are open before the tap.
        click(activity.findViewById(id));
    }

    @Test
    public void aNewNumberIsBoundWithItsCode() throws Exception {
        Activity bind = open();
        ((EditText) bind.findViewById(R.id.bind_phone_et)).setText("13900000003");
        // The first tap on bind_phone_btn asks for a code; the button then reads 完成, and the same
        // button submits the code.
        tap(bind, R.id.bind_phone_btn);
        waitFor(() -> "完成".contentEquals(((TextView) bind.findViewById(R.id.bind_phone_btn)).getText()));
        ((EditText) bind.findViewById(R.id.bind_phone_pass_et)).setText("135790");
        tap(bind, R.id.bind_phone_btn);
        // The activity finishing is the sign that the bind went through; waitFor gives up
        // silently, so the assertTrue below is the real check.
        waitFor(bind::isFinishing);

        assertTrue(bind.isFinishing());
        assertEquals("13900000003", seedUser.get("login_mobile").getAsString());
        assertEquals("13900000003", UserManager.getInstance().getUserInfoEntity().getLoginMobile());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndBindsNothing() throws Exception {
        Activity bind = open();
        ((EditText) bind.findViewById(R.id.bind_phone_et)).setText("13900000003");
        tap(bind, R.id.bind_phone_btn);
        waitFor(() -> "完成".contentEquals(((TextView) bind.findViewById(R.id.bind_phone_btn)).getText()));
        ((EditText) bind.findViewById(R.id.bind_phone_pass_et)).setText("000000");
        tap(bind, R.id.bind_phone_btn);
        TextView error = bind.findViewById(R.id.bind_phone_error_tv);
        waitFor(() -> error.getText().length() > 0);

        assertEquals("验证码错误", error.getText().toString());
        // setUp removed login_mobile, so its absence shows that the wrong code bound nothing.
        assertFalse(seedUser.has("login_mobile"));
    }

    @Test
    public void aNumberOfAnotherUserOpensTheConflictScreen() throws Exception {
        Activity bind = open();
        ((EditText) bind.findViewById(R.id.bind_phone_et)).setText("13800000002");
        // For a number another user holds, the first tap opens the conflict screen instead of
        // going on to the code step.
        tap(bind, R.id.bind_phone_btn);
        // peek leaves the started intent in place, so getNextStartedActivity below can take it.
        waitFor(() -> shadowOf(bind).peekNextStartedActivityForResult() != null);

        Intent conflict = shadowOf(bind).getNextStartedActivity();
        // The conflict screen is BindPhoneActivity again, with the fragment to show named by the
        // normalFragmentName extra.
        assertEquals(BindPhoneConflictFragment.class.getCanonicalName(), conflict.getStringExtra("normalFragmentName"));
        Activity screen = Robolectric.buildActivity(BindPhoneActivity.class, conflict).setup().get();
        assertEquals("另一位玩家", ((TextView) screen.findViewById(R.id.item_conflict_name)).getText().toString());
        assertEquals("注册方式：QQ", ((TextView) screen.findViewById(R.id.item_conflict_desc)).getText().toString());
        assertFalse(seedUser.has("login_mobile"));
    }
}
