/*
 * Checks that SearchHistoryDao keeps a term added twice only once, and that deleteAll leaves an
 * empty list rather than null. Each test gets a fresh database.
 */
package com.gh.assistant.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryDaoTest {

    @After
    public void tearDown() throws Exception {
        DatabaseReset.release();
    }

    @Test
    public void aRepeatedTermIsKeptOnceAndDeleteAllEmptiesTheHistory() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        dao.add("racing");
        dao.add("racing");

        // The whole list is compared, so both the count and the entries matter.
        assertEquals(Arrays.asList("racing"), dao.getAll());

        dao.deleteAll();
        assertEquals(0, dao.getAll().size());
    }
}
