package com.gh.gamecenter.user;

import android.app.Application;
import android.os.Looper;

import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plain Application replaces the app's own application class, so only the repository and
 * UserManager take part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRepositoryTest {

    private UserRepository repository;

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        repository = UserRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.logout();
        // await treats null as "not yet arrived", so both LiveData values are cleared before each
        // test.
        repository.getLoginResult().setValue(null);
        repository.getEditResponse().setValue(null);
    }

    private static ApiResponse<UserInfoEntity> await(androidx.lifecycle.LiveData<ApiResponse<UserInfoEntity>> data) throws Exception {
        // Runs up to 100 rounds of a 50 ms sleep and a main-looper idle, about 5 s. It returns
        // null when nothing arrived, and callers then fail on getData.
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static JSONObject phoneLogin(String mobile, String code) throws Exception {
        // The body of a phone sign-in, with service_id also set to the mobile.
        return new JSONObject().put("mobile", mobile).put("code", code).put("service_id", mobile);
    }

    @Test
    public void phoneAndCodeSignInKeepsTokenAndProfile() throws Exception {
        repository.login(phoneLogin("13800000001", "246810"), LoginTag.phone);

        ApiResponse<UserInfoEntity> response = await(repository.getLoginResult());
        assertEquals("5f3a1c2b9e8d7f0012ab0001", response.getData().getId());
        assertEquals("5f3a1c2b9e8d7f0012ab0001", UserManager.getInstance().getUserId());
        assertEquals("phone", UserManager.getInstance().getLoginTokenEntity().getLoginType());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongCodeSignsNobodyIn() throws Exception {
        repository.login(phoneLogin("13800000001", "000000"), LoginTag.phone);

        ApiResponse<UserInfoEntity> response = await(repository.getLoginResult());
        assertNull(response.getData());
        assertEquals(403, ((HttpException) response.getThrowable()).code());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void anEditedNameIsReadBackFromTheServer() throws Exception {
        repository.login(phoneLogin("13800000001", "246810"), LoginTag.phone);
        await(repository.getLoginResult());

        repository.editUserInfo("新名字", "name");
        await(repository.getEditResponse());
        // Clearing the login result makes the next await wait for fetchUserInfo's answer rather
        // than return the sign-in's.
        repository.getLoginResult().setValue(null);
        repository.fetchUserInfo();

        assertEquals("新名字", await(repository.getLoginResult()).getData().getName());
    }
}
