package com.gh.gamecenter.subject;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gh.assistant.R;
import com.gh.common.util.DirectUtils;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.subject.rows.SubjectRowsFragment;
import com.gh.gamecenter.subject.tab.SubjectTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A collection (专题) opened as its link does shows its games, as rows or as tabs of
 * sub-collections.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectJobTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
    }

    private static SubjectActivity open(String columnId) {
        // The plain activity only fires the link's intent, which its shadow captures.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DirectUtils.directToColumn(from, columnId, null, "(test)");
        return Robolectric.buildActivity(SubjectActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.list_rv);
    }

    @Test
    public void aCollectionShowsItsGamesWithDownloadButtons() throws Exception {
        SubjectActivity page = open("5f2c00000000000000000001");
        // The fragment is added only after the collection loads, so the wait checks that it exists
        // before reading its list; two games are expected.
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.subject_content) != null
                && list(page.findViewById(R.id.subject_content)).getAdapter().getItemCount() == 2);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.subject_content) instanceof SubjectRowsFragment);
        assertEquals("星际冒险合集", ((Toolbar) page.findViewById(R.id.normal_toolbar)).getTitle().toString());
        RecyclerView games = list(page.findViewById(R.id.subject_content));
        // Measure and layout give the RecyclerView child views to read.
        games.measure(0, 0);
        games.layout(0, 0, 1000, 2000);
        assertEquals("星河远征", ((TextView) games.getChildAt(0).findViewById(R.id.home1_game_nameAndsize)).getText().toString());
        // Each game row carries a visible download button.
        assertEquals(View.VISIBLE, games.getChildAt(0).findViewById(R.id.home1_download_btn).getVisibility());
    }

    @Test
    public void aTabbedCollectionShowsEachSubCollection() throws Exception {
        SubjectActivity page = open("5f2c00000000000000000002");
        // For the tabbed collection only the fragment's presence is awaited; its pager is read
        // right after.
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.subject_content) != null);
        SubjectTabFragment tabs = (SubjectTabFragment) page.getSupportFragmentManager().findFragmentById(R.id.subject_content);
        ViewPager pager = tabs.getView().findViewById(R.id.fragment_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("种田", pager.getAdapter().getPageTitle(0).toString());
        // The first child fragment is the first tab's rows fragment, which loads its games on its
        // own, hence the second wait.
        SubjectRowsFragment first = (SubjectRowsFragment) tabs.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> list(first.getView()).getAdapter().getItemCount() == 1);
        assertEquals(1, list(first.getView()).getAdapter().getItemCount());
    }
}
