/*
 * Follows ghzhushou links along their whole route. DefaultUrlHandler.interceptUrl turns a link
 * into an intent from a plain activity that stands for the web page. The package manager resolves
 * that intent to SkipActivity through the manifest's filter. The activity SkipActivity then starts
 * shows which page and extras the link's host and query produced. A host this build has no page
 * for ends in a broadcast to the com.gh.gamecenter package when that package is installed, else in
 * a dialog offering its install. The last test follows a redirect by class name through
 * MainActivity to NormalActivity.
 */
package com.gh.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.fenrovio.assistant.fragment.AboutFragment;
import com.gh.assistant.R;
import com.gh.common.DefaultUrlHandler;
import com.gh.common.util.EntranceUtils;
import com.gh.gamecenter.personalhome.UserHomeActivity;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.gh.gamecenter.retrofit.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's link handler: a ghzhushou link from a web page reaches SkipActivity, which opens the
 * page its host names, or hands a page this build lacks to the installed 光环助手.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipLinksJobTest {

    /**
     * A bare activity standing for the web page; the intents it starts and the dialogs it shows
     * are read from it.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the link as the zone page's web view does and returns what SkipActivity started. */
    private Intent open(String link) {
        // The link must be reported as handled, leaving an intent started from the page.
        assertTrue(DefaultUrlHandler.interceptUrl(page, link, "攻略专区"));
        Intent toHandler = shadowOf(page).getNextStartedActivity();
        // The app's own package resolves the link to its handler by the manifest's filter.
        android.content.ComponentName handler = toHandler.resolveActivity(page.getPackageManager());
        assertEquals(SkipActivity.class.getName(), handler.getClassName());
        // setComponent makes the resolved intent explicit, so buildActivity starts SkipActivity
        // with the link's data intact.
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class, toHandler.setComponent(handler)).setup().get();
        // Null when SkipActivity started no activity, which the test of a missing page relies on.
        return shadowOf(skip).getNextStartedActivity();
    }

    /** Makes 光环助手 2.3.0 look installed, so a page this build lacks is handed over to it. */
    public static void installGh() {
        // Only packageName and versionName are set on the PackageInfo that the shadow package
        // manager then reports as installed.
        PackageInfo gh = new PackageInfo();
        gh.packageName = "com.gh.gamecenter";
        gh.versionName = "2.3.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gh);
    }

    @Test
    public void linksOpenThePagesOfTheBuildWithTheirIds() {
        // Each host maps to one activity and passes its path segment as the id under its own key,
        // such as newsId for article and questionsId for question.
        Intent article = open("ghzhushou://article/6a0b0c0d0e0f1a1b1c1d0001");
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("6a0b0c0d0e0f1a1b1c1d0001", article.getStringExtra("newsId"));

        Intent question = open("ghzhushou://question/6a1b2c3d4e5f601700000002");
        assertEquals(QuestionsDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("6a1b2c3d4e5f601700000002", question.getStringExtra("questionsId"));

        Intent toolbox = open("ghzhushou://toolbox?gameId=5e0a0c1f2d3e4f5a6b7c8d01&toolboxUrl=https%3A%2F%2Ftool.example%2Fa");
        assertEquals(ToolBoxActivity.class.getName(), toolbox.getComponent().getClassName());
        assertEquals("5e0a0c1f2d3e4f5a6b7c8d01", toolbox.getStringExtra("gameId"));
        assertEquals("https://tool.example/a", toolbox.getStringExtra("url"));

        Intent game = open("ghzhushou://game/5e0a0c1f2d3e4f5a6b7c8d02");
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("5e0a0c1f2d3e4f5a6b7c8d02", game.getStringExtra("gameId"));

        // help opens QaActivity with the id and the decoded name inside the normalFragmentBundle
        // bundle, not as top-level extras.
        Intent help = open("ghzhushou://help/6b2c3d4e5f60718200000001?name=%E5%B8%AE%E5%8A%A9");
        assertEquals(QaActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("6b2c3d4e5f60718200000001", help.getBundleExtra("normalFragmentBundle").getString("qaId"));
        assertEquals("帮助", help.getBundleExtra("normalFragmentBundle").getString("navigationTitle"));

        // download opens the download manager page at index 1; the path segment and the
        // packageName are not checked here.
        Intent download = open("ghzhushou://download/starfleet?packageName=com.example.starfleet");
        assertEquals(DownloadManagerActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(1, download.getIntExtra("index", 0));

        // Only the prefix of content is checked: the decoded game name followed by a hyphen.
        Intent suggestion = open("ghzhushou://suggestion?game_name=%E6%98%9F%E6%B2%B3%E8%BF%9C%E5%BE%81&platform=gh&version=1.2");
        assertEquals(SuggestionActivity.class.getName(), suggestion.getComponent().getClassName());
        assertTrue(suggestion.getStringExtra("content").startsWith("星河远征-"));

        // position comes in as query text and is read back as an int extra.
        Intent userHome = open("ghzhushou://userhome/5f3a1c2b9e8d7f0012ab0001?position=1");
        assertEquals(UserHomeActivity.class.getName(), userHome.getComponent().getClassName());
        assertEquals("5f3a1c2b9e8d7f0012ab0001", userHome.getStringExtra("user_id"));
        assertEquals(1, userHome.getIntExtra("position", -1));

        Intent video = open("ghzhushou://video/6a1b2c3d4e5f600000000003");
        assertEquals(com.gh.gamecenter.video.detail.VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("6a1b2c3d4e5f600000000003", video.getStringExtra("videoId"));
        // A bare video link passes no gameId.
        assertEquals(null, video.getStringExtra("gameId"));

        Intent libao = open("ghzhushou://libao/5e0a0c1f2d3e4f5a6b7c8d01");
        assertEquals(LibaoActivity.class.getName(), libao.getComponent().getClassName());

        Intent communityArticle = open("ghzhushou://community.article?articleId=6b2c3d4e5f60718200000001&communityId=c1");
        assertEquals(com.gh.gamecenter.qa.article.detail.ArticleDetailActivity.class.getName(), communityArticle.getComponent().getClassName());
        assertEquals("6b2c3d4e5f60718200000001", communityArticle.getStringExtra("communityArticleId"));

        // community does not open a community page directly; it goes through SplashScreenActivity
        // with switch_to_community set.
        Intent community = open("ghzhushou://community/c1?name=%E6%98%9F%E6%B2%B3");
        assertEquals(SplashScreenActivity.class.getName(), community.getComponent().getClassName());
        assertTrue(community.getBooleanExtra("switch_to_community", false));
    }

    @Test
    public void aPageTheBuildLacksGoesToTheGhAppElseItsInstallIsOffered() {
        // With no package installed, SkipActivity starts nothing and shows a dialog on the web
        // page's activity, whose context is a wrapper based on that activity.
        assertEquals(null, open("ghzhushou://category/c1?title=%E5%8A%A8%E4%BD%9C"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(page, ((android.content.ContextWrapper) offer.getContext()).getBaseContext());
        assertEquals("查看该内容需要先安装光环助手2.2版本！",
                ((TextView) offer.findViewById(R.id.alertdialog_content)).getText().toString());
        // Dismisses the offer through its cancel button before the second attempt.
        offer.findViewById(R.id.alertdialog_cannel).performClick();

        // Once the package is installed, the same link goes out as a broadcast limited to that
        // package, with the host in to and the path id as categoryId; the last broadcast sent is
        // taken.
        installGh();
        open("ghzhushou://category/c1?title=%E5%8A%A8%E4%BD%9C");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent handed = sent.get(sent.size() - 1);
        assertEquals("com.gh.gamecenter.ACTIVITYSKIP", handed.getAction());
        assertEquals("com.gh.gamecenter", handed.getPackage());
        assertEquals("category", handed.getStringExtra("to"));
        assertEquals("c1", handed.getStringExtra("categoryId"));
    }

    @Test
    public void anUnknownHostGoesThroughTheMainScreenAndAMissingIdStillOpensThePage() {
        // An unknown host falls back to MainActivity with require_redirect set and no to extra.
        Intent unknown = open("ghzhushou://nothing/1");
        assertEquals(MainActivity.class.getName(), unknown.getComponent().getClassName());
        assertTrue(unknown.getBooleanExtra("require_redirect", false));
        assertEquals(null, unknown.getStringExtra("to"));

        // Without a path segment the page still opens, with the id extra set to the empty string
        // rather than left absent.
        Intent noId = open("ghzhushou://article");
        assertEquals(NewsDetailActivity.class.getName(), noId.getComponent().getClassName());
        assertEquals("", noId.getStringExtra("newsId"));
    }

    @Test
    public void aRedirectToAPageFragmentOpensItInTheNormalPageHost() {
        // As a plugin jump does: the target is named by class, and MainActivity redirects to it.
        Bundle target = new Bundle();
        target.putString("to", AboutFragment.class.getName());
        // A target named by class goes to MainActivity with require_redirect set, not straight to
        // the page.
        EntranceUtils.jumpActivity(page, target);
        Intent toMain = shadowOf(page).getNextStartedActivity();
        assertTrue(toMain.getBooleanExtra("require_redirect", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        // The redirect waits 500 ms after the main screen is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Null if the delayed redirect has not run yet, hence the non-null check.
        Intent toPage = shadowOf(main).getNextStartedActivity();
        assertNotNull(toPage);
        // Asked of the package manager: Intent.resolveActivity hands back an explicit component
        // without looking at the manifest.
        ResolveInfo host = main.getPackageManager().resolveActivity(toPage, 0);
        assertNotNull("the page host is not in the manifest", host);
        // The page host is NormalActivity, which receives the fragment's canonical name and a
        // bundle whose entrance is (插件跳转).
        assertEquals(NormalActivity.class.getName(), host.activityInfo.name);
        assertEquals(AboutFragment.class.getCanonicalName(), toPage.getStringExtra("normalFragmentName"));
        assertEquals("(插件跳转)", toPage.getBundleExtra("normalFragmentBundle").getString("entrance"));

        // Starting NormalActivity with that intent must attach an AboutFragment tagged with its
        // canonical name.
        NormalActivity opened = Robolectric.buildActivity(NormalActivity.class, toPage).setup().get();
        assertTrue(opened.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getCanonicalName()) instanceof AboutFragment);
    }
}
