/*
 * Checks that FilterDao reports a package as filtered only while a row for it is stored, from
 * adding through deleting. It runs with a plain Application and releases the shared database
 * helper afterwards.
 */
package com.gh.assistant.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gh.assistant.db.info.FilterInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterDaoTest {

    @After
    public void tearDown() throws Exception {
        DatabaseReset.release();
    }

    @Test
    public void onlyStoredPackagesAreFiltered() {
        FilterDao dao = new FilterDao(RuntimeEnvironment.getApplication());
        dao.add(new FilterInfo("com.example.tool"));

        assertTrue(dao.isFilter("com.example.tool"));
        assertFalse(dao.isFilter("com.example.game"));

        // Deleting by package name must turn the earlier true into false.
        dao.delete("com.example.tool");
        assertFalse(dao.isFilter("com.example.tool"));
    }
}
