/*
 * Robolectric tests of the real-name form. Each test signs in, opens UserInfoEditActivity on its
 * id_card page, and fills the name and id number before tapping commit. A valid number opens
 * VerifiedConfirmDialog, and confirming it uploads the number into the server's user record.
 * Invalid numbers produce a toast instead.
 */
package com.fenrovio.assistant.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.gh.common.util.SPUtils;
import com.gh.gamecenter.R;
import com.gh.gamecenter.UserInfoEditActivity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.gh.gamecenter.user.SignInJobTest.click;
import static com.gh.gamecenter.user.SignInJobTest.signIn;
import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The real-name form of UserInfoEditFragment: the id-number rule and the upload to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealNameFormTest {

    private JsonObject seedUser;

    @Before
    public void setUp() throws Exception {
        // Clears the preferences SPUtils has kept from an earlier test, so it opens this test's
        // own.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        // The test keeps the first user record itself, not a copy. Removing id_card makes every
        // test start without real-name data. Because the first test later reads the uploaded
        // number from this same object, the server must update that record in place.
        seedUser = StandInServer.get().records("users").get(0);
        seedUser.remove("id_card");
        signIn("13800000001", "246810");
    }

    private Activity submit(String name, String idNumber) throws Exception {
        Activity form = Robolectric.buildActivity(UserInfoEditActivity.class,
                UserInfoEditActivity.createIntent(RuntimeEnvironment.getApplication(), "id_card")).setup().get();
        ((EditText) form.findViewById(R.id.userinfo_id_card_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.userinfo_id_card_et)).setText(idNumber);
        // Commit runs the checks on the entered number before any confirm dialog or upload.
        click(form.findViewById(R.id.userinfo_commit));
        return form;
    }

    @Test
    public void aValidIdNumberIsConfirmedAndUploaded() throws Exception {
        submit("张三", "11010119900307123X");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof VerifiedConfirmDialog);
        click(confirm.findViewById(R.id.dialog_verified_confirm));

        // The upload finishes asynchronously, so the test polls until the signed-in user's info
        // carries an id card.
        waitFor(() -> UserManager.getInstance().getUserInfoEntity().getIdCard() != null);
        assertEquals("11010119900307123X", seedUser.getAsJsonObject("id_card").get("id").getAsString());
        assertEquals("张三", UserManager.getInstance().getUserInfoEntity().getIdCard().getName());
    }

    @Test
    public void fewerThanEighteenCharactersAreRefused() throws Exception {
        // Fourteen characters fail the length rule, which shows its own toast.
        submit("张三", "11010119900307");
        assertEquals("必须使用18位的身份证号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMonthOutsideTheCalendarIsRefused() throws Exception {
        // Eighteen characters, but the month digits read 13, so the number is refused as invalid.
        submit("张三", "110101199013071234");
        assertEquals("身份证无效，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeadingZeroIsRefused() throws Exception {
        // A number starting with 0 gets the same invalid-number toast.
        submit("张三", "010101199003071234");
        assertEquals("身份证无效，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
