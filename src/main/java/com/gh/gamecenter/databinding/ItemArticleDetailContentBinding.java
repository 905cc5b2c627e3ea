/*
 * Wraps an inflated article content row: every view is looked up by id once at construction, after
 * which setItem writes the article's title and author name into two of them.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.view.AvatarBorderView;
import com.gh.common.view.RichEditor;
import com.gh.gamecenter.qa.entity.ArticleDetailEntity;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding of item_article_detail_content (an article's content row): the views by id, and the
 * article whose title and author name fill it.
 */
public class ItemArticleDetailContentBinding {

    /**
     * Kept only so getRoot can return the view this binding was made from.
     */
    private final View root;
    public final TextView titleTv;
    public final AvatarBorderView userAvatar;
    public final TextView userNameTv;
    public final SimpleDraweeView badgeIv;
    public final TextView badgeTv;
    public final TextView followBtn;
    public final TextView releaseTimeTv;
    public final RichEditor richEditor;
    public final FlexboxLayout tagsContainer;
    public final View likeContainer;
    public final ImageView likeIv;
    public final TextView likeTv;
    public final View dislikeContainer;
    public final ImageView dislikeIv;
    public final View starContainer;
    public final ImageView starIv;
    public final TextView starTv;
    public final View shareContainer;
    /**
     * Null until setItem is called; getItem returns it as stored.
     */
    private ArticleDetailEntity item;

    /**
     * Private, so bind is the way in; all 18 lookups run here once, and any id the layout lacks
     * leaves its field null.
     */
    private ItemArticleDetailContentBinding(View root) {
        this.root = root;
        titleTv = root.findViewById(R.id.title_tv);
        userAvatar = root.findViewById(R.id.user_avatar);
        userNameTv = root.findViewById(R.id.user_name_tv);
        badgeIv = root.findViewById(R.id.badge_iv);
        badgeTv = root.findViewById(R.id.badge_tv);
        followBtn = root.findViewById(R.id.follow_btn);
        releaseTimeTv = root.findViewById(R.id.release_time_tv);
        richEditor = root.findViewById(R.id.rich_editor);
        tagsContainer = root.findViewById(R.id.tags_container);
        likeContainer = root.findViewById(R.id.like_container);
        likeIv = root.findViewById(R.id.like_iv);
        likeTv = root.findViewById(R.id.like_tv);
        dislikeContainer = root.findViewById(R.id.dislike_container);
        dislikeIv = root.findViewById(R.id.dislike_iv);
        starContainer = root.findViewById(R.id.star_container);
        starIv = root.findViewById(R.id.star_iv);
        starTv = root.findViewById(R.id.star_tv);
        shareContainer = root.findViewById(R.id.share_container);
    }

    /**
     * Each call builds a new binding and repeats every lookup; nothing is cached on the view, so
     * binding the same view twice gives two independent objects.
     */
    public static ItemArticleDetailContentBinding bind(View view) {
        return new ItemArticleDetailContentBinding(view);
    }

    public View getRoot() {
        return root;
    }

    public ArticleDetailEntity getItem() {
        return item;
    }

    /**
     * Needs a non-null item whose getUser() is non-null, since both are dereferenced. The item is
     * stored first, then only titleTv and userNameTv are written; the avatar, badge, counts, tags
     * and other views keep whatever they showed before.
     */
    public void setItem(ArticleDetailEntity item) {
        this.item = item;
        titleTv.setText(item.getTitle());
        userNameTv.setText(item.getUser().getName());
    }
}
