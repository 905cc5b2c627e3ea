/*
 * Handles a deep-link URI from the launching intent. The host picks a destination, the path with
 * its leading slash removed usually carries the main id, and query parameters carry the rest. Each
 * known host hands these values to a DirectUtils or EntranceUtils helper, and the activity then
 * finishes. The community and video home hosts instead choose between reusing a MainActivity
 * already on top and starting again from the splash screen. Unknown hosts open the default
 * entrance and return without finishing.
 */
package com.gh.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.gh.base.BaseActivity;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.EntranceUtils;
import com.gh.common.util.GsonUtils;
import com.gh.assistant.util.PlatformUtils;
import com.gh.common.util.RunningUtils;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.SimpleGameEntity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.gh.gamecenter.entity.VideoLinkEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel;
import com.gh.gamecenter.video.videomanager.VideoManagerActivity;

/**
 * 所有 scheme 跳转通过此页面， 然后分发到具体的页面
 */
public class SkipActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // Returns a layout id because BaseActivity asks for one; no view from it is used in this
        // class.
        return com.gh.assistant.R.layout.fragment_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no data URI nothing is dispatched and the activity just finishes.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Query parameters shared by several hosts are read once here; each one is null when
            // it is absent from the URI.
            String type = uri.getHost();
            String to = uri.getPath();
            String directUri = uri.getQueryParameter("to");
            String gameType = uri.getQueryParameter("type");
            String title = uri.getQueryParameter("name");
            String fromSource = uri.getQueryParameter("referer");
            String id = uri.getQueryParameter("id");

            // Drops the leading slash, so a path of /123 becomes the id 123. A null or empty path
            // is left as it is.
            if (!TextUtils.isEmpty(to)) to = to.substring(1);

            // A URI without a host skips dispatch and goes straight to finish.
            if (type != null) {
                switch (type) {
                    case "community":
                        // 跳转圈子
                        UserManager.getInstance().setCommunityData(new CommunityEntity(to, title));
                        Intent communityIntent;
                        // MainActivity is reused only when the app is running and it is the top
                        // activity; it then gets CLEAR_TOP and a switch_to_community extra.
                        // Otherwise the same flag goes in a bundle to SplashScreenActivity.
                        if (RunningUtils.isRunning(this)
                            && MainActivity.class.getName().equals(RunningUtils.getTopActivity(this))) {
                            communityIntent = new Intent(this, MainActivity.class);
                            communityIntent.setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            communityIntent.putExtra("switch_to_community", true);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("switch_to_community", true);
                            communityIntent = SplashScreenActivity.createIntent(this, bundle);
                        }
                        startActivity(communityIntent);
                        break;
                    case "video_streaming_home":
                        // 跳转视频流主页
                        Intent videoStreamingIntent;
                        // Uses the same routing as the community host, with switch_to_video as the
                        // flag and nothing stored beforehand.
                        if (RunningUtils.isRunning(this)
                                && MainActivity.class.getName().equals(RunningUtils.getTopActivity(this))) {
                            videoStreamingIntent = new Intent(this, MainActivity.class);
                            videoStreamingIntent.setFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            videoStreamingIntent.putExtra("switch_to_video", true);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("switch_to_video", true);
                            videoStreamingIntent = SplashScreenActivity.createIntent(this, bundle);
                        }
                        startActivity(videoStreamingIntent);
                        break;
                    case "video_streaming_desc":
                        // 跳转视频流描述页
                        DirectUtils.directToVideoStreamingDesc(this, to, "(浏览器)");
                        break;
                    case "video":
                        // 视频详情
                        DirectUtils.directToVideoDetail(this, to, VideoDetailContainerViewModel.Location.HOTTEST_GAME_VIDEO.getValue(), false,
                                id, "(浏览器)", "浏览器", TextUtils.isEmpty(fromSource) ? "" : fromSource);
                        break;
                    case "video_single":
                        // 单一视频详情
                        DirectUtils.directToVideoDetail(this, to, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.getValue(), false,
                                "", "(浏览器)", "浏览器", TextUtils.isEmpty(fromSource) ? "" : fromSource);
                        break;
                    case "video_more":
                        // 视频列表
                        String gameId = uri.getQueryParameter("gameId");
                        String act = uri.getQueryParameter("act");
                        String fieldId = uri.getQueryParameter("fieldId");
                        String sectionName = uri.getQueryParameter("sectionName");
                        String paginationType = uri.getQueryParameter("paginationType");
                        // The location defaults to the path. An act parameter switches it to
                        // VIDEO_ACTIVITY, and only when act is absent does a fieldId switch it to
                        // GAME_ZONE, so act=5 with fieldId=7 yields VIDEO_ACTIVITY.
                        String actualLocation = to;
                        if (!TextUtils.isEmpty(act)) {
                            actualLocation = VideoDetailContainerViewModel.Location.VIDEO_ACTIVITY.getValue();
                        } else if (!TextUtils.isEmpty(fieldId)) {
                            actualLocation = VideoDetailContainerViewModel.Location.GAME_ZONE.getValue();
                        }
                        // Every optional parameter becomes an empty string when missing, except
                        // paginationType, which defaults to page.
                        DirectUtils.directToMoreVideo(this, to, actualLocation, false,
                            TextUtils.isEmpty(gameId) ? "" : gameId,
                            "(浏览器)", "浏览器",
                            TextUtils.isEmpty(fromSource) ? "" : fromSource,
                            TextUtils.isEmpty(gameType) ? "" : gameType,
                            TextUtils.isEmpty(act) ? "" : act,
                            TextUtils.isEmpty(paginationType) ? "page" : paginationType,
                            TextUtils.isEmpty(fieldId) ? "" : fieldId,
                            TextUtils.isEmpty(sectionName) ? "" : sectionName);
                        break;
                    case "video_collection":
                        // 合辑列表
                        DirectUtils.directToVideoCollection(this, to, "(浏览器)", "浏览器");
                        break;
                    case "upload_video":
                        // 上传视频
                        String informerTitle = uri.getQueryParameter("title");
                        // Wraps a non-empty title in hash marks, so title abc becomes #abc#; a
                        // missing title becomes an empty string.
                        informerTitle = TextUtils.isEmpty(informerTitle)? "" : "#"+informerTitle+"#";
                        String link = uri.getQueryParameter("link");
                        String category = uri.getQueryParameter("category_id");
                        String gameIdForUpload = uri.getQueryParameter("gameId");
                        String gameNameForUpload = uri.getQueryParameter("gameName");
                        String proposalTagId = uri.getQueryParameter("tagActivityId");
                        String proposalTagName = uri.getQueryParameter("tagActivityName");
                        VideoLinkEntity videoLinkEntity = new VideoLinkEntity(informerTitle, category, link, proposalTagId, proposalTagName);
                        // Game id and game name fall back to empty strings, while link, category
                        // and tag values may stay null inside VideoLinkEntity.
                        SimpleGameEntity gameEntity = new SimpleGameEntity(gameIdForUpload == null ? "" : gameIdForUpload, gameNameForUpload == null ? "" : gameNameForUpload, "");
                        // CheckLoginUtils receives both a ready video manager intent and a
                        // callback that opens the same page through openVideoUpload, and both are
                        // built from the same two entities.
                        CheckLoginUtils.checkLogin(this,
                            VideoManagerActivity.getVideoManagerIntent(videoLinkEntity, gameEntity, "(浏览器)", ""), true, "(浏览器)", () -> openVideoUpload(videoLinkEntity, gameEntity));
                        break;
                    case "qqgroup":
                        // The path is passed as data, with the to key naming the target that
                        // EntranceUtils opens.
                        Bundle bundle = new Bundle();
                        bundle.putString("to", "qqgroup");
                        bundle.putString("data", to);
                        EntranceUtils.jumpActivity(this, bundle);
                        break;
                    case "qq":
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("to", "qq");
                        bundle1.putString("data", to);
                        EntranceUtils.jumpActivity(this, bundle1);
                        break;
                    case "qqqun":
                        // Reaches the same qqgroup target as above, but takes the value from the
                        // key query parameter rather than the path.
                        String qqChatId = uri.getQueryParameter("key");

                        Bundle bundle3 = new Bundle();
                        bundle3.putString("to", "qqgroup");
                        bundle3.putString("data", qqChatId);
                        EntranceUtils.jumpActivity(this, bundle3);
                        break;
                    case "download":
                        // 跳转下载
                        String packageName = uri.getQueryParameter("packageName");
                        DirectUtils.directToDownload(this, to, packageName, "(浏览器)");
                        break;
                    case "web":
                        // 跳转浏览器
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("to", "web");
                        bundle4.putString("data", directUri);
                        bundle4.putString("type", gameType);
                        EntranceUtils.jumpActivity(this, bundle4);
                        break;
                    case "article":
                        // 跳转文章
                        DirectUtils.directToArticle(this, to, "(浏览器)");
                        break;
                    case "question":
                        //跳转问题
                        DirectUtils.directToQuestionDetail(this, to, "(浏览器)", "浏览器");
                        break;
                    case "answer":
                        //跳转答案
                        DirectUtils.directToAnswerDetail(this, to, "(浏览器)", "浏览器");
                        break;
                    case "column":
                        // 跳转合辑
                        String columnName = uri.getQueryParameter("name");
                        DirectUtils.directToColumn(this, to, columnName, "(浏览器)");
                        break;
                    case "libao":
                        // 跳转礼包列表
                        DirectUtils.directToLibaoList(this, to, "(浏览器)");
                        break;
                    case "toolbox":
                        //小工具
                        String gameIdForTool = uri.getQueryParameter("gameId");
                        String toolUrl = uri.getQueryParameter("toolboxUrl");
                        DirectUtils.directToToolbox(this, gameIdForTool, toolUrl, "(浏览器)");
                        break;
                    case "userhome":
                        //用户中心
                        String userPosition = uri.getQueryParameter("position");
                        // Without a position parameter, the user home gets -1; otherwise the value
                        // is parsed as a decimal int, so position=2 gives 2.
                        int position = -1;
                        if (!TextUtils.isEmpty(userPosition)){
                            position = Integer.parseInt(userPosition);
                        }
                        DirectUtils.directToUserHome(this, to,position, "(浏览器)", "浏览器");
                        break;
                    case "suggestion":
                        //提交反馈
                        String platform = uri.getQueryParameter("platform");
                        // Falls back to the raw platform parameter when PlatformUtils gives no
                        // display name.
                        String platformName = PlatformUtils.getInstance(this).getPlatformName(platform);
                        if (TextUtils.isEmpty(platformName)) {
                            platformName = platform;
                        }
                        String gameInfo;
                        String gameIdInfo = uri.getQueryParameter("gameId");
                        String packageMD5 = uri.getQueryParameter("package_md5");
                        // The text gains the id and MD5 lines only when both gameId and
                        // package_md5 are present. For example, game_name G, platform name P and
                        // version 1.0 without them give G-P-V1.0 followed by a full-width comma.
                        if (TextUtils.isEmpty(gameIdInfo) || TextUtils.isEmpty(packageMD5)){
                            gameInfo = String.format("%s-%s-V%s，",
                                uri.getQueryParameter("game_name"),
                                platformName,
                                uri.getQueryParameter("version"));
                        } else {
                            gameInfo = String.format("%s-%s-V%s\n游戏ID：%s\n游戏包MD5：%s\n",
                                uri.getQueryParameter("game_name"),
                                platformName,
                                uri.getQueryParameter("version"),
                                gameIdInfo, packageMD5);
                        }
                        String qaId = uri.getQueryParameter("qa_id");
                        String qaTitle = uri.getQueryParameter("qa_title");

                        // A qa_id routes to that QA page and leaves gameInfo unused; otherwise
                        // gameInfo is passed to the suggestion page.
                        if (!TextUtils.isEmpty(qaId)){
                            DirectUtils.directToQa(this, qaTitle, qaId);
                        } else {
                            DirectUtils.directToSuggestion(this, gameInfo, "(浏览器)");
                        }
                        break;
                    case "community.article":
                        // 圈子的文章
                        String articleId = uri.getQueryParameter("articleId");
                        String communityId = uri.getQueryParameter("communityId");
                        DirectUtils.directToCommunityArticle(this, articleId, communityId, "(浏览器)", "浏览器");
                        break;
                    case "communities":
                        // With no type parameter, path c1/articles/a9 gives community c1, type
                        // articles and param a9, and with type=articles, path c1/a9 gives the same
                        // result. Empty segments never fill a slot, and segments past the last
                        // open slot are ignored.
                        String[] paths = to.split("/");
                        String community = "";
                        String param = "";
                        // 路径依次为圈子、类型(仅在未传 type 参数时)、参数
                        for (String path : paths) {
                            if (TextUtils.isEmpty(community)) {
                                community = path;
                            } else if (TextUtils.isEmpty(gameType)) {
                                gameType = path;
                            } else if (TextUtils.isEmpty(param)) {
                                param = path;
                            }
                        }

                        // Only the articles type opens a page; any other type reaches finish
                        // without opening one.
                        if ("articles".equals(gameType)) {
                            DirectUtils.directToCommunityArticle(this, param, community, "(浏览器)", "浏览器");
                        }

                        break;
                    case "block":
                        String blockName =  uri.getQueryParameter("name");
                        // The name query parameter fills both name and text, and the path becomes
                        // the link.
                        SubjectRecommendEntity subjectRecommendEntity = new SubjectRecommendEntity();
                        subjectRecommendEntity.setLink(to);
                        subjectRecommendEntity.setName(blockName);
                        subjectRecommendEntity.setText(blockName);
                        DirectUtils.directToBlock(this,subjectRecommendEntity,entrance);
                        break;
                    case "game":
                        //跳转游戏
                        boolean autoDownload = "true".equals(uri.getQueryParameter("auto_download"));
                        DirectUtils.directToGameDetail(this, to, "(浏览器)", autoDownload, directUri, null);
                        break;
                    case "server":
                        //跳转服务器列表
                        DirectUtils.directToServers(this, "(浏览器)", "浏览器");
                        break;
                    case "amway":
                        //跳转安利墙
                        DirectUtils.directToAmway(this,null, "(浏览器)",  "浏览器");
                        break;
                    case "help":
                        //问答页
                        DirectUtils.directToQa(this,uri.getQueryParameter("name"),to);
                        break;
                    case "help_collection":
                        //问答合集详情页
                        DirectUtils.directToQaCollection(this,uri.getQueryParameter("name"),to);
                        break;
                    case "game_upload":
                        //首发上传
                        DirectUtils.directToGameUpload(this, "(浏览器)", "浏览器");
                        break;
                    case "community_column":
                        //社区合辑入口
                        CommunityEntity communityEntity = new CommunityEntity();
                        communityEntity.setId(uri.getQueryParameter("community_id"));
                        communityEntity.setName(uri.getQueryParameter("community_name"));
                        DirectUtils.directToCommunityColumn(this,communityEntity,uri.getQueryParameter("column_id"),"(浏览器)", "");
                        break;
                    case "game_zone":
                        //游戏专区
                        DirectUtils.directToGameZone(this,to,uri.getQueryParameter("url"),"(浏览器)");
                        break;
                    case "link":
                        //统一链接
                        try{
                            // data is Base64 text (DEFAULT flags) of UTF-8 JSON that is parsed
                            // into a LinkEntity; an empty or absent data parameter opens nothing.
                            String data = uri.getQueryParameter("data");
                            if (!TextUtils.isEmpty(data)){
                                byte[] decode = Base64.decode(data, Base64.DEFAULT);
                                String decodeString = new String(decode, "UTF-8");
                                LinkEntity linkEntity = GsonUtils.Companion.getGson().fromJson(decodeString, LinkEntity.class);
                                DirectUtils.directToLinkPage(this, linkEntity, "(浏览器)", "");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }
                        break;
                    case "game_news":
                        //游戏资讯
                        DirectUtils.directToGameNews(this,uri.getQueryParameter("game_id"),uri.getQueryParameter("game_name"),"(浏览器)");
                        break;
                    case "game_calendar":
                        //游戏日历
                        DirectUtils.directToGameCalendar(this,uri.getQueryParameter("game_id"));
                        break;
                    case "history_apk":
                        //历史版本
                        DirectUtils.directToHistoryApk(this, uri.getQueryParameter("game_id"));
                        break;
                    case "forum_detail":
                        //游戏论坛
                        DirectUtils.directToForumDetail(this, id, "(浏览器)");
                        break;
                    case "game_rating_detail":
                        //游戏评价
                        DirectUtils.directToRatingDetail(this, uri.getQueryParameter("game_id"), uri.getQueryParameter("comment_id"), "(浏览器)");
                        break;
                    case "community_question_label_detail":
                        //圈子问答标签专区
                        CommunityEntity labelCommunityEntity = new CommunityEntity();
                        labelCommunityEntity.setId(uri.getQueryParameter("community_id"));
                        labelCommunityEntity.setName(uri.getQueryParameter("community_name"));
                        // The tag query parameter selects the label, and the community id and name
                        // also come from query parameters.
                        DirectUtils.directToCommunityQuestionLabel(this,uri.getQueryParameter("tag"),labelCommunityEntity,"(浏览器)","浏览器");
                        break;
                    case "community_column_detail":
                        //圈子合辑
                        CommunityEntity community_column_to_entity = new CommunityEntity();
                        community_column_to_entity.setId(uri.getQueryParameter("community_id"));
                        community_column_to_entity.setName(uri.getQueryParameter("community_name"));
                        DirectUtils.directToCommunityColumnDetail(this, uri.getQueryParameter("column_id"), community_column_to_entity, "(浏览器)", "浏览器");
                        break;
                    case "column_collection":
                        //合辑合集
                        DirectUtils.directToColumnCollection(this, to, -1, "(浏览器)", "浏览器");
                        break;
                    case "category":
                        // 跳转游戏列表
                        String categoryName = uri.getQueryParameter("title");
                        DirectUtils.directToCategory(this, to, categoryName, "(浏览器)", "浏览器");
                        break;
                    case "help_and_feedback":
                        //帮助与反馈
                        String dataPosition = uri.getQueryParameter("position");
                        int helpAndFeedPosition;
                        // A missing position opens help and feedback at 0, whereas userhome
                        // defaults to -1.
                        if (TextUtils.isEmpty(dataPosition)){
                            helpAndFeedPosition = 0;
                        } else {
                            helpAndFeedPosition = Integer.parseInt(dataPosition);
                        }
                        DirectUtils.directToHelpAndFeedback(this,helpAndFeedPosition);
                        break;
                    case "forum":
                        //论坛
                        DirectUtils.directToForum(this);
                        break;
                    // Unknown hosts open EntranceUtils with an empty bundle and return before
                    // finish, so this activity is not finished here.
                    default:
                        EntranceUtils.jumpActivity(this, new Bundle());
                        return;
                }
            }
        }
        // Reached after every handled host, and also when the URI or its host is missing.
        finish();
    }

    /**
     * Callback given to CheckLoginUtils for upload_video; it opens the video manager with the
     * entities parsed from the URI.
     */
    private void openVideoUpload(VideoLinkEntity videoLinkEntity, SimpleGameEntity gameEntity) {
        DirectUtils.directToVideoManager(this, videoLinkEntity, gameEntity, "(浏览器)", "浏览器");
    }
}
