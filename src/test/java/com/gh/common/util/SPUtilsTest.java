/*
 * Round-trips values through SPUtils' static accessors and checks the defaults for absent keys. A
 * missing key gives an empty string, the given int default, or the given boolean default when read
 * through an explicit context. A value written with putBoolean2 must be visible through
 * getBooleanWithContext, and remove makes a key read as absent again.
 */
package com.gh.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void storedValuesComeBackAndMissingOnesGiveDefaults() {
        SPUtils.putString2("name", "halo");
        SPUtils.putInt2("count", 3);
        assertEquals("halo", SPUtils.getString2("name"));
        assertEquals(3, SPUtils.getInt2("count"));
        assertEquals("", SPUtils.getString2("missing"));
        assertEquals(7, SPUtils.getIntOrDefault("missing", 7));
    }

    @Test
    public void valuesAreKeptInTheHaloFileReadableBeforeTheAppInstance() {
        SPUtils.putBoolean2("brand_new_user", false);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(false, SPUtils.getBooleanWithContext(context, "brand_new_user", true));
        assertTrue(SPUtils.getBooleanWithContext(context, "other_key", true));
    }

    @Test
    public void removeDropsTheKey() {
        SPUtils.putString2("gone", "x");
        SPUtils.remove("gone");
        assertEquals("", SPUtils.getString2("gone"));
    }
}
