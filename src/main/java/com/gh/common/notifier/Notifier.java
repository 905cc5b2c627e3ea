package com.gh.common.notifier;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * The in-app notice shown on top of the current screen; hide closes it if one is showing.
 */
public class Notifier {
    /**
     * The reference is weak, so the popup of a closed screen can still be collected while it is
     * held here.
     */
    private static WeakReference<PopupWindow> sCurrent;

    public static void hide() {
        PopupWindow popup = sCurrent == null ? null : sCurrent.get();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // It is cleared even when nothing was showing, so a second hide does nothing.
        sCurrent = null;
    }
}
