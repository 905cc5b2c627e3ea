package com.gh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gh.assistant.util.PackageUtils;

/**
 * Shares a link with its title and summary. The QQ/WeChat/Weibo share SDKs are not part of this
 * build: the share goes through the system share sheet, which lists those apps when installed.
 */
public class ShareUtils {

    /**
     * Where a share starts from, for the analytics events.
     */
    public enum ShareEntrance {
        game, plugin, tools, web, userHome, shareGh, answerNormal, communityArticle
    }

    private final Context mContext;

    private ShareUtils(Context context) {
        mContext = context;
    }

    /**
     * Despite the name, this returns a new instance on every call and nothing is cached, the same
     * as create.
     */
    public static ShareUtils getInstance(Context context) {
        return new ShareUtils(context);
    }

    public static ShareUtils create(Context context) {
        return new ShareUtils(context);
    }

    public static boolean isQQInstalled(Context context) {
        return PackageUtils.isContain(context, "com.tencent.mobileqq");
    }

    /**
     * The text put in the share: "title summary url", leaving out empty parts.
     */
    static String buildShareText(String shareTitle, String shareSummary, String shareUrl) {
        StringBuilder builder = new StringBuilder();
        // Parts go in the order title, summary, url. Null or empty parts are skipped, with one
        // space between the rest, so ("A", "", "B") gives "A B".
        for (String part : new String[]{shareTitle, shareSummary, shareUrl}) {
            if (TextUtils.isEmpty(part)) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(part);
        }
        return builder.toString();
    }

    public void showShareWindows(Activity activity, View view, String shareUrl, String shareIcon,
                                 String shareTitle, String shareSummary, ShareEntrance entrance, String id) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText(shareTitle, shareSummary, shareUrl));
        // createChooser shows the share sheet every time, even when the user has set a default app
        // for text.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
        // The event is logged when the sheet opens, whether or not the user goes on to share. A
        // null entrance is logged as "".
        MtaHelper.onEvent("分享", "分享入口", entrance == null ? "" : entrance.name());
    }

    public void share(Activity activity, View view, String shareUrl, String shareIcon,
                      String shareTitle, String shareSummary, ShareEntrance entrance, String id) {
        showShareWindows(activity, view, shareUrl, shareIcon, shareTitle, shareSummary, entrance, id);
    }
}
