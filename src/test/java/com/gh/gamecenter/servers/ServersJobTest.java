package com.gh.gamecenter.servers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.ServerCalendarEntity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.common.util.DirectUtils;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.servers.add.AddKaiFuActivity;
import com.gh.gamecenter.servers.patch.PatchKaifuActivity;
import com.gh.gamecenter.user.SignInJobTest;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 开服表 test tab lists the stand-in's test servers and narrows them by status; the 修改开服
 * screen sends an edit or a delete that the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ServersJobTest {

    /**
     * Id passed with each patch and add intent.
     */
    private static final String STARFLEET = "5e0a0c1f2d3e4f5a6b7c8d01";
    private static final String STARFLEET_SERVER = "5f1b00000000000000000001";

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.get();
    }

    @After
    public void tearDown() {
        // The add test signs in; signing out here keeps later tests from starting signed in.
        UserManager.getInstance().logout();
    }

    /**
     * Polls done up to 200 times. Each round moves the main looper 50 ms ahead and sleeps 20 ms,
     * so it gives up after about 4 s of real time plus the checks. It never fails by itself; the
     * assertion after each wait reports a timeout. The last idle runs whatever the final round
     * posted.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject record(String id) {
        // Linear scan by _id that returns null when no record matches, which the delete check
        // relies on.
        for (JsonObject r : server.records("servers")) if (id.equals(r.get("_id").getAsString())) return r;
        return null;
    }

    @Test
    public void testTabListsServersAndFiltersByStatus() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameServersTestFragment page = new GameServersTestFragment();
        // commitNow creates the fragment's view at once, so servers_list can be looked up on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = activity.findViewById(R.id.servers_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.server_status).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking publish_server (公测) in the status popup narrows the list to one server.
        popup.getContentView().findViewById(R.id.publish_server).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // Without a measure and a layout the RecyclerView has no child views, and getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("星河远征", ((TextView) list.getChildAt(0).findViewById(R.id.server_game_name)).getText().toString());
        // The status button now shows the chosen filter.
        assertEquals("公测", ((TextView) activity.findViewById(R.id.server_status)).getText().toString());
    }

    private PatchKaifuActivity openPatch(String id, String note) {
        // The entity the patch screen edits, with the id and note given; the name field starts
        // with that note.
        ServerCalendarEntity entity = new ServerCalendarEntity(id, note, "", 1893456000L, null);
        return Robolectric.buildActivity(PatchKaifuActivity.class,
                PatchKaifuActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), entity, STARFLEET)).setup().get();
    }

    /**
     * Submitting on these screens opens a confirmation dialog; this taps the positive button of
     * the latest dialog shown.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void patchSendsTheNewNameAndDeleteRemovesTheServer() throws Exception {
        PatchKaifuActivity edit = openPatch(STARFLEET_SERVER, "星河一服");
        assertEquals("星河一服", ((EditText) edit.findViewById(R.id.kaifu_patch_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.kaifu_patch_name)).setText("星河二服");
        edit.findViewById(R.id.kaifu_patch_submit).performClick();
        confirm();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("星河二服", record(STARFLEET_SERVER).get("note").getAsString());

        // A deep copy under a new _id gives the delete its own record, so STARFLEET_SERVER stays
        // for the add test and the other tests.
        JsonObject extra = record(STARFLEET_SERVER).deepCopy();
        extra.addProperty("_id", "5f1b000000000000000000ff");
        server.records("servers").add(extra);
        PatchKaifuActivity delete = openPatch("5f1b000000000000000000ff", "星河二服");
        ((android.widget.CheckBox) delete.findViewById(R.id.kaifu_patch_status_delete)).setChecked(true);
        delete.findViewById(R.id.kaifu_patch_submit).performClick();
        confirm();
        waitFor(delete::isFinishing);
        assertNull(record("5f1b000000000000000000ff"));
        assertTrue(delete.isFinishing());
    }

    private AddKaiFuActivity openAdd() {
        return Robolectric.buildActivity(AddKaiFuActivity.class, AddKaiFuActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new ServerCalendarEntity(STARFLEET_SERVER, "星河一服", "", 1893456000L, null), new ArrayList<>(), STARFLEET, 0L)).setup().get();
    }

    /** Adds a row from the first one and picks its time: the hour, and the minute wheel's index (3: 20 minutes). */
    private static android.view.ViewGroup addRow(AddKaiFuActivity add, int hour) {
        android.view.ViewGroup rows = add.findViewById(R.id.kaifu_add_list);
        rows.getChildAt(0).findViewById(R.id.kaifu_add_time).performClick();
        // The new row is the last child; the caller gets it back to fill in the name.
        android.view.View row = rows.getChildAt(rows.getChildCount() - 1);
        row.findViewById(R.id.kaifu_add_time).performClick();
        // The time picker opened by the tap is the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(3);
        picker.findViewById(R.id.btnSubmit).performClick();
        // The idle lets the picked time reach the row's text before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (android.view.ViewGroup) row;
    }

    @Test
    public void signedInUserAddsTwoServersThatTheServersPageLists() throws Exception {
        // Signs the seed user in before the add screen opens; the refused-row test below runs
        // without it.
        SignInJobTest.signIn("13800000001", "246810");
        AddKaiFuActivity add = openAdd();
        android.view.ViewGroup first = addRow(add, 10);
        ((EditText) first.findViewById(R.id.kaifu_add_name)).setText("星河九服");
        android.view.ViewGroup second = addRow(add, 18);
        ((EditText) second.findViewById(R.id.kaifu_add_name)).setText("星河十服");
        // Hour index 10 and minute index 3 show as 10:20, which matches the mapping that addRow
        // describes.
        assertTrue(((TextView) first.findViewById(R.id.kaifu_add_time)).getText().toString().endsWith("10:20"));
        add.findViewById(R.id.kaifu_add_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject stored = null;
        // When several records carry the note 星河十服, the last one in the list is kept.
        for (JsonObject r : server.records("servers")) if ("星河十服".equals(r.get("note").getAsString())) stored = r;
        Calendar time = Calendar.getInstance();
        // The stored time is in seconds, so it is multiplied by 1000 before Calendar reads it in
        // the JVM's time zone; hour 18 and minute 20 match the second row's picks.
        time.setTimeInMillis(stored.get("time").getAsLong() * 1000);
        assertEquals(18, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, time.get(Calendar.MINUTE));

        // Goes through the app's own link to the servers page, then builds GameServersActivity
        // from the intent that the link started.
        DirectUtils.directToServers(add, "(test)", "test");
        GameServersActivity page = Robolectric.buildActivity(GameServersActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.servers_list);
        // At least four rows are expected; the check uses >= rather than == because earlier tests
        // in the JVM may have added servers too.
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(0, 0);
        // A 4000-pixel-tall layout gives every row a child view, so the notes of all rows can be
        // read.
        list.layout(0, 0, 1000, 4000);
        StringBuilder notes = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) notes.append(((TextView) list.getChildAt(i).findViewById(R.id.server_note)).getText());
        // The joined notes serve as the failure message, so a miss shows what was listed.
        assertTrue(notes.toString(), notes.toString().contains("星河九服") && notes.toString().contains("星河十服"));
    }

    @Test
    public void aRowWithoutANameIsRefused() throws Exception {
        int before = server.records("servers").size();
        AddKaiFuActivity add = openAdd();
        addRow(add, 10);
        add.findViewById(R.id.kaifu_add_submit).performClick();
        // No wait is needed: the empty-name check shows its toast on the click itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服务器名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.records("servers").size());
        // The screen stays open so the name can be filled in.
        assertTrue(!add.isFinishing());
    }
}
