/*
 * Looks up the eight action-bar views once under the root passed to bind and exposes them as final
 * fields; it sets no text or listener itself.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gh.gamecenter.R;

/**
 * Binding of layout_answer_detail_bottom, the answer page's action bar: the views by id.
 */
public class LayoutAnswerDetailBottomBinding {

    public final View containerControl;
    public final ImageView ivLike;
    public final TextView tvLike;
    public final ImageView ivDislike;
    public final ImageView ivComment;
    public final TextView tvCommentCount;
    public final ImageView ivCollect;
    public final TextView tvCollect;

    /**
     * The root is not stored and there is no getRoot, so a caller that needs it must keep its own
     * reference; any id missing from the layout leaves its field null.
     */
    private LayoutAnswerDetailBottomBinding(View root) {
        containerControl = root.findViewById(R.id.container_control);
        ivLike = root.findViewById(R.id.iv_like);
        tvLike = root.findViewById(R.id.tv_like);
        ivDislike = root.findViewById(R.id.iv_dislike);
        ivComment = root.findViewById(R.id.iv_comment);
        tvCommentCount = root.findViewById(R.id.tv_comment_count);
        ivCollect = root.findViewById(R.id.iv_collect);
        tvCollect = root.findViewById(R.id.tv_collect);
    }

    public static LayoutAnswerDetailBottomBinding bind(View root) {
        return new LayoutAnswerDetailBottomBinding(root);
    }
}
