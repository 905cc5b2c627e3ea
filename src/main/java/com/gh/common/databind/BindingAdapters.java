package com.gh.common.databind;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.NumberUtils;

/**
 * What the layouts' bindings set on their views: visibility, images, counts and unread badges.
 */
public class BindingAdapters {

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        ImageUtils.INSTANCE.displayImage(view, url);
    }

    public static void setCountText(TextView view, int count) {
        view.setText(NumberUtils.formatNumber(count));
    }

    /**
     * An unread count shows only above zero.
     */
    public static void setUnreadCount(TextView view, int count) {
        // The text is set even when the view is hidden. Zero and negative counts hide it.
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
