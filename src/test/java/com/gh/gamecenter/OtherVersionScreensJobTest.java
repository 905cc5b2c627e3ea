/*
 * Launches several full screens under Robolectric with StandInServer in place and checks what each
 * one shows. The screens covered are the share page's QR code and copied link, the tool box list
 * and its search, the ad banner's indicators, keyword search in a game's articles, the hand-off of
 * GhSplashActivity to an installed app, voting on a game's options, and the signed-in user's
 * messages. Screens that load data are waited for through await, which keeps running the main
 * looper. Each RecyclerView is then measured and laid out by hand so its child views exist to
 * read.
 */
package com.gh.gamecenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.SPUtils;
import com.gh.common.view.AdBannerView;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens of other app versions: the share page of the app, the tool box with its search, and
 * the ad banner's pages and indicators.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensJobTest {

    @Before
    public void setUp() throws Exception {
        // Clears SPUtils' cached sharedPreferences field before each test, so a value held from an
        // earlier test's application is not reused.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        // The server is obtained before any screen is built; the messages test later adds records
        // to it.
        StandInServer.get();
    }

    /**
     * Polls the condition for up to ten seconds, running pending main-looper tasks and sleeping 20
     * ms between checks. If the condition still does not hold, it fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void shareGhShowsTheSiteAsQrCodeAndCopiesIt() throws Exception {
        ShareGhActivity activity = Robolectric.buildActivity(ShareGhActivity.class,
                ShareGhActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        String url = activity.getString(R.string.gh_website_url_100);

        // The QR image is read back from the ImageView and decoded with ZXing, so the check is on
        // the encoded text rather than on the pixels.
        Bitmap bitmap = ((BitmapDrawable) activity.mGhQrcode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // Building the activity already started a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Tapping the address copies the same URL to the clipboard.
        activity.mGhAddress.performClick();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cmb.getText().toString());
    }

    @Test
    public void toolBoxListsTheToolsAndASearchWithoutMatchOffersFeedback() throws Exception {
        ToolBoxActivity activity = Robolectric.buildActivity(ToolBoxActivity.class,
                ToolBoxActivity.createIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.toolbox_rv);
        await(() -> rv.getAdapter().getItemCount() > 0);
        // RecyclerView children exist only after measure and layout, which the test has to run
        // itself.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView title = rv.getChildAt(0).findViewById(R.id.toolbox_item_title);
        assertEquals("星河远征攻略", title.getText().toString());

        // A keyword with no match shows the empty view with a feedback prompt and a back button.
        activity.searchEt.setText("不存在的工具");
        activity.searchTv.performClick();
        await(() -> activity.mNoneData.getVisibility() == View.VISIBLE);
        assertEquals("未找到结果，点我反馈", activity.mNoneDataTv.getText().toString());
        assertEquals(View.VISIBLE, activity.backTv.getVisibility());

        activity.searchEt.setText("星河");
        activity.searchTv.performClick();
        // A matching keyword narrows the list to two tools.
        await(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void adBannerMarksTheAdOfTheCurrentPage() {
        Context context = RuntimeEnvironment.getApplication();
        AdBannerView banner = new AdBannerView(context);
        // Auto play is off so the page cannot move while the indicators are read.
        banner.setAutoPlay(false);
        ArrayList<SettingsEntity.Advertisement> ads = new ArrayList<>();
        ads.add(new SettingsEntity.Advertisement());
        ads.add(new SettingsEntity.Advertisement());
        ads.add(new SettingsEntity.Advertisement());
        banner.start(ads);

        // The indicator row is the banner's second child and holds one view per ad.
        android.widget.LinearLayout indicators = (android.widget.LinearLayout) banner.getChildAt(1);
        assertEquals(3, indicators.getChildCount());
        // The first page is 1073741822, the third ad.
        assertTrue(indicators.getChildAt(2).isSelected());
        // 1073741822 = 3 × 357913940 + 2, so with three ads the remainder points at index 2, and
        // indicator 0 is not selected.
        assertTrue(!indicators.getChildAt(0).isSelected());
    }

    @Test
    public void newsSearchShowsTheGamesArticlesWithTheKeyword() throws Exception {
        // The game name, keyword and game id pick the articles, and every listed title must
        // contain both the name and the keyword.
        Intent intent = NewsSearchActivity.createNewsSearchIntent(RuntimeEnvironment.getApplication(),
                "星河远征", "资源", "5e0a0c1f2d3e4f5a6b7c8d01", "test");
        NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.game_news_rv);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // An exact 1080 px width and a very tall at-most height let every result be laid out at
        // once, so all titles can be collected.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        java.util.List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.news_image_title);
            // Only children that have this title view are counted; others are skipped.
            if (title != null) titles.add(title.getText().toString());
        }
        assertTrue(titles.contains("星河远征攻略：资源规划（3）"));
        for (String title : titles) assertTrue(title, title.startsWith("星河远征") && title.contains("资源"));
    }

    @Test
    public void ghSplashHandsOverToTheInstalledGhAppAfterThreeSeconds() {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        GhSplashActivity alone = Robolectric.buildActivity(GhSplashActivity.class).setup().get();
        // Without the com.gh.gamecenter package installed, the splash stays open even after four
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(!alone.isFinishing());

        // Launch intents are looked up by querying MAIN/LAUNCHER within a package, so this resolve
        // info makes the installed package launchable at SplashScreenActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.gh.gamecenter");
        android.content.pm.PackageInfo gh = new android.content.pm.PackageInfo();
        gh.packageName = "com.gh.gamecenter";
        shadowOf(pm).installPackage(gh);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.gh.gamecenter";
        info.activityInfo.name = "com.gh.gamecenter.SplashScreenActivity";
        shadowOf(pm).addResolveInfoForIntent(launch, info);

        GhSplashActivity splash = Robolectric.buildActivity(GhSplashActivity.class).setup().get();
        // Two seconds in, the hand-off has not happened yet. By four seconds the splash is
        // finishing and has started the other app's splash screen, so the delay lies between two
        // and four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(!splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals("com.gh.gamecenter.SplashScreenActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voteListsTheGamesOptionsByVotesAndATapAddsOne() throws Exception {
        VoteActivity activity = Robolectric.buildActivity(VoteActivity.class, VoteActivity.createIntent(
                RuntimeEnvironment.getApplication(), "星河远征", "5e0a0c1f2d3e4f5a6b7c8d01")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.vote_rv);
        // The screen lists the game's two options, with the most-voted first.
        await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        TextView first = rv.getChildAt(0).findViewById(R.id.vote_item_name);
        TextView count = rv.getChildAt(0).findViewById(R.id.vote_item_count);
        assertEquals("无限金币", first.getText().toString());
        assertEquals("30票", count.getText().toString());

        // Tapping the first option casts a vote. Each poll lays the list out again so the rebound
        // count text can be read, until it shows 31票 instead of 30票.
        rv.getChildAt(0).performClick();
        await(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 1000);
            return "31票".equals(((TextView) rv.getChildAt(0).findViewById(R.id.vote_item_count)).getText().toString());
        });
    }

    @Test
    public void messagesShowTheSignedInUsersMessagesNewestFirst() throws Exception {
        com.google.gson.JsonObject record = new com.google.gson.JsonObject();
        record.addProperty("access_token", "messages-token");
        record.addProperty("user_id", "5f3a1c2b9e8d7f0012ab0001");
        // The expiry is Long.MAX_VALUE divided by 1000, which still fits a long when multiplied
        // back by 1000.
        record.addProperty("access_expire", Long.MAX_VALUE / 1000);
        // The same access token is stored on the server with a user id and set in UserManager
        // below, so the screen loads as a signed-in user.
        StandInServer.get().records("tokens").add(record);
        com.gh.gamecenter.entity.LoginTokenEntity token = new com.gh.gamecenter.entity.LoginTokenEntity();
        token.setAccessToken(new com.gh.gamecenter.entity.TokenEntity("messages-token", Long.MAX_VALUE));
        com.gh.gamecenter.manager.UserManager.getInstance().setLoginTokenEntity(token);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.newIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.message_rv);
        await(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // The user has two messages, and the newer one is expected in the first row.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("你关注的星河远征有新攻略了",
                ((TextView) rv.getChildAt(0).findViewById(R.id.message_item_content)).getText().toString());
        assertEquals("欢迎来到光环助手",
                ((TextView) rv.getChildAt(1).findViewById(R.id.message_item_content)).getText().toString());
    }
}
