/*
 * Wraps a rating reply row: bind looks up its nine views, and setReply stores the reply and writes
 * only its time, leaving the author, badge, text and buttons to the caller.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.RatingReplyEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Binding of rating_reply_item: a reply's author (avatar, name, badge), text and time, and its
 * reply and menu buttons.
 */
public class RatingReplyItemBinding {

    private final View root;
    public final View container;
    public final AvatarBorderView userIcon;
    public final TextView userName;
    public final SimpleDraweeView sdvUserBadge;
    public final TextView tvBadgeName;
    public final TextView content;
    public final TextView time;
    public final View replyButton;
    public final View moreButton;
    private RatingReplyEntity reply;

    private RatingReplyItemBinding(View root) {
        this.root = root;
        container = root.findViewById(R.id.container);
        userIcon = root.findViewById(R.id.user_icon);
        userName = root.findViewById(R.id.user_name);
        sdvUserBadge = root.findViewById(R.id.sdv_user_badge);
        tvBadgeName = root.findViewById(R.id.tv_badge_name);
        content = root.findViewById(R.id.content);
        time = root.findViewById(R.id.time);
        replyButton = root.findViewById(R.id.reply_button);
        moreButton = root.findViewById(R.id.more_button);
    }

    public static RatingReplyItemBinding bind(View root) {
        return new RatingReplyItemBinding(root);
    }

    public View getRoot() {
        return root;
    }

    public RatingReplyEntity getReply() {
        return reply;
    }

    public void setReply(RatingReplyEntity reply) {
        this.reply = reply;
        // getTime() is multiplied by 1000, so it is read as seconds since the epoch: 90 becomes
        // 90,000 ms, shown as 1970-01-01 00:01 when the default zone is UTC. Locale.CHINA fixes
        // the locale, but the zone is still the device default; a null reply passes null, which
        // clears the text.
        time.setText(reply == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(reply.getTime() * 1000)));
    }
}
