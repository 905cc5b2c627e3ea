/*
 * Looks up the forum detail page's views once in the constructor and holds the forum shown in the
 * header. setForumDetail stores the forum and asks data binding for a rebind. On the next frame
 * the library runs executeBindings, which writes the forum's name, the follow label and the zone
 * link's visibility. Setting a forum is the only way this class changes the header.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.ForumDetailEntity;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of fragment_forum_detail: the views by id, and the forum whose name, follow state and
 * zone link the header shows.
 */
public class FragmentForumDetailBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TextView titleTv;
    public final GameIconView forumThumbSmall;
    public final GameIconView forumThumbBig;
    public final View forumContainer;
    public final ConstraintLayout headContainer;
    public final SimpleDraweeView coverImg;
    public final TextView forumNameTv;
    public final TextView followTv;
    public final LinearLayout avatarList;
    public final RecyclerView forumTopContentRv;
    public final LinearLayout tabContainer;
    public final LinearLayout filterContainer;
    public final TextView forumFilter;
    public final ImageView filterArrow;
    public final View communityEdit;
    /**
     * Kept private: only executeBindings shows or hides it, depending on whether the forum has a
     * zone.
     */
    private final View gameZoneTv;
    private ForumDetailEntity mForumDetail;

    public FragmentForumDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that there are no observable fields to watch, so only
        // requestRebind schedules a new binding.
        super(bindingComponent, root, 0);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        toolbar = root.findViewById(R.id.toolbar);
        titleTv = root.findViewById(R.id.titleTv);
        forumThumbSmall = root.findViewById(R.id.forumThumbSmall);
        forumThumbBig = root.findViewById(R.id.forumThumbBig);
        forumContainer = root.findViewById(R.id.forumContainer);
        headContainer = root.findViewById(R.id.headContainer);
        coverImg = root.findViewById(R.id.coverImg);
        forumNameTv = root.findViewById(R.id.forumNameTv);
        followTv = root.findViewById(R.id.followTv);
        avatarList = root.findViewById(R.id.avatarList);
        forumTopContentRv = root.findViewById(R.id.forumTopContentRv);
        tabContainer = root.findViewById(R.id.tabContainer);
        filterContainer = root.findViewById(R.id.filterContainer);
        forumFilter = root.findViewById(R.id.forumFilter);
        filterArrow = root.findViewById(R.id.filterArrow);
        communityEdit = root.findViewById(R.id.community_edit);
        gameZoneTv = root.findViewById(R.id.gameZoneTv);
    }

    public ForumDetailEntity getForumDetail() {
        return mForumDetail;
    }

    public void setForumDetail(ForumDetailEntity forumDetail) {
        mForumDetail = forumDetail;
        requestRebind();
    }

    /**
     * Returns true whenever a forum is set, not only after a change.
     */
    @Override
    public boolean hasPendingBindings() {
        return mForumDetail != null;
    }

    @Override
    protected void executeBindings() {
        forumNameTv.setText(mForumDetail.getName());
        // The label follows getMe().isFollower(): true gives forum_followed, false gives
        // forum_follow. getMe() must not return null.
        followTv.setText(mForumDetail.getMe().isFollower() ? R.string.forum_followed : R.string.forum_follow);
        // A null zone hides gameZoneTv with GONE, so it takes up no space; any non-null zone shows
        // it.
        gameZoneTv.setVisibility(mForumDetail.getZone() == null ? View.GONE : View.VISIBLE);
    }
}
