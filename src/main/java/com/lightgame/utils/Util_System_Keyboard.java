/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Each other method here
 * is a thin alias for one of two core methods: showSoftKeyboard(Context, View) or
 * hideSoftKeyboard(Context, View). The Activity versions first pick a view to borrow a window
 * token from.
 */
package com.lightgame.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class Util_System_Keyboard {

    /**
     * The view takes the focus first, because the input method shows the keyboard for the focused
     * view.
     */
    public static void showSoftKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, View view) {
        showSoftKeyboard(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by window token, so any view attached to the keyboard's window works; the
        // flags are 0.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideSoftKeyboard(context, view);
    }

    public static void hideSoftKeyboardForView(Context context, View view) {
        hideSoftKeyboard(context, view);
    }

    /**
     * Hides the keyboard of whichever view of the activity has the focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token, so hiding does not
        // depend on focus.
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        hideSoftKeyboard(activity, view);
    }

    /**
     * This and the next two methods all delegate to hideSoftKeyboard(Activity).
     */
    public static void hideActivitySoftKeyboard(Activity activity) {
        hideSoftKeyboard(activity);
    }

    public static void hideActivitySoftInput(Activity activity) {
        hideSoftKeyboard(activity);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftKeyboard(activity);
    }
}
