/*
 * Stacks two Fresco image views in one FrameLayout. The icon fills the frame, and the badge view
 * is added after it, so it draws above the icon as a 16dp square pinned to the top end corner.
 * Each displayGameIcon call loads both addresses and hides the badge view when its address is null
 * or empty.
 */
package com.gh.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.util.DisplayUtils;

/**
 * A game's icon with its subscript badge (an image too) in the top right corner, shown only when
 * the game has one.
 */
public class GameIconView extends FrameLayout {

    private final SimpleDraweeView mIcon;
    private final SimpleDraweeView mSubscript;

    public GameIconView(Context context) {
        this(context, null);
    }

    public GameIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new SimpleDraweeView(context);
        // Until the icon address loads, the frame shows the placeholder colour rather than staying
        // blank.
        mIcon.getHierarchy().setPlaceholderImage(R.color.placeholder_bg);
        addView(mIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The badge size is converted from dp so that it keeps the same physical size on screens
        // of any density.
        int badge = DisplayUtils.dip2px(context, 16);
        mSubscript = new SimpleDraweeView(context);
        addView(mSubscript, new LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
    }

    public void displayGameIcon(String icon, String iconSubscript) {
        mIcon.setImageURI(icon);
        mSubscript.setVisibility(TextUtils.isEmpty(iconSubscript) ? View.GONE : View.VISIBLE);
        mSubscript.setImageURI(iconSubscript);
    }
}
