/*
 * Starts two requests through the per-activity result manager, each with its own callback. It then
 * feeds the activity results in reverse order and repeats one of them. The test expects each
 * result to reach only the callback of the intent it was started with, in arrival order, and a
 * repeated result for an already answered request to be dropped.
 */
package com.gh.common.avoidcallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvoidOnResultManagerTest {

    @Test
    public void theResultReachesTheCallbackOfItsRequestOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        Intent first = new Intent("first");
        Intent second = new Intent("second");
        AvoidOnResultManager.Companion.getInstance(activity).startForResult(first, (code, data) -> results.add("1:" + code));
        AvoidOnResultManager.Companion.getInstance(activity).startForResult(second, (code, data) -> results.add("2:" + code));

        ShadowActivity shadow = shadowOf(activity);
        // The second request is answered first, so its callback must run before the first one's.
        shadow.receiveResult(second, Activity.RESULT_OK, new Intent());
        shadow.receiveResult(first, Activity.RESULT_CANCELED, null);
        // This is a second delivery for the same intent; the count of two below shows it reached
        // no callback.
        shadow.receiveResult(first, Activity.RESULT_CANCELED, null);
        assertEquals(2, results.size());
        assertEquals("2:" + Activity.RESULT_OK, results.get(0));
        assertEquals("1:" + Activity.RESULT_CANCELED, results.get(1));
    }
}
