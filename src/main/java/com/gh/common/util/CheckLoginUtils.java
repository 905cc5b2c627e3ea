package com.gh.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.manager.UserManager;

/**
 * Login checks that either run the caller's action or send the user to sign in first.
 */
public class CheckLoginUtils {

    public interface OnLoginListener {
        void onLogin();
    }

    /**
     * Signed in means a token and the user's profile are both there.
     */
    public static boolean isLogin() {
        // Both are required: a token without a user id counts as signed out.
        return UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserManager.getInstance().getUserId());
    }

    /**
     * Runs listener (if any) when signed in, else opens the login screen with entrance.
     */
    public static void checkLogin(Context context, String entrance, OnLoginListener listener) {
        if (isLogin()) {
            // A null listener only skips the action; nothing else opens.
            if (listener != null) listener.onLogin();
        } else {
            // The listener is not passed on, so after signing in the user has to act again.
            context.startActivity(LoginActivity.newIntent(context, entrance));
        }
    }

    /**
     * The form with the page to open after signing in: the login screen here does not go on to a
     * page, so this is the check above; the link is opened again once signed in.
     */
    public static void checkLogin(Context context, Intent nextTo, boolean isTrackLogin, String entrance, OnLoginListener listener) {
        checkLogin(context, entrance, listener);
    }
}
