package com.gh.gamecenter.user;

import java.util.Arrays;
import java.util.List;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.retrofit.service.ApiService;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Signs the user in and out and keeps the token and the profile: in UserManager for the running
 * process and in preferences for the next launch. Results are posted to the LiveData fields.
 */
public class UserRepository {

    private static final String KEY_LOGIN_TOKEN = "user_login_token";
    private static final String KEY_USER_INFO = "user_info";
    /**
     * The values of these fields must be JSON object text; any other field is sent as a plain
     * string.
     */
    private static final List<String> OBJECT_FIELDS = Arrays.asList("id_card", "icon_border", "background");

    private static UserRepository sInstance;

    private final SharedPreferences mPreferences;
    private final ApiService mApi;
    private final Gson mGson = new Gson();

    private final MutableLiveData<ApiResponse<UserInfoEntity>> mUserInfo = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<UserInfoEntity>> mLoginResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<UserInfoEntity>> mEditResponse = new MutableLiveData<>();

    /**
     * Synchronized so two threads can't each build an instance. Only the application context is
     * kept, so no activity is held.
     */
    public static synchronized UserRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserRepository(context.getApplicationContext());
        }
        return sInstance;
    }

    private UserRepository(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mApi = RetrofitManager.getInstance(context).getApi();
        // What the last launch stored signs the user in again.
        LoginTokenEntity token = mGson.fromJson(mPreferences.getString(KEY_LOGIN_TOKEN, null), LoginTokenEntity.class);
        UserInfoEntity userInfo = mGson.fromJson(mPreferences.getString(KEY_USER_INFO, null), UserInfoEntity.class);
        if (token != null) {
            UserManager.getInstance().setLoginTokenEntity(token);
            // The profile may be null while a token exists; it is set as it stands.
            UserManager.getInstance().setUserInfo(userInfo);
            // postValue works from any thread, and the instance may be built on any thread.
            if (userInfo != null) mUserInfo.postValue(new ApiResponse<>(userInfo));
        }
    }

    public MutableLiveData<ApiResponse<UserInfoEntity>> getUserInfo() {
        return mUserInfo;
    }

    public MutableLiveData<ApiResponse<UserInfoEntity>> getLoginResult() {
        return mLoginResult;
    }

    public MutableLiveData<ApiResponse<UserInfoEntity>> getEditResponse() {
        return mEditResponse;
    }

    /**
     * Signs in with the body the login screen built, then loads the profile; loginResult gets the
     * profile, or the error of the first step that failed. A sign-in is told to the pages as
 * EBReuse("login_tag"), a sign-out as EBReuse("logout_tag").
     */
    public void login(JSONObject body, LoginTag tag) {
        // For example, qq is sent as "qq" and phone as "mobile".
        String type = tag == LoginTag.phone ? "mobile" : tag.name();
        mApi.login(type, RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .flatMap(token -> {
                    token.setLoginType(tag.name());
                    // The token is stored before the profile is requested. If that request then
                    // fails, the token stays stored while loginResult gets the error.
                    saveLoginToken(token);
                    return mApi.getUserInfo();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(userInfo -> {
                    onUserInfo(userInfo);
                    // The event goes out after the profile has been posted to both LiveData
                    // fields.
                    EventBus.getDefault().post(new EBReuse("login_tag"));
                }, e -> mLoginResult.postValue(ApiResponse.error(e)));
    }

    /**
     * Loads the signed-in user's profile; the answer goes to userInfo and loginResult.
     */
    public void fetchUserInfo() {
        mApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onUserInfo, e -> {
                    // A failed fetch reaches observers of both userInfo and loginResult.
                    mUserInfo.postValue(ApiResponse.error(e));
                    mLoginResult.postValue(ApiResponse.error(e));
                });
    }

    /**
     * Changes one field of the profile. For "id_card" the value is a JSON object ({"id", "name"}),
     * for "icon_border" and "background" one of that entity, for the other types a plain string.
     */
    public void editUserInfo(String value, String editType) {
        JSONObject body = new JSONObject();
        try {
            // For object fields, text that isn't a JSON object throws, and then no request is
            // sent.
            body.put(editType, OBJECT_FIELDS.contains(editType) ? new JSONObject(value) : value);
        } catch (JSONException e) {
            mEditResponse.postValue(ApiResponse.error(e));
            return;
        }
        mApi.updateUserInfo(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .subscribeOn(Schedulers.io())
                .subscribe(userInfo -> {
                    saveUserInfo(userInfo);
                    // A successful edit also refreshes userInfo, so profile observers see the
                    // change.
                    mUserInfo.postValue(new ApiResponse<>(userInfo));
                    mEditResponse.postValue(new ApiResponse<>(userInfo));
                }, e -> mEditResponse.postValue(ApiResponse.error(e)));
    }

    /**
     * Forgets the signed-in user here and in preferences (the server is told by LoginUtils.logout).
     */
    public void logout() {
        UserManager.getInstance().logout();
        // apply writes in the background; the in-memory state is already cleared one line earlier.
        mPreferences.edit().remove(KEY_LOGIN_TOKEN).remove(KEY_USER_INFO).apply();
        // Null, not an ApiResponse, means signed out, so observers must handle a null value.
        mUserInfo.postValue(null);
        EventBus.getDefault().post(new EBReuse("logout_tag"));
    }

    private void onUserInfo(UserInfoEntity userInfo) {
        saveUserInfo(userInfo);
        ApiResponse<UserInfoEntity> response = new ApiResponse<>(userInfo);
        mUserInfo.postValue(response);
        mLoginResult.postValue(response);
    }

    private void saveLoginToken(LoginTokenEntity token) {
        UserManager.getInstance().setLoginTokenEntity(token);
        mPreferences.edit().putString(KEY_LOGIN_TOKEN, mGson.toJson(token)).apply();
    }

    private void saveUserInfo(UserInfoEntity userInfo) {
        UserManager.getInstance().setUserInfo(userInfo);
        mPreferences.edit().putString(KEY_USER_INFO, mGson.toJson(userInfo)).apply();
    }
}
