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
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.SettingsEntity;

/**
 * Opens the page a link or a type names.
 */
public class DirectUtils {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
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
            qq = settings == null || settings.getSupport() == null ? null : settings.getSupport().getQq();
        }
        if (TextUtils.isEmpty(qq)) return;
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
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey)));
    }

    public static void directToWebView(Context context, String url, String entrance) {
        start(context, WebActivity.getWebIntent(context, url, true));
    }

    /**
     * Opens the Douyin user's page in the Douyin app.
     */
    public static void directToDouyin(Context context, String userId) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://user/profile/" + userId)));
    }

    public static void directToExternalBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a link by its type: "web" in the app's browser, "browser" in the system one, "qq"
     * and "qqqun"/"qqgroup" in QQ; any other type is tried as an app link.
     */
    public static void directToLinkPage(Context context, String type, String link, String text, String entrance, String path) {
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
                DefaultUrlHandler.interceptUrl(context, link, entrance);
                break;
        }
    }

    public static void directToLinkPage(Context context, LinkEntity linkEntity, String entrance, String path) {
        if (linkEntity == null) return;
        directToLinkPage(context, linkEntity.getType(), linkEntity.getLink(), linkEntity.getText(), entrance, path);
    }

    /**
     * Pages this app does not hold (a user's home, badge wall, a community) are opened in the
     * installed 光环助手 app; where it is missing or too old, it is offered for install.
     */
    private static void directToGhApp(Context context, String to, String key, String value, String entrance) {
        if (CheckAppInstalled.isAppInstalled(context, "com.gh.gamecenter") >= 2.2) {
            Intent intent = new Intent("com.gh.gamecenter.ACTIVITYSKIP");
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtra("from", "光环助手mini");
            intent.putExtra("to", to);
            intent.putExtra(key, value);
            intent.putExtra("entrance", entrance);
            context.sendBroadcast(intent);
        } else {
            DialogUtils.showWarningDialog(context, "提示", "查看该内容需要先安装光环助手2.2以上版本！",
                    "暂不安装", "立即安装", () -> AssetsUtils.installGh(context), null);
        }
    }

    public static void directToHomeActivity(Context context, String userId, String entrance, String path) {
        directToGhApp(context, "UserHomeActivity", "userId", userId, ToolBarActivity.mergeEntranceAndPath(entrance, path));
    }

    public static void directToBadgeWall(Context context, String userId, String name, String icon) {
        directToGhApp(context, "BadgeWallActivity", "userId", userId, name);
    }

    public static void openCommunity(Context context, String communityId, String entrance) {
        directToGhApp(context, "CommunityActivity", "communityId", communityId, entrance);
    }

    public static void directToUserHome(Context context, String userId, String entrance, String path) {
        directToHomeActivity(context, userId, entrance, path);
    }

    public static void directToCommunity(Context context, CommunityEntity community) {
        directToGhApp(context, "CommunityActivity", "communityId", community == null ? "" : community.getId(), "光环助手mini");
    }

    public static void directToVideoDetail(Context context, String videoId, String location, String source) {
        directToGhApp(context, "VideoDetailActivity", "videoId", videoId, source);
    }
}
