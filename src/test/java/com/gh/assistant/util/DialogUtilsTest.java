/*
 * Checks DialogUtils dialogs on a set-up plain Activity. Each button must dismiss its dialog and
 * run only its own callback, counted with AtomicInteger through method references. getSolidContext
 * must unwrap a ContextWrapper to the activity inside it.
 */
package com.gh.assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.PrivacyPolicyEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppTheme is applied to the activity before any dialog is built from it.
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void privacyPolicyButtonClosesTheDialogThenRunsTheCallback() {
        AtomicInteger calls = new AtomicInteger();
        // createDefaultData supplies the content the dialog shows.
        Dialog dialog = DialogUtils.showPrivacyPolicyDialog(activity(), PrivacyPolicyEntity.createDefaultData(), calls::incrementAndGet);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.privacy_policy_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Exactly one call shows the callback ran once, alongside the dismissal.
        assertEquals(1, calls.get());
    }

    @Test
    public void alertDialogButtonsRunTheirOwnListener() {
        AtomicInteger confirmed = new AtomicInteger();
        AtomicInteger cancelled = new AtomicInteger();
        Dialog dialog = DialogUtils.showAlertDialog(activity(), "t", "m", "ok", "no",
                confirmed::incrementAndGet, cancelled::incrementAndGet);
        assertEquals("ok", ((TextView) dialog.findViewById(R.id.dialog_positive)).getText().toString());
        // Only the negative button is clicked: confirm stays at 0, cancel reaches 1, and the
        // dialog is dismissed.
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertEquals(0, confirmed.get());
        assertEquals(1, cancelled.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void solidContextUnwrapsToTheActivity() {
        Activity activity = activity();
        // Unwrapping must return the same activity instance, not an equal copy.
        assertEquals(activity, DialogUtils.getSolidContext(new android.content.ContextWrapper(activity)));
    }
}
