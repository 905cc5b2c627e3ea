/*
 * Static helpers for the app: log calls routed through one debug switch, short toasts, a clock in
 * seconds shifted by a stored server offset, showing and hiding the soft keyboard for an EditText,
 * and a typed findViewById.
 */
package com.gh.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class Utils {
	/**
	 * Every public log overload ends in the private log(int, String, String), which prints only
	 * while this is true.
	 */
	private static final boolean DEBUG = false;
	private static final String TAG = "result";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(Object obj) {
		// Calls getClass() on obj before logging is checked, so a null obj throws
		// NullPointerException even when nothing would be printed.
		log(TAG, obj.getClass().getSimpleName() + ":" + obj.toString());
	}

	public static void log(String tag, String msg) {
		// All public overloads log at ERROR priority.
		log(Log.ERROR, tag, msg);
	}

	public static void log(String tag, Object obj) {
		log(Log.ERROR, tag, obj.getClass().getSimpleName() + ":" + obj.toString());
	}

	private static void log(int priority, String tag, String msg) {
		if (DEBUG) {
			Log.println(priority, tag, msg);
		}
	}

	private static void log(int priority, String tag, Object obj) {
		if (DEBUG) {
			Log.println(priority, tag, obj.getClass().getSimpleName() + ":" + obj.toString());
		}
	}

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static long getTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("ghzhushou", Context.MODE_PRIVATE);
		long serverTime = sp.getLong("server_time", 0);
		long clientTime = sp.getLong("client_time", 0);
		// If either stored value is missing or zero, plain device time in seconds is returned.
		if (serverTime == 0 || clientTime == 0) {
			return System.currentTimeMillis() / 1000;
		} else {
			// Applies the stored server-minus-client offset: now 1000, client 900 and server 950
			// give 1050.
			return System.currentTimeMillis() / 1000 - clientTime + serverTime;
		}
	}

	public static void hideSoftInput(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showSoftInput(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}


	/**
	 * 快速获取ViewById
	 *
	 * @param view
	 * @param resId
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(View view, int resId) {
		return (T) view.findViewById(resId);
	}
}
