/*
 * Looks up a rating comment row's ten views once under the root given to bind and exposes them as
 * final fields; it holds no data and fills nothing, so text, stars and listeners are set by its
 * users.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gh.common.view.AvatarBorderView;
import com.gh.common.view.ExpandTextView;
import com.gh.gamecenter.R;

/**
 * Binding of rating_comment_item: a rating comment's author, stars, text and time, its like and
 * reply counts (each in its tappable container) and the divider under it.
 */
public class RatingCommentItemBinding {

    private final View root;
    public final AvatarBorderView userIcon;
    public final TextView userName;
    public final RatingBar star;
    public final ExpandTextView content;
    public final TextView time;
    public final View likeContainer;
    public final TextView likeCount;
    public final View replyContainer;
    public final TextView replyCount;
    public final View line;

    /**
     * Private, so bind is the only way to build one; an id missing from the layout leaves its
     * field null.
     */
    private RatingCommentItemBinding(View root) {
        this.root = root;
        userIcon = root.findViewById(R.id.user_icon);
        userName = root.findViewById(R.id.user_name);
        star = root.findViewById(R.id.star);
        content = root.findViewById(R.id.content);
        time = root.findViewById(R.id.time);
        likeContainer = root.findViewById(R.id.like_container);
        likeCount = root.findViewById(R.id.like_count);
        replyContainer = root.findViewById(R.id.reply_container);
        replyCount = root.findViewById(R.id.reply_count);
        line = root.findViewById(R.id.line);
    }

    /**
     * Makes a new binding on every call, redoing all ten lookups.
     */
    public static RatingCommentItemBinding bind(View root) {
        return new RatingCommentItemBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
