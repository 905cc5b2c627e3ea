/*
 * Abstract binding for a game comment log item. It exposes eight views: root, expandable content
 * text, rating bar, time, avatar, game icon, reply container and reply text. It also holds one
 * bindable RatingComment, whose setter a subclass implements to push the comment into those views.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.view.ExpandTextView;
import com.gh.common.view.materialratingbar.MaterialRatingBar;
import com.gh.gamecenter.entity.RatingComment;

public abstract class GameCommentLogItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout commentRoot;

    @NonNull
    public final ExpandTextView contentTv;

    @NonNull
    public final MaterialRatingBar ratingBar;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final SimpleDraweeView gameIconImage;

    @NonNull
    public final RelativeLayout replyContainer;

    @NonNull
    public final TextView replyTv;

    /**
     * The single bound variable. Subclasses read it during binding, and setRatingComment is the
     * declared way to replace it.
     */
    @Bindable
    protected RatingComment mRatingComment;

    /**
     * The stored views must arrive in this parameter order; the order is fixed by the subclass's
     * slot casts.
     */
    protected GameCommentLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout commentRoot, ExpandTextView contentTv, MaterialRatingBar ratingBar,
      TextView timeTv, SimpleDraweeView avatarImage, SimpleDraweeView gameIconImage,
      RelativeLayout replyContainer, TextView replyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentRoot = commentRoot;
        this.contentTv = contentTv;
        this.ratingBar = ratingBar;
        this.timeTv = timeTv;
        this.avatarImage = avatarImage;
        this.gameIconImage = gameIconImage;
        this.replyContainer = replyContainer;
        this.replyTv = replyTv;
    }

    /**
     * Accepts null, so implementations must handle a missing comment when they bind.
     */
    public abstract void setRatingComment(@Nullable RatingComment ratingComment);

    public static GameCommentLogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameCommentLogItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        // The view must be the root of game_comment_log_item.
        return (GameCommentLogItemBinding)bind(bindingComponent, view, R.layout.game_comment_log_item);
    }
}
