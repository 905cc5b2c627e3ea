/*
 * Builds intents that open WebFragment inside this NormalActivity. Each builder puts the page's
 * url and options in a bundle and passes it through getTargetIntent. The fixed pages all go
 * through createIntent with title completion turned on. setPageTitle passes a title on to the
 * toolbar.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovio.assistant.fragment.WebFragment;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.ToolBoxEntity;

/**
 * Hosts WebFragment for a web page outside the home tabs; the bundle keys are the ones
 * WebFragment reads.
 */
public class WebActivity extends NormalActivity {

    /**
     * Sets only url and completion_title; other keys, such as gameName, are left out of the
     * bundle.
     */
    public static Intent createIntent(Context context, String url, boolean completionTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("completion_title", completionTitle);
        return getTargetIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    /**
     * Gives the same intent createIntent gives for the same arguments.
     */
    public static Intent getWebIntent(Context context, String url, boolean completionTitle) {
        return createIntent(context, url, completionTitle);
    }

    /**
     * Adds the game name and open_native_page to the keys that createIntent sets.
     */
    public static Intent getWebIntent(Context context, String url, String gameName, boolean openNativePage, boolean completionTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("gameName", gameName);
        bundle.putBoolean("open_native_page", openNativePage);
        bundle.putBoolean("completion_title", completionTitle);
        return getTargetIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    /**
     * A followed game's news article shown from its link; the news id lets the page load its
     * comment count.
     */
    public static Intent createNewsIntent(Context context, ConcernEntity concernEntity, String entrance) {
        // Unlike the other builders here, this one sets no completion_title but does put entrance
        // and newsId in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("url", concernEntity.getLink());
        bundle.putString("gameName", concernEntity.getGameName());
        bundle.putString("newsId", concernEntity.getId());
        bundle.putString("entrance", entrance);
        return getTargetIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    /**
     * A tool's page, titled with its name, with the share and collect menu of tools.
     */
    public static Intent getToolBoxIntent(Context context, ToolBoxEntity toolBoxEntity, boolean completionTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url", toolBoxEntity.getUrl());
        bundle.putString("gameName", toolBoxEntity.getName());
        // isTools marks the page as a tool's page, and the whole ToolBoxEntity travels as a
        // Parcelable alongside its url and name.
        bundle.putBoolean("isTools", true);
        bundle.putParcelable("ToolBoxEntity", toolBoxEntity);
        bundle.putBoolean("completion_title", completionTitle);
        return getTargetIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getUserProtocolIntent(Context context) {
        // Each fixed page below is a createIntent with completion_title true; they differ only in
        // their url.
        return createIntent(context, "https://resource.example/page/user_protocol/mini_disclaimer.html", true);
    }

    public static Intent getUploadPolicyIntent(Context context) {
        return createIntent(context, "https://resource.example/page/video_upload_policy/mini_video_upload_policy.html", true);
    }

    public static Intent getPrivacyPolicyIntent(Context context) {
        return createIntent(context, "https://resource.example/page/privacy_policies/mini_privacy_policies.html", true);
    }

    public static Intent getAboutBottomIntent(Context context) {
        return createIntent(context, "https://resource.example/page/about/mini_about.html", true);
    }

    public static Intent getDeveloperProtocolIntent(Context context) {
        return createIntent(context, "https://resource.example/page/developer_protocol/mini_developer_protocol.html", true);
    }

    public static Intent getCopyrightDetailIntent(Context context) {
        return createIntent(context, "https://resource.example/page/copyright/mini_copyright.html", true);
    }

    public void setPageTitle(String title) {
        setToolbarTitle(title);
    }
}
