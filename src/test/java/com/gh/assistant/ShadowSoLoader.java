package com.gh.assistant;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On the JVM host there are no native libraries for Fresco's loader to find, so its start-up
 * scan is skipped (robolectric.properties names this shadow for every test).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * With an empty body, no native library scan runs on the host.
     */
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
