/*
 * Logs one exposure event twice and reads the Robolectric log shadow. It checks that only one line
 * reaches the Loghub tag and that this line carries the event's source path.
 */
package com.gh.common.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExposureManagerTest {

    private static long loghubLines() {
        return ShadowLog.getLogsForTag("Loghub").size();
    }

    @Test
    public void eachEventIsSentOnceWithItsSourcePath() {
        ExposureEvent event = ExposureEvent.createEvent(null,
                Arrays.asList(new ExposureSource("新首页", ""), new ExposureSource("轮播图", "")));
        ExposureManager.log(event);
        ExposureManager.log(event);
        assertEquals(1, loghubLines());
        String line = ShadowLog.getLogsForTag("Loghub").get(0).msg;
        assertTrue(line, line.startsWith("exposure "));
        // The last source of the path, the carousel entry, appears as the value of a "k" field in
        // the logged JSON.
        assertTrue(line, line.contains("\"k\":\"轮播图\""));
    }
}
