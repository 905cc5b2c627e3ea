/*
 * Exercises ConcernManager's rules for keeping or dropping a concern record when a game is
 * unfollowed or one of its packages is removed. The helper derives installed state from the
 * packages it is given and starts every record at weight 2. The tests expect weight 1 when one of
 * the two reasons, following or being installed, is gone. They expect the record to be deleted
 * once neither remains.
 */
package com.gh.assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.gh.assistant.db.DatabaseReset;
import com.gh.assistant.db.info.ConcernInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConcernManagerTest {
    private ConcernManager manager;

    @Before
    public void setUp() {
        manager = new ConcernManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        DatabaseReset.release();
    }

    private void add(String id, boolean concern, String... installedPackages) {
        ConcernInfo info = new ConcernInfo();
        info.setId(id);
        info.setConcern(concern);
        // Installed is true exactly when at least one package is passed, so a call with no
        // packages makes a record that is followed only.
        info.setInstalled(installedPackages.length > 0);
        info.setInstalledQuantity(installedPackages.length);
        // Every record starts at weight 2, so the expected 1 shows a drop of one.
        info.setWeight(2);
        HashMap<String, Boolean> packages = new HashMap<>();
        for (String p : installedPackages) packages.put(p, true);
        info.setPackageNames(packages);
        manager.addConcern(info);
    }

    @Test
    public void unfollowingAnInstalledGameKeepsItsRecord() {
        add("game", true, "com.example.game");

        manager.deleteConcern("game");

        ConcernInfo info = manager.findConcernById("game");
        assertFalse(info.isConcern());
        // The game is still installed, so the record stays, unfollowed, with its weight lowered
        // from 2 to 1.
        assertEquals(1, info.getWeight());
    }

    @Test
    public void unfollowingAGameThatIsNotInstalledDeletesIt() {
        add("game", true);

        manager.deleteConcern("game");

        // The game is neither followed nor installed, so nothing is kept.
        assertNull(manager.findConcernById("game"));
    }

    @Test
    public void removingTheLastPackageOfAFollowedGameKeepsItFollowed() {
        add("game", true, "com.example.game");

        manager.updateByPackageName("com.example.game");

        ConcernInfo info = manager.findConcernById("game");
        assertFalse(info.isInstalled());
        assertEquals(0, info.getInstalledQuantity());
        assertEquals(1, info.getWeight());
        // The removed package stays in the map, marked false rather than taken out.
        assertEquals(Boolean.FALSE, info.getPackageNames().get("com.example.game"));
    }

    @Test
    public void removingTheLastPackageOfAnUnfollowedGameDeletesIt() {
        add("game", false, "com.example.game");

        manager.updateByPackageName("com.example.game");

        // The game is unfollowed and now has no package installed, so its record is deleted.
        assertNull(manager.findConcernById("game"));
    }

    @Test
    public void removingOneOfTwoPackagesOnlyLowersTheCount() {
        add("game", false, "com.example.game", "com.example.game.mirror");

        manager.updateByPackageName("com.example.game");

        ConcernInfo info = manager.findConcernById("game");
        // Two installed packages minus one leaves a count of 1; the other package stays marked
        // true.
        assertEquals(1, info.getInstalledQuantity());
        assertEquals(Boolean.FALSE, info.getPackageNames().get("com.example.game"));
        assertEquals(Boolean.TRUE, info.getPackageNames().get("com.example.game.mirror"));
    }
}
