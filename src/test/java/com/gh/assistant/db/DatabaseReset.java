package com.gh.assistant.db;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Closes the process-wide DatabaseHelper and forgets it, so the next test opens a fresh database
 * in its own application's files.
 */
public class DatabaseReset {
    public static void release() throws Exception {
        // Closes before forgetting, so the old database handle is not left open.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).close();
        // The private static field is found by name. Renaming it in DatabaseHelper breaks every
        // DAO test's teardown.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
