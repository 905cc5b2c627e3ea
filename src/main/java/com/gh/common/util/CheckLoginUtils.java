package com.gh.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.manager.UserManager;

public class CheckLoginUtils {

    public interface OnLoginListener {
        void onLogin();
    }

    /**
     * Signed in means a token and the user's profile are both there.
     */
    public static boolean isLogin() {
        return UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserManager.getInstance().getUserId());
    }

    /**
     * Runs listener (if any) when signed in, else opens the login screen with entrance.
     */
    public static void checkLogin(Context context, String entrance, OnLoginListener listener) {
        if (isLogin()) {
            if (listener != null) listener.onLogin();
        } else {
            context.startActivity(LoginActivity.newIntent(context, entrance));
        }
    }
}
