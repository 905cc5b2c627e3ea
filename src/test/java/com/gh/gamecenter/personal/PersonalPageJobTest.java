/*
 * Builds PersonalViewModel directly, without a screen, and checks its groups: the defaults before
 * any request, then the single served group after requestAddons. The adapter must then mark an
 * addon as read from the stored set and hide that addon's reminder dot. setUp clears SPUtils'
 * cached preferences so no preferences object is reused from an earlier test.
 */
package com.gh.gamecenter.personal;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.entity.FunctionalGroupEntity;
import com.gh.gamecenter.retrofit.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal page's entries: three built-in groups until the served addons replace them, and an
 * entry already opened loses its reminder dot.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageJobTest {

    @Before
    public void setUp() throws Exception {
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        StandInServer.get();
    }

    @Test
    public void servedAddonsReplaceTheDefaultsAndReadOnesLoseTheDot() throws Exception {
        PersonalViewModel viewModel = new PersonalViewModel(RuntimeEnvironment.getApplication());
        assertEquals(3, viewModel.getGroups().getValue().size());
        assertEquals("常用功能", viewModel.getGroups().getValue().get(0).getName());

        viewModel.requestAddons();
        // Waits up to about four seconds of real time, advancing the looper 50 ms each round,
        // until the single served group replaces the defaults.
        for (int i = 0; i < 200 && viewModel.getGroups().getValue().size() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        ArrayList<FunctionalGroupEntity> served = viewModel.getGroups().getValue();
        assertEquals(1, served.size());
        assertEquals(2, served.get(0).getAddons().size());

        // Stores the first served addon's id as read; the idle lets any posted work run before the
        // adapter reads the set.
        SPUtils.putStringSet2("addons_funcs_have_read", new HashSet<>(Collections.singleton("6a0000000000000000000001")));
        shadowOf(Looper.getMainLooper()).idle();
        PersonalFunctionGroupAdapter adapter = new PersonalFunctionGroupAdapter(RuntimeEnvironment.getApplication());
        // setGroups sets each addon's remind flag from the read set: off for the stored id, on for
        // the other addon.
        adapter.setGroups(served);
        assertFalse(served.get(0).getAddons().get(0).getRemind());
        assertTrue(served.get(0).getAddons().get(1).getRemind());

        // Binds the group holder by hand, with a FrameLayout as its parent, instead of through a
        // laid-out list.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("常用功能", ((TextView) holder.itemView.findViewById(R.id.tv_group_name)).getText().toString());
        RecyclerView funcs = holder.itemView.findViewById(R.id.funcRv);
        // The nested function list is bound by hand as well, so the first addon's row can be
        // checked without a layout pass.
        RecyclerView.ViewHolder first = funcs.getAdapter().onCreateViewHolder(funcs, 0);
        funcs.getAdapter().onBindViewHolder(first, 0);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.func_remind).getVisibility());
    }
}
