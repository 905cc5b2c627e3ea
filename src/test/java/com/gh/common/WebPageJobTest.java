/*
 * Drives WebActivity and HomeActivity under Robolectric and calls the page bridge as a page script
 * would. The shadow WebView returns the object registered as "_dsbridge", and its call method is
 * invoked by reflection with a JSON argument. Link handling is checked by calling the
 * WebViewClient's shouldOverrideUrlLoading directly, then seeing which activity, if any, was
 * started. setUp clears cached SPUtils preferences, obtains StandInServer and logs out, so each
 * test starts signed out.
 */
package com.gh.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gh.assistant.R;
import com.gh.assistant.home.HomeActivity;
import com.gh.assistant.home.HomeWrapperViewModel;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.user.LoginTag;
import com.gh.gamecenter.user.UserRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages of the app (the 攻略专区 tab and WebActivity): the calls a page script makes on
 * DefaultJsApi through the page bridge, and where the links a page opens go.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    private static final String PAGE = "http://localhost/files/zone.html";

    @Before
    public void setUp() throws Exception {
        // Clearing the cached preferences keeps values such as the stored regulation status from
        // leaking in from an earlier test's application.
        Field cached = SPUtils.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(SPUtils.INSTANCE, null);
        StandInServer.get();
        // Logging out first makes getUserToken and getUserInfo start empty.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @After
    public void tearDown() {
        // Removes the zone URL override so only the test that sets it sees it.
        System.clearProperty("assistant.zone.url");
    }

    private static Activity web(Intent intent) {
        // Idling lets the activity's posted work run before the WebView is read.
        Activity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView page(Activity activity) {
        return activity.findViewById(R.id.news_webview);
    }

    private static WebView page() {
        // page() is the screen the link test treats as having no openNativePage.
        return page(web(WebActivity.createIntent(RuntimeEnvironment.getApplication(), PAGE, true)));
    }

    /** What the page script does: _dsbridge.call(method, {"data": arg}); the answer's data. */
    private static Object call(WebView webView, String method, Object arg) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The argument is wrapped as {"data": arg}, and an array argument stays a JSON array.
        // Every call must answer with code 0.
        JSONObject ret = new JSONObject((String) call.invoke(bridge, method, new JSONObject().put("data", arg).toString()));
        assertEquals(0, ret.getInt("code"));
        return ret.get("data");
    }

    private static boolean openLink(WebView webView, String url) {
        // Returns true when the client takes the link itself, false when the WebView is left to
        // load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    // --- the tab and its page

    @Test
    public void homeTabLoadsTheZonePageWhoseBridgeFollowsTheDownloadSwitch() throws Exception {
        System.setProperty("assistant.zone.url", PAGE);
        // Edits the download switch on the first "assistant_settings" record from StandInServer,
        // which the home tab's next settings fetch reads.
        com.google.gson.JsonObject switches = StandInServer.get().records("assistant_settings").get(0).getAsJsonObject("switches");
        switches.addProperty("download", "on");
        WebView on = page(openHome());
        assertEquals(PAGE, shadowOf(on).getLastLoadedUrl());
        // The bridge answers with the string "true", not a boolean.
        assertEquals("true", call(on, "isDisplayingDownloadGhzsButton", ""));

        switches.addProperty("download", "off");
        // A second HomeActivity fetches the settings again, so the changed switch now reads
        // "false".
        assertEquals("false", call(page(openHome()), "isDisplayingDownloadGhzsButton", ""));
    }

    private static HomeActivity openHome() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        HomeWrapperViewModel viewModel = ViewModelProviders.of(home).get(HomeWrapperViewModel.class);
        // Polls up to 500 times, 20 ms apart (about 10 seconds), idling the looper each round so a
        // settings result posted from another thread is delivered.
        for (int i = 0; i < 500 && viewModel.getSettingData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no setting came", viewModel.getSettingData().getValue());
        // One more idle lets the tab act on the setting before its WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // --- bridge calls

    @Test
    public void userTokenAndInfoAreEmptyUntilSignedInThenTheSession() throws Exception {
        WebView webView = page();
        // Signed out, both calls answer the empty string.
        assertEquals("", call(webView, "getUserToken", ""));
        assertEquals("", call(webView, "getUserInfo", ""));

        UserRepository repository = UserRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.login(new JSONObject().put("mobile", "13800000001").put("code", "246810")
                .put("service_id", "13800000001"), LoginTag.phone);
        // Login completes asynchronously, so this polls up to 200 times, 20 ms apart, until
        // UserManager holds the user info.
        for (int i = 0; i < 200 && UserManager.getInstance().getUserInfo() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String token = UserManager.getInstance().getToken();
        assertNotNull(token);
        assertEquals(token, call(webView, "getUserToken", ""));
        // getUserInfo answers a JSON string whose "_id" is the signed-in user's id.
        assertEquals(UserManager.getInstance().getUserId(),
                new JSONObject((String) call(webView, "getUserInfo", "")).getString("_id"));
    }

    @Test
    public void isInstalledIsTrueOnlyWhenEveryPackageIsInstalled() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // Only com.example.game is installed in the shadow package manager; com.example.absent
        // never is.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        WebView webView = page();
        assertEquals("true", call(webView, "isInstalled", new org.json.JSONArray().put("com.example.game")));
        // One missing package in the list makes the answer false.
        assertEquals("false", call(webView, "isInstalled", new org.json.JSONArray().put("com.example.game").put("com.example.absent")));
        assertEquals("false", call(webView, "isInstalled", new org.json.JSONArray().put("com.example.absent")));
    }

    @Test
    public void regulationTestStatusIsKeptOnlyForAPass() throws Exception {
        WebView webView = page();
        // A status other than pass stores nothing, so the stored value stays empty.
        call(webView, "updateRegulationTestStatus", "failed");
        assertEquals("", SPUtils.getString2("regulation_test_pass_status"));
        call(webView, "updateRegulationTestStatus", "PASS");
        // "PASS" is accepted and stored lower-case as "pass".
        assertEquals("pass", SPUtils.getString2("regulation_test_pass_status"));
    }

    @Test
    public void gidIsTheDeviceId() throws Exception {
        // ANDROID_ID is set directly so getGid has a known value to return.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", call(page(), "getGid", ""));
    }

    // --- links the page opens

    @Test
    public void withOpenNativePageALinkOpensItsOwnScreen() {
        String link = "http://localhost/files/guide.html";
        WebView webView = page(web(WebActivity.getWebIntent(RuntimeEnvironment.getApplication(), PAGE, "", true, true)));
        // True means the client took the link and started a new WebActivity, with the link under
        // "url" in the "normalFragmentBundle" extra.
        assertTrue(openLink(webView, link));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getBundleExtra("normalFragmentBundle").getString("url"));
    }

    @Test
    public void withoutOpenNativePageALinkLoadsInThePage() {
        // False leaves the link to load in the same WebView, and no activity is started.
        assertFalse(openLink(page(), "http://localhost/files/guide.html"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAppLinkIsHandledAndOpensNoWebScreen() {
        WebView webView = page(web(WebActivity.getWebIntent(RuntimeEnvironment.getApplication(), PAGE, "", true, true)));
        // A market: link is also taken by the client, but anything it starts must not be
        // WebActivity.
        assertTrue(openLink(webView, "market://details?id=com.example.game"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes when nothing was started, when the intent has no explicit component, or when it
        // targets another screen.
        assertTrue(next == null || next.getComponent() == null
                || !WebActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
