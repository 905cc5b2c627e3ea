/*
 * Tests ConcernDao on a real SQLite database under Robolectric with a plain Application, so none
 * of the app's start-up code runs. Rows are added through a small helper, and tearDown releases
 * the shared database helper so no row carries into the next test.
 */
package com.gh.assistant.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gh.assistant.db.info.ConcernInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConcernDaoTest {
    private ConcernDao dao;

    @Before
    public void setUp() {
        // Each test gets a new DAO, opened through the shared helper that tearDown forgets.
        dao = new ConcernDao(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        DatabaseReset.release();
    }

    private void add(String id, int weight, boolean concern, boolean installed) {
        ConcernInfo info = new ConcernInfo();
        info.setId(id);
        info.setWeight(weight);
        info.setConcern(concern);
        info.setInstalled(installed);
        dao.add(info);
    }

    @Test
    public void getOrdersByWeightAndKeepsTheFirstLimitRows() {
        add("light", 1, true, false);
        add("heavy", 3, true, true);
        add("middle", 2, false, true);

        // With weights 1, 3 and 2, get(2) gives heavy (3) then middle (2): highest weight first,
        // cut to the limit. "middle" is not followed yet is listed, so get does not filter by the
        // concern flag.
        List<ConcernInfo> two = dao.get(2);
        assertEquals(2, two.size());
        assertEquals("heavy", two.get(0).getId());
        assertEquals("middle", two.get(1).getId());
        // A limit of 0 returns all three rows, and a limit of 5 returns only the three that exist.
        assertEquals(3, dao.get(0).size());
        assertEquals(3, dao.get(5).size());
    }

    @Test
    public void isConcernNeedsAFollowedRow() {
        add("followed", 1, true, false);
        add("installed", 1, false, true);

        assertTrue(dao.isConcern("followed"));
        // A row that exists but is only installed does not count as followed.
        assertFalse(dao.isConcern("installed"));
        assertFalse(dao.isConcern("missing"));
    }

    @Test
    public void installedAndConcernQueriesFilterByTheirFlag() {
        add("followed", 1, true, false);
        add("installed", 1, false, true);

        assertEquals("installed", dao.getInstalled().get(0).getId());
        assertEquals(1, dao.getInstalled().size());
        assertEquals("followed", dao.getConcern(0).get(0).getId());
        assertEquals(1, dao.getConcern(0).size());
    }
}
