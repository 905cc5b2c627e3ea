/*
 * Maps navigation requests to pages. Most members build an intent for an activity of this app and
 * pass it to start; a few call an activity's own opener, and the rest hand the request to another
 * installed app through handOver. start adds the new-task flag when the context is not an activity
 * and turns a missing handler into a toast. directToLinkPage picks the route from a link's type
 * string, and handOver carries values only as string extras, a name followed by its value.
 */
package com.gh.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gh.assistant.util.AssetsUtils;
import com.gh.assistant.util.CheckAppInstalled;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.DefaultUrlHandler;
import com.gh.base.ToolBarActivity;
import com.gh.common.constant.Config;
import com.gh.common.exposure.ExposureEvent;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.GameNewsActivity;
import com.gh.gamecenter.LibaoActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.QaActivity;
import com.gh.gamecenter.SkipActivity;
import com.gh.gamecenter.SuggestionActivity;
import com.gh.gamecenter.ToolBoxActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.forum.detail.ForumDetailActivity;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.video.detail.VideoDetailActivity;
import com.gh.gamecenter.entity.SimpleGameEntity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.gh.gamecenter.entity.VideoLinkEntity;
import com.gh.gamecenter.game.upload.GameSubmissionActivity;
import com.gh.gamecenter.gamedetail.rating.RatingReplyActivity;
import com.gh.gamecenter.personalhome.UserHomeActivity;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.gh.gamecenter.servers.GameServersActivity;
import com.gh.gamecenter.subject.SubjectActivity;
import com.gh.gamecenter.suggest.SuggestType;
import com.lightgame.utils.AppManager;
import com.gh.gamecenter.video.videomanager.VideoManagerActivity;

/**
 * Opens the page a link or a type names.
 */
public class DirectUtils {

    /**
     * Starting an activity from a non-activity context, such as the application, needs
     * FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only ActivityNotFoundException is caught, so a link scheme that no installed app
        // handles, such as a QQ or Douyin link, shows a toast instead of crashing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.INSTANCE.showToast("没有可以打开的应用");
        }
    }

    /**
     * A chat with the QQ number; with none given, with customer service's QQ from the settings.
     */
    public static void directToQqConversation(Context context, String qq) {
        if (TextUtils.isEmpty(qq)) {
            SettingsEntity settings = Config.getSettings();
            // Missing settings or support data leaves qq null, which the next check turns into a
            // silent return.
            qq = settings == null || settings.getSupport() == null ? null : settings.getSupport().getQq();
        }
        if (TextUtils.isEmpty(qq)) return;
        // Checked before the intent is built, so the user is told to install QQ rather than seeing
        // start's generic toast.
        if (!ShareUtils.isQQInstalled(context)) {
            ToastUtils.INSTANCE.showToast("请先安装QQ");
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    /**
     * Joins the QQ group whose join key is given.
     */
    public static void directToQqGroup(Context context, String groupKey) {
        if (TextUtils.isEmpty(groupKey)) return;
        if (!ShareUtils.isQQInstalled(context)) {
            ToastUtils.INSTANCE.showToast("请先安装QQ");
            return;
        }
        // The key is appended unescaped at the end of the fixed link, so it must already be
        // URL-safe.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey)));
    }

    public static void directToWebView(Context context, String url, String entrance) {
        // Only the url reaches the intent; entrance is not passed on.
        start(context, WebActivity.getWebIntent(context, url, true));
    }

    /**
     * Opens the Douyin user's page in the Douyin app.
     */
    public static void directToDouyin(Context context, String userId) {
        // userId is appended as a path segment; without the Douyin app, start shows its no-app
        // toast.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://user/profile/" + userId)));
    }

    public static void directToExternalBrowser(Context context, String url) {
        // An empty or null url is ignored before Uri.parse.
        if (TextUtils.isEmpty(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a link by its type: "web" in the app's browser, "browser" in the system one, "qq"
     * and "qqqun"/"qqgroup" in QQ; any other type is tried as an app link.
     */
    public static void directToLinkPage(Context context, String type, String link, String text, String entrance, String path) {
        // A null type would throw in the string switch, so the method returns first; text and path
        // are accepted, but no branch uses them.
        if (type == null) return;
        switch (type) {
            case "web":
            case "url":
                directToWebView(context, link, entrance);
                break;
            case "browser":
                directToExternalBrowser(context, link);
                break;
            case "qq":
                directToQqConversation(context, link);
                break;
            case "qqqun":
            case "qqgroup":
                directToQqGroup(context, link);
                break;
            default:
                // Every other type string, an empty one included, goes to
                // DefaultUrlHandler.interceptUrl with only the link and entrance.
                DefaultUrlHandler.interceptUrl(context, link, entrance);
                break;
        }
    }

    public static void directToLinkPage(Context context, LinkEntity linkEntity, String entrance, String path) {
        // A null entity is ignored; otherwise its type, link and text are dispatched by the
        // overload above.
        if (linkEntity == null) return;
        directToLinkPage(context, linkEntity.getType(), linkEntity.getLink(), linkEntity.getText(), entrance, path);
    }

    /**
     * The home page of the user.
     */
    public static void directToHomeActivity(Context context, String userId, String entrance, String path) {
        start(context, UserHomeActivity.getIntent(context, userId, entrance, path));
    }

    public static void directToHomeActivity(Context context, String userId, String entrance) {
        // The short form passes a null path.
        directToHomeActivity(context, userId, entrance, null);
    }

    /**
     * The home page of the user at its tab of the position.
     */
    public static void directToUserHome(Context context, String userId, int position, String entrance, String path) {
        // The tab is chosen through the position extra, put on the same intent the other overload
        // builds.
        start(context, UserHomeActivity.getIntent(context, userId, entrance, path).putExtra("position", position));
    }

    public static void directToBadgeWall(Context context, String userId, String name, String icon) {
        // The name goes in handOver's entrance slot and icon is not sent, so besides the name the
        // receiving app gets only userId.
        handOver(context, "BadgeWallActivity", name, "userId", userId);
    }

    public static void directToPlayedGames(Context context, String userId, String entrance, String path) {
        // Entrance and path travel as one string, merged by ToolBarActivity.mergeEntranceAndPath.
        handOver(context, "PlayedGamesActivity", ToolBarActivity.mergeEntranceAndPath(entrance, path), "userId", userId);
    }

    public static void toUserChat(Context context, String userId, String name, String icon) {
        // No entrance is sent; the receiving app gets userId, name and icon as string extras.
        handOver(context, "ChatActivity", null, "userId", userId, "name", name, "icon", icon);
    }

    public static void openCommunity(Context context, String communityId, String entrance) {
        handOver(context, "CommunityActivity", entrance, "communityId", communityId);
    }

    public static void directToArticle(Context context, String newsId, String entrance) {
        start(context, NewsDetailActivity.createIntent(context, newsId, entrance));
    }

    public static void directToQuestionDetail(Context context, String questionId, String entrance, String path) {
        start(context, QuestionsDetailActivity.getIntent(context, questionId, entrance, path));
    }

    /**
     * The tool box; with a game and a tool's url, the tool box of that game with that tool.
     */
    public static void directToToolbox(Context context, String gameId, String toolUrl, String entrance) {
        // gameId and url are put even when null, so reading either one returns null when it was
        // not given.
        start(context, ToolBoxActivity.createIntent(context, entrance).putExtra("gameId", gameId).putExtra("url", toolUrl));
    }

    public static void directToQa(Context context, String title, String qaId) {
        // A null title is passed as ""; the id fills the third slot and the collection slot is
        // null, the reverse of directToQaCollection.
        start(context, QaActivity.Companion.createIntent(context, title == null ? "" : title, qaId, null));
    }

    public static void directToQaCollection(Context context, String title, String qaCollectionId) {
        start(context, QaActivity.Companion.createIntent(context, title == null ? "" : title, null, qaCollectionId));
    }

    public static void directToSuggestion(Context context, String content, String entrance) {
        // Opens the normal suggestion type with content put as an extra; entrance is not passed.
        start(context, SuggestionActivity.createIntent(context, SuggestType.normal).putExtra("content", content));
    }

    public static void directToGameDetail(Context context, String gameId, String entrance, boolean autoDownload, String scrollTo, ExposureEvent traceEvent) {
        // Only gameId and entrance reach GameDetailActivity.openGame; autoDownload, scrollTo and
        // traceEvent are not passed, and start is not used here.
        GameDetailActivity.openGame(context, gameId, entrance);
    }

    public static void directToGameNews(Context context, String gameId, String gameName, String entrance) {
        start(context, GameNewsActivity.newIntent(context, gameName, gameId, entrance));
    }

    public static void directToGameUpload(Context context, String entrance, String path) {
        start(context, GameSubmissionActivity.createIntent(context, entrance, path));
    }

    public static void directToGameZone(Context context, String gameId, String url, String entrance) {
        // The zone opens as a web page of url; gameId is not used.
        directToWebView(context, url, entrance);
    }

    /**
     * The download list with the given download marked; with a package name, the games to update
     * (as MainActivity's redirect does).
     */
    public static void directToDownload(Context context, String url, String packageName, String entrance) {
        // The tab index is 1 whenever packageName is non-null and 0 otherwise, so even an empty
        // package name gives 1.
        start(context, DownloadManagerActivity.createIntentWithIndex(context, url, packageName != null ? 1 : 0, entrance));
    }

    /**
     * The game collection (专题) of the id, under the given name (the collection's own when empty).
     */
    public static void directToColumn(Context context, String columnId, String name, String entrance) {
        // This goes through SubjectActivity.start rather than this class's start.
        SubjectActivity.start(context, name, columnId, false, entrance);
    }

    /**
     * The 开服表 page.
     */
    public static void directToServers(Context context, String entrance, String path) {
        // Only entrance reaches the intent; path is not passed.
        start(context, GameServersActivity.getIntent(context, entrance));
    }

    /**
     * One game rating comment with its replies.
     */
    public static void directToRatingDetail(Context context, String gameId, String commentId, String entrance) {
        start(context, RatingReplyActivity.newIntent(context, gameId, commentId, entrance, ""));
    }

    /**
     * The gift centre (礼包中心), whose newest list is of all games.
     */
    public static void directToLibaoList(Context context, String gameId, String entrance) {
        start(context, LibaoActivity.newIntent(context, entrance));
    }

    /**
     * A community article, opened at its top.
     */
    public static void directToCommunityArticle(Context context, String articleId, String communityId, String entrance, String path) {
        // Null ids are passed as ""; the community is wrapped with an empty name, and the last
        // argument is null.
        start(context, ArticleDetailActivity.getArticleIntentWithColumn(context,
                new CommunityEntity(communityId == null ? "" : communityId, ""), articleId == null ? "" : articleId, entrance, path, null));
    }

    /**
     * The forum's page.
     */
    public static void directToForumDetail(Context context, String forumId, String entrance) {
        start(context, ForumDetailActivity.getIntent(context, forumId, entrance));
    }

    // ---- Pages no screen of this build shows yet: each hands its page to the installed 光环助手
    // (handOver). When a page lands, its member's line opens it instead.

    public static void directToAnswerDetail(Context context, String answerId, String entrance, String path) {
        // Unlike the handOver members further down, this one opens a page of this app through
        // start.
        start(context, AnswerDetailActivity.getIntent(context, answerId, entrance, path));
    }


    /**
     * The video page for the video, followed by the other videos of the location.
     */
    public static void directToVideoDetail(Context context, String videoId, String location, boolean showComment,
                                           String gameId, String entrance, String path, String referer) {
        // Every argument is forwarded to VideoDetailActivity.getIntent.
        start(context, VideoDetailActivity.getIntent(context, videoId, location, showComment, gameId, entrance, path, referer));
    }

    public static void directToMoreVideo(Context context, String type, String location, boolean showComment, String gameId,
                                         String entrance, String path, String referer, String gameType, String act,
                                         String paginationType, String fieldId, String sectionName) {
        // showComment, path and gameType are not sent; the others go as string extras under the
        // names given.
        handOver(context, "video_more", entrance, "type", type, "location", location, "gameId", gameId, "referer", referer,
                "act", act, "paginationType", paginationType, "fieldId", fieldId, "sectionName", sectionName);
    }

    public static void directToVideoCollection(Context context, String collectionId, String entrance, String path) {
        // Only the collection id is sent; path is not.
        handOver(context, "video_collection", entrance, "collectionId", collectionId);
    }

    /**
     * The user's videos and drafts, whose upload button opens the upload page with the link's
     * title, category and game.
     */
    public static void directToVideoManager(Context context, VideoLinkEntity videoLink, SimpleGameEntity game, String entrance, String path) {
        // The intent is built without the context, from the link, game, entrance and path.
        start(context, VideoManagerActivity.getVideoManagerIntent(videoLink, game, entrance, path));
    }

    public static void directToVideoStreamingDesc(Context context, String videoId, String entrance) {
        handOver(context, "video_streaming_desc", entrance, "videoId", videoId);
    }

    public static void directToAmway(Context context, String amwayId, String entrance, String path) {
        handOver(context, "amway", entrance, "amwayId", amwayId);
    }

    public static void directToBlock(Context context, SubjectRecommendEntity block, String entrance) {
        // The block's link is sent as blockId, along with its name; block must be non-null, since
        // its getters are called.
        handOver(context, "block", entrance, "blockId", block.getLink(), "name", block.getName());
    }

    public static void directToCategory(Context context, String categoryId, String title, String entrance, String path) {
        // categoryId and title go as extras; path is not sent.
        handOver(context, "category", entrance, "categoryId", categoryId, "title", title);
    }

    public static void directToColumnCollection(Context context, String collectionId, int position, String entrance, String path) {
        // position is sent as a string because handOver's values are strings, so 3 becomes "3".
        handOver(context, "column_collection", entrance, "collectionId", collectionId, "position", String.valueOf(position));
    }

    public static void directToCommunityColumn(Context context, CommunityEntity community, String columnId, String entrance, String path) {
        // community must be non-null, since its id is read to fill communityId.
        handOver(context, "community_column", entrance, "communityId", community.getId(), "columnId", columnId);
    }

    public static void directToCommunityColumnDetail(Context context, String columnId, CommunityEntity community, String entrance, String path) {
        handOver(context, "community_column_detail", entrance, "communityId", community.getId(), "columnId", columnId);
    }

    public static void directToCommunityQuestionLabel(Context context, String tag, CommunityEntity community, String entrance, String path) {
        handOver(context, "community_question_label_detail", entrance, "communityId", community.getId(), "tag", tag);
    }

    public static void directToGameCalendar(Context context, String gameId) {
        // Sent without an entrance, like the other game-only and help pages below.
        handOver(context, "game_calendar", null, "gameId", gameId);
    }

    public static void directToHistoryApk(Context context, String gameId) {
        handOver(context, "history_apk", null, "gameId", gameId);
    }

    public static void directToHelpAndFeedback(Context context, int position) {
        handOver(context, "help_and_feedback", null, "position", String.valueOf(position));
    }

    public static void directToForum(Context context) {
        // Only the page name is sent, with no values.
        handOver(context, "forum", null);
    }

    /**
     * Hands the page `to` (with its values, given as name, value pairs) to the installed 光环助手
     * (2.2 on) as SearchRvAdapter does for a game. Without it, offers its install on the newest
     * screen that stays open, as a link's handler (SkipActivity) closes at once.
     */
    private static void handOver(Context context, String to, String entrance, String... values) {
        // Any result below 2.2 falls through to the install prompt.
        if (CheckAppInstalled.isAppInstalled(context, "com.gh.gamecenter") >= 2.2) {
            // setPackage limits the broadcast to that one package, so no other app receives the
            // values.
            Intent intent = new Intent("com.gh.gamecenter.ACTIVITYSKIP").setPackage("com.gh.gamecenter");
            // Lets the broadcast reach the app even in the stopped state (installed but never
            // opened, or force-stopped), which Android otherwise skips.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtra("from", "光环助手mini");
            intent.putExtra("to", to);
            intent.putExtra("entrance", entrance);
            // i + 1 < length drops an unpaired last value, so (userId, 42, name) sends only
            // userId=42.
            for (int i = 0; i + 1 < values.length; i += 2) {
                intent.putExtra(values[i], values[i + 1]);
            }
            // The broadcast returns no result, so this method cannot tell whether the other app
            // opened the page.
            context.sendBroadcast(intent);
            return;
        }
        Activity screen = AppManager.getInstance().newestActivityExcept(SkipActivity.class);
        // With no screen to host the dialog, only a toast asks for the install.
        if (screen == null) {
            ToastUtils.INSTANCE.showToast("请先安装光环助手");
            return;
        }
        // The install button calls AssetsUtils.installGh on that screen; the other button has no
        // action.
        DialogUtils.showWarningDialog(screen, "提示", "查看该内容需要先安装光环助手2.2版本！", "暂不安装", "立即安装",
                () -> AssetsUtils.installGh(screen), null);
    }
}
