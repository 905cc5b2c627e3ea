package com.gh.gamecenter.personalhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.SkipLinksJobTest;
import com.gh.gamecenter.databinding.FragmentHomeBinding;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.personalhome.background.BackgroundPreviewActivity;
import com.gh.gamecenter.personalhome.background.PersonalityBackgroundActivity;
import com.gh.gamecenter.personalhome.border.AvatarBorderActivity;
import com.gh.gamecenter.personalhome.fans.FansActivity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.UserRepository;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiStandInServer;

import static com.gh.gamecenter.user.SignInJobTest.click;
import static com.gh.gamecenter.user.SignInJobTest.signIn;
import static com.gh.gamecenter.user.SignInJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user home pages against the API stand-in, signed in as its first user: the own home and
 * another user's with following, the fans list, and a new avatar border and background.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeJobTest {

    /**
     * The signed-in account's id: opening this home shows the edit button and hides follow, and
     * the fan record from setUp targets it.
     */
    private static final String USER_1 = "5f3a1c2b9e8d7f0012ab0001";
    /**
     * The other user's id; the follow, fans-list and badge tests act on this user.
     */
    private static final String USER_2 = "5f3a1c2b9e8d7f0012ab0002";

    private ApiStandInServer server;
    /**
     * Deep copies of the follows records as loaded, taken before setUp adds the fan; tearDown
     * restores exactly these, undoing that fan and any follow a test makes.
     */
    private List<JsonObject> follows;

    @Before
    public void setUp() throws Exception {
        // SPUtils keeps its SharedPreferences in a private field of INSTANCE, hence the reflection
        // to null it; Robolectric builds a new application for each test, and this drops a value
        // cached under an earlier one. getDeclaredField throws NoSuchFieldException if the field
        // is renamed.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        server = StandInServer.get();
        follows = new ArrayList<>();
        for (JsonObject follow : server.records("follows")) follows.add(follow.deepCopy());
        // The second user is a fan of the first.
        JsonObject fan = new JsonObject();
        fan.addProperty("user_id", USER_2);
        fan.addProperty("target_id", USER_1);
        server.records("follows").add(fan);
        // Logging out first means signIn always starts signed out, whatever an earlier test left
        // in UserRepository.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
        signIn("13800000001", "246810");
    }

    @After
    public void tearDown() {
        // Refills the same list in place: clear drops setUp's fan and any follow a test made (two
        // records after the fans test follows back), and addAll puts the snapshot back.
        server.records("follows").clear();
        server.records("follows").addAll(follows);
        server.records("read_fans").clear();
        // Takes off the fields that the badge, border and background tests leave on users records,
        // so the next home shows none of them.
        for (JsonObject user : server.records("users")) {
            user.remove("icon_border");
            user.remove("background");
            user.remove("badge");
        }
    }

    /**
     * Builds UserHomeActivity through its own getIntent and uses setup() to run it to resumed and
     * visible; the "test" and null arguments are passed as they stand.
     */
    private static FragmentActivity openHome(String userId) {
        Intent intent = UserHomeActivity.getIntent(RuntimeEnvironment.getApplication(), userId, "test", null);
        return Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
    }

    private static FragmentHomeBinding binding(FragmentActivity home) throws Exception {
        // Waits until R.id.container is visible before any caller reads the binding's views.
        waitFor(() -> home.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // The binding comes from the tag of container's parent; if that tag is not a
        // FragmentHomeBinding, the cast throws ClassCastException.
        return (FragmentHomeBinding) ((View) home.findViewById(R.id.container).getParent()).getTag();
    }

    private static RecyclerView tabList(FragmentActivity home, int position) {
        // Searches the child fragments of the activity's first fragment by FragmentPagerAdapter's
        // "android:switcher:<pager id>:<position>" tag. A page the pager has not created yet gives
        // null, and page.getView() then throws NullPointerException, so select the page first.
        Fragment page = home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView().findViewById(R.id.list_rv);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be a row on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The url ImageUtils last had the image view fetch. */
    private static String shownUrl(View image) throws Exception {
        // Returns only once R.string.highResImageTag holds a value; String.valueOf gives the tag's
        // text whatever its type.
        waitFor(() -> image.getTag(R.string.highResImageTag) != null);
        return String.valueOf(image.getTag(R.string.highResImageTag));
    }

    @Test
    public void ownHomeShowsTheProfileCountsBadgesGamesAndTheQaTab() throws Exception {
        FragmentActivity home = openHome(USER_1);
        FragmentHomeBinding binding = binding(home);

        assertEquals("光环玩家", binding.userNameTv.getText().toString());
        // Own home: USER_1 is the signed-in account, so edit is shown and the follow button is
        // hidden.
        assertEquals(View.VISIBLE, binding.userEditBtn.getVisibility());
        assertEquals(View.GONE, binding.userConcernBtn.getVisibility());
        assertEquals("1", binding.userFansCountTv.getText().toString());
        // Unread is 1 because no read_fans record exists for this fan yet; tearDown clears
        // read_fans, so this holds whatever order the tests run in.
        waitFor(() -> binding.userFansUnreadTv.getVisibility() == View.VISIBLE);
        assertEquals("1", binding.userFansUnreadTv.getText().toString());
        // The badge text and the played-games adapter may not be set when the profile is, so both
        // are awaited before the asserts.
        waitFor(() -> binding.badgeTv.length() > 0 && binding.playedGameRecyclerView.getAdapter() != null);
        assertEquals("1枚徽章", binding.badgeTv.getText().toString());
        assertEquals(View.VISIBLE, binding.viewBadgeMessageTip.getVisibility());
        assertEquals(1, binding.playedGameRecyclerView.getAdapter().getItemCount());

        // The comments tab, the first with records, is shown; the Q&A tab lists the user's two
        // questions and the answer.
        assertEquals(0, binding.viewpager.getCurrentItem());
        // Selecting page 1 makes the pager create that page, which tabList needs before it can
        // find it.
        binding.viewpager.setCurrentItem(1);
        RecyclerView qa = tabList(home, 1);
        waitFor(() -> qa.getAdapter() != null && qa.getAdapter().getItemCount() == 4);
        assertEquals("像素农场的秋收节奖励怎么领？", rowText(qa, 0, R.id.history_title));
        // The answer shows its question's title over its text without the tags.
        assertEquals("像素农场的秋收节奖励怎么领？", rowText(qa, 2, R.id.history_title));
        assertEquals("仓库要升到三级，秋收节的任务才会解锁。", rowText(qa, 2, R.id.history_content));
        assertEquals("3", ((TextView) binding.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_count)).getText().toString());
    }

    @Test
    public void followingAnotherUserChangesTheFansTheStandInKeeps() throws Exception {
        // Another user's home offers the follow button; USER_2 has 0 fans, since setUp's record
        // runs from USER_2 to USER_1.
        FragmentActivity home = openHome(USER_2);
        FragmentHomeBinding binding = binding(home);
        assertEquals("另一位玩家", binding.userNameTv.getText().toString());
        assertEquals("关注", binding.userConcernBtn.getText().toString());
        assertEquals("0", binding.userFansCountTv.getText().toString());

        click(binding.userConcernBtn);
        waitFor(() -> binding.userFansCountTv.getText().toString().equals("1"));
        assertEquals("1", binding.userFansCountTv.getText().toString());
        assertEquals("已关注", binding.userConcernBtn.getText().toString());

        // Unfollowing asks first.
        click(binding.userConcernBtn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        waitFor(() -> binding.userFansCountTv.getText().toString().equals("0"));
        assertEquals("关注", binding.userConcernBtn.getText().toString());
        // One record remains, the fan from setUp, so the follow was removed and the seeded data
        // held no follows.
        assertEquals(1, server.records("follows").size());
    }

    @Test
    public void fansListFollowsBackAndARowOpensThatUsersHome() throws Exception {
        FragmentActivity home = openHome(USER_1);
        // Tapping the fans count starts FansActivity; Robolectric does not launch started
        // activities, so the intent is taken from the shadow and the activity is built by hand.
        click(binding(home).userFansContainer);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), opened.getComponent().getClassName());

        FragmentActivity fans = Robolectric.buildActivity(FansActivity.class, opened).setup().get();
        RecyclerView list = fans.findViewById(R.id.list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // In these rows, content_view holds the fan's name and name_view holds the follow button's
        // text.
        assertEquals("另一位玩家", rowText(list, 0, R.id.content_view));
        assertEquals("关注", rowText(list, 0, R.id.name_view));

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_view));
        waitFor(() -> rowText(list, 0, R.id.name_view).equals("已关注"));
        assertEquals("已关注", rowText(list, 0, R.id.name_view));
        assertEquals(2, server.records("follows").size());

        // Tapping the row itself, rather than its button, opens that fan's home, with the id under
        // the "user_id" extra.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent user = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(USER_2, user.getStringExtra("user_id"));
    }

    @Test
    public void confirmingAFansBadgeDialogHandsThatUsersBadgeWallToTheInstalledApp() throws Exception {
        JsonObject badge = new JsonObject();
        badge.addProperty("name", "答题达人");
        badge.addProperty("icon", "https://static-web.example/badges/2.png");
        for (JsonObject user : server.records("users")) {
            if (USER_2.equals(user.get("_id").getAsString())) user.add("badge", badge);
        }
        SkipLinksJobTest.installGh();

        FragmentActivity home = openHome(USER_1);
        click(binding(home).userFansContainer);
        FragmentActivity fans = Robolectric.buildActivity(FansActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = fans.findViewById(R.id.list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("另一位玩家", rowText(list, 0, R.id.content_view));
        View badgeView = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_user_badge);
        assertEquals(View.VISIBLE, badgeView.getVisibility());

        click(badgeView);
        // The latest dialog is the one the badge tap opened; it shows the badge's name as content,
        // and the confirm text is the button label.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("答题达人", ((TextView) dialog.findViewById(R.id.alertdialog_content)).getText().toString());
        assertEquals("进入徽章中心", ((TextView) dialog.findViewById(R.id.alertdialog_confirm)).getText().toString());
        click(dialog.findViewById(R.id.alertdialog_confirm));
        // Idling the main looper runs the tasks the confirm posted, so the broadcast is sent
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertFalse(sent.isEmpty());
        // The last broadcast is the confirm's. It carries the other app's package, with the target
        // page and the fan's id as extras, and no activity starts in this app.
        Intent handed = sent.get(sent.size() - 1);
        assertEquals("com.gh.gamecenter.ACTIVITYSKIP", handed.getAction());
        assertEquals("com.gh.gamecenter", handed.getPackage());
        assertEquals("BadgeWallActivity", handed.getStringExtra("to"));
        assertEquals(USER_2, handed.getStringExtra("userId"));
        assertNull(shadowOf(fans).getNextStartedActivity());
    }

    @Test
    public void aPickedBorderIsSavedToTheUserAndShownOnTheHome() throws Exception {
        FragmentActivity home = openHome(USER_1);
        click(binding(home).userIcon);
        Intent opened = shadowOf(home).getNextStartedActivity();
        Activity borders = Robolectric.buildActivity(AvatarBorderActivity.class, opened).setup().get();
        // The border list is awaited twice: first for the view to exist, then for its two items.
        waitFor(() -> borders.findViewById(R.id.avatar_border_list) != null);
        RecyclerView list = borders.findViewById(R.id.avatar_border_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Row 1 is the second border; "use" saves it and finishes the page, after which
        // UserManager's user info carries its url.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(borders.findViewById(R.id.avatar_border_use));
        waitFor(borders::isFinishing);
        assertTrue(borders.isFinishing());
        String url = "https://static-web.example/borders/2.png";
        assertEquals(url, UserManager.getInstance().getUserInfo().getIconBorder().getUrl());

        FragmentHomeBinding again = binding(openHome(USER_1));
        // A freshly built home shows the saved border in the avatar view's second child;
        // startsWith still passes if text is added after the url when it is fetched.
        assertTrue(shownUrl(again.userIcon.getChildAt(1)).startsWith(url));
    }

    @Test
    public void aPickedBackgroundIsPreviewedSavedAndShownOnTheHome() throws Exception {
        // The background page is opened directly through its companion getIntent rather than from
        // the home.
        Activity backgrounds = Robolectric.buildActivity(PersonalityBackgroundActivity.class,
                PersonalityBackgroundActivity.Companion.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = backgrounds.findViewById(R.id.background_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peekNextStartedActivityForResult leaves the intent in place, so waiting on it does not
        // take what getNextStartedActivityForResult reads next.
        waitFor(() -> shadowOf(backgrounds).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult preview = shadowOf(backgrounds).getNextStartedActivityForResult();
        assertEquals(BackgroundPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview is built from the captured intent; its confirm finishes it with RESULT_OK.
        Activity confirm = Robolectric.buildActivity(BackgroundPreviewActivity.class, preview.intent).setup().get();
        click(confirm.findViewById(R.id.background_confirm));
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        String url = server.baseUrl() + "files/pic1.png";
        assertEquals(url, UserManager.getInstance().getUserInfo().getBackground().getUrl());

        FragmentHomeBinding home = binding(openHome(USER_1));
        // The reopened home's background image was fetched from that url.
        assertTrue(shownUrl(home.userBackground).startsWith(url));
    }
}
