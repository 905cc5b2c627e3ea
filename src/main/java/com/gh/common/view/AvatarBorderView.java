/*
 * A FrameLayout with three SimpleDraweeViews, drawn in the order they are added. The avatar is
 * inset on every side, the border fills the whole view over it, and the verification icon sits in
 * the bottom-end corner. display loads all three URLs through ImageUtils, then uses visibility to
 * hide the border and the icon when their URL is null or empty.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.ImageUtils;

/**
 * A user's avatar with the chosen border drawn over it and the verification icon at its corner.
 */
public class AvatarBorderView extends FrameLayout {

    private final SimpleDraweeView mAvatar;
    private final SimpleDraweeView mBorder;
    private final SimpleDraweeView mAuth;

    public AvatarBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new SimpleDraweeView(context);
        mBorder = new SimpleDraweeView(context);
        mAuth = new SimpleDraweeView(context);
        // densityDpi/20 equals 8 × density, so the inset is about 8dp. For example, densityDpi 480
        // gives 24 px.
        int inset = context.getResources().getDisplayMetrics().densityDpi / 20;
        LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        avatarParams.setMargins(inset, inset, inset, inset);
        // Because of the add order, the border and the icon draw over the avatar.
        addView(mAvatar, avatarParams);
        addView(mBorder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The icon is a square of twice the inset, 48 px at 480 dpi.
        addView(mAuth, new LayoutParams(inset * 2, inset * 2, Gravity.END | Gravity.BOTTOM));
    }

    /**
     * Shows the avatar, the border (none without a url) and the verification icon (none without).
     */
    public void display(String borderUrl, String iconUrl, String authIconUrl) {
        ImageUtils.INSTANCE.displayImage(mAvatar, iconUrl);
        ImageUtils.INSTANCE.displayImage(mBorder, borderUrl);
        // All three are loaded even with empty URLs; the two lines below hide the empty ones.
        ImageUtils.INSTANCE.displayImage(mAuth, authIconUrl);
        mBorder.setVisibility(borderUrl == null || borderUrl.isEmpty() ? GONE : VISIBLE);
        mAuth.setVisibility(authIconUrl == null || authIconUrl.isEmpty() ? GONE : VISIBLE);
    }
}
