/*
 * Drives SearchActivity under Robolectric. Each test types into the search box or clicks the
 * search, delete and history views, then polls with waitFor until a page fragment reaches the
 * state it needs. shown returns the fragment in the search_result container only when it has the
 * requested class and is resumed, so each wait can tell whether the default, index or result page
 * is up. rowTexts lays out that page's list and reads one view's text from each row. Each test
 * builds its own activity, and setUp calls StandInServer.get() before each test.
 */
package com.gh.gamecenter;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.view.DownloadProgressBar;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.search.SearchDefaultFragment;
import com.gh.gamecenter.search.SearchGameIndexFragment;
import com.gh.gamecenter.search.SearchGameResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game search page: the digest while typing, the result rows of a search, the empty hint with
 * its feedback link, the history on the default page, and the hint searched from an empty box.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept here; the call only has to happen before any
        // SearchActivity is built.
        StandInServer.get();
    }

    /**
     * Returns null when another page class holds the container, and also when the right page is
     * not yet resumed, so a page still in a fragment transaction counts as absent to the waits.
     */
    private static Fragment shown(SearchActivity activity, Class<?> page) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.search_result);
        return page.isInstance(fragment) && fragment.isResumed() ? fragment : null;
    }

    /** The texts of the views with the id in the list's rows. */
    private static List<String> rowTexts(Fragment page, int id) {
        // The list creates row views only during layout, so it is measured and laid out here by
        // hand.
        RecyclerView rv = page.requireView().findViewById(R.id.list_rv);
        // The width is exactly 1080 px and the height may be up to 100000 px (AT_MOST), so every
        // row of a short list is attached rather than only a first screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows beyond the measured height would not appear in
        // the result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View view = rv.getChildAt(i).findViewById(id);
            // For a DownloadProgressBar, the text comes from its child at index 1, and the cast
            // below treats that child as a TextView.
            if (view instanceof DownloadProgressBar) view = ((ViewGroup) view).getChildAt(1);
            // Rows without a view of this id are skipped, so the returned list can be shorter than
            // the row count.
            if (view != null) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    @Test
    public void typingListsTheGamesSearchingShowsTheirRowsAndTheHistoryKeepsTheKeyword() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText searchEt = activity.findViewById(R.id.searchEt);

        searchEt.setText("星河");
        // Checks both that the page is up and that its rows are non-empty, because the page can be
        // resumed before its rows arrive.
        waitFor(() -> shown(activity, SearchGameIndexFragment.class) != null
                && !rowTexts(shown(activity, SearchGameIndexFragment.class), R.id.game_name).isEmpty());
        assertEquals(List.of("星河远征"), rowTexts(shown(activity, SearchGameIndexFragment.class), R.id.game_name));

        activity.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> shown(activity, SearchGameResultFragment.class) != null
                && !rowTexts(shown(activity, SearchGameResultFragment.class), R.id.game_name).isEmpty());
        Fragment result = shown(activity, SearchGameResultFragment.class);
        assertEquals("星河远征", rowTexts(result, R.id.game_name).get(0));
        // The size label is read through rowTexts from the progress bar's inner text view.
        assertEquals("下载（85MB）", rowTexts(result, R.id.detail_progressbar).get(0));

        searchEt.setText("不存在的游戏");
        // The index page must be back before the search click, the same type-then-search order as
        // the first search.
        waitFor(() -> shown(activity, SearchGameIndexFragment.class) != null);
        activity.findViewById(R.id.searchBtn).performClick();
        // The wait ends only when the empty view is visible, not merely when the result page is
        // resumed.
        waitFor(() -> shown(activity, SearchGameResultFragment.class) != null
                && shown(activity, SearchGameResultFragment.class).requireView().findViewById(R.id.reuse_none_data).getVisibility() == View.VISIBLE);
        View empty = shown(activity, SearchGameResultFragment.class).requireView().findViewById(R.id.reuse_none_data);
        assertEquals("没有找到相关游戏", ((TextView) empty.findViewById(R.id.reuse_tv_none_data)).getText().toString());
        empty.findViewById(R.id.reuse_nodata_skip_game).performClick();
        // The feedback link is checked only by the class name of the next started intent; no
        // SuggestionActivity is built.
        assertEquals(SuggestionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clearing the box is expected to bring back the default page, whose history must hold
        // both keywords searched above.
        activity.findViewById(R.id.deleteIv).performClick();
        waitFor(() -> shown(activity, SearchDefaultFragment.class) != null);
        ViewGroup history = shown(activity, SearchDefaultFragment.class).requireView().findViewById(R.id.search_history_list);
        List<String> keywords = new ArrayList<>();
        // Each child of the history list is read as a TextView, in display order.
        for (int i = 0; i < history.getChildCount(); i++) keywords.add(((TextView) history.getChildAt(i)).getText().toString());
        assertTrue(keywords.toString(), keywords.contains("星河") && keywords.contains("不存在的游戏"));

        // As a user does, after the typing pause that the page waits for (300 ms).
        Thread.sleep(400);
        // Runs the main-looper tasks that became due during the sleep, so a pending delayed typing
        // callback fires before the history click.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking a history entry is expected to put its keyword back in the box and go straight
        // to the result page.
        history.getChildAt(keywords.indexOf("星河")).performClick();
        waitFor(() -> shown(activity, SearchGameResultFragment.class) != null);
        assertTrue(shown(activity, SearchGameResultFragment.class) != null);
        assertEquals("星河", searchEt.getText().toString());
    }

    @Test
    public void searchingBeforeTheTypingPauseKeepsTheDetailedResult() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.searchEt)).setText("星河");
        activity.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> shown(activity, SearchGameResultFragment.class) != null);

        // Sleeps past the typing pause and then runs the due main-looper work, so any delayed
        // callback left by the setText above runs now; the result page must still be the one shown
        // afterwards.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, SearchGameResultFragment.class) != null);
    }

    @Test
    public void anEmptyBoxSearchesTheGivenHintAndNothingWithoutOne() throws Exception {
        SearchActivity plain = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With no hint in the intent, a click on the empty box must leave the default page up.
        plain.findViewById(R.id.searchBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(plain, SearchDefaultFragment.class) != null);

        // This intent carries the keyword that the empty-box search is expected to use, as the
        // box-text assertion below confirms.
        SearchActivity hinted = Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(
                RuntimeEnvironment.getApplication(), false, "星河", "test")).setup().get();
        hinted.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> shown(hinted, SearchGameResultFragment.class) != null
                && !rowTexts(shown(hinted, SearchGameResultFragment.class), R.id.game_name).isEmpty());
        assertEquals("星河", ((EditText) hinted.findViewById(R.id.searchEt)).getText().toString());
    }
}
