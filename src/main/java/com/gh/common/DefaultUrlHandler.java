package com.gh.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Decides what happens to a link opened inside the app's web pages or read from a package.
 * http(s) and in-page links (about:, javascript:, data:, blob:) are left to the WebView. Any
 * other scheme is an app link: it goes to this app's own handler (SkipActivity, which takes the
 * app's scheme), else to any installed app that takes it; such a link counts as handled even
 * when nothing takes it, so the page does not show an error for it.
 */
public class DefaultUrlHandler {

    static boolean isWebUrl(String scheme) {
        return "http".equals(scheme) || "https".equals(scheme) || "about".equals(scheme)
                || "javascript".equals(scheme) || "data".equals(scheme) || "blob".equals(scheme);
    }

    public static boolean interceptUrl(Context context, String url, String entrance) {
        if (TextUtils.isEmpty(url)) return false;
        // Trimmed so that leading spaces do not hide the scheme. Schemes are case-insensitive,
        // hence the lowercasing.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() == null ? null : uri.getScheme().toLowerCase();
        // A link without a scheme, such as a relative one, stays with the WebView.
        if (scheme == null || isWebUrl(scheme)) return false;

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("entrance", entrance);
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This app is tried first, so links in its own scheme stay in the app even when another
        // app also takes them.
        Intent own = new Intent(intent).setPackage(context.getPackageName());
        try {
            if (own.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(own);
            } else if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }
}
