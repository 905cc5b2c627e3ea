/*
 * Connects a GameDetailFragment to the views of its inflated layout. The constructor fills each
 * view field of the fragment from the source view by id, and it routes clicks on the no-connection
 * view and the kaifu hint view to the fragment's onClick. unbind reverses this work. Ids come from
 * two R classes: com.gh.assistant.R, which is imported, and com.gh.gamecenter.R, which is written
 * out in full. The two clickable views are also kept in this binding's own fields, so unbind can
 * still remove their listeners after the fragment's fields are set to null.
 */
package com.gh.gamecenter.gamedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.gh.common.view.FlexLinearLayout;
import com.gh.common.view.GameIconView;
import com.gh.common.view.TabIndicatorView;
import com.gh.gamecenter.gamedetail.video.TopVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lightgame.view.NoScrollableViewPager;

public final class GameDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind uses null here to mean the
   * bindings are already cleared.
   */
  private GameDetailFragment target;

  /**
   * Kept apart from target.mNoConnection because unbind sets that field to null before it removes
   * this view's listener.
   */
  private View noConnectionView;

  private View kaifuHintView;

  /**
   * target is final so the anonymous click listeners below can capture it; each listener holds a
   * reference to the fragment until it is removed.
   */
  public GameDetailFragment_ViewBinding(final GameDetailFragment target, View source) {
    this.target = target;

    target.mTitleTv = Utils.b(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mGameIconSmall = Utils.b(source, com.gh.gamecenter.R.id.gamedetail_thumb_small, "field 'mGameIconSmall'",
        GameIconView.class);
    target.mViewPager = Utils.b(source, com.gh.gamecenter.R.id.gamedetail_vp, "field 'mViewPager'",
        NoScrollableViewPager.class);
    // findRequiredView throws if the source view has no view with this id; the quoted text names
    // the field in that error message.
    target.mLoading = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoading'");
    // The chained assignment stores one view in both the fragment's field and this binding's
    // field, and the fragment's onClick receives that view.
    noConnectionView = target.mNoConnection = Utils.findRequiredView(source, R.id.reuse_no_connection,
        "field 'mNoConnection' and method 'onClick'");
    // The debouncing listener ignores a quick repeat click until it re-enables, so a double tap
    // calls onClick only once.
    noConnectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGameIcon = Utils.b(source, com.gh.gamecenter.R.id.gamedetail_iv_thumb, "field 'mGameIcon'", GameIconView.class);
    target.mGameName = Utils.b(source, com.gh.gamecenter.R.id.gamedetail_tv_name, "field 'mGameName'", TextView.class);
    target.ratingScoreAverage = Utils.b(source, com.gh.gamecenter.R.id.rating_score_average, "field 'ratingScoreAverage'", TextView.class);
    target.ratingScoreContainer = Utils.findRequiredView(source, com.gh.gamecenter.R.id.rating_score_container, "field 'ratingScoreContainer'");
    target.mAppBarLayout = Utils.b(source, com.gh.gamecenter.R.id.gamedetail_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // This view shares onClick with the no-connection view, so onClick has to tell the two apart
    // by the View it is passed.
    kaifuHintView = target.mKaifuHint = Utils.findRequiredView(source, com.gh.gamecenter.R.id.gamedetail_kaifu_hint,
        "field 'mKaifuHint' and method 'onClick'");
    kaifuHintView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoneDataView = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'mNoneDataView'");
    target.mNoneDataTv = Utils.b(source, com.gh.gamecenter.R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
    target.mListSkeleton = Utils.findRequiredView(source, com.gh.gamecenter.R.id.list_skeleton, "field 'mListSkeleton'");
    target.mToolbar = Utils.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTopVideoView = Utils.b(source, R.id.player, "field 'mTopVideoView'", TopVideoView.class);
    target.mVideoPlaceholder = Utils.findRequiredView(source, com.gh.gamecenter.R.id.video_placeholder, "field 'mVideoPlaceholder'");
    target.mErrorToolbar = Utils.b(source, R.id.normal_toolbar, "field 'mErrorToolbar'", Toolbar.class);
    target.mErrorToolbarContainer = Utils.findRequiredView(source, com.gh.gamecenter.R.id.error_toolbar_container, "field 'mErrorToolbarContainer'");
    target.mTabLayout = Utils.b(source, com.gh.gamecenter.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mTabContainer = Utils.findRequiredView(source, com.gh.gamecenter.R.id.gamedetail_tabbar, "field 'mTabContainer'");
    target.mToolbarGapView = Utils.findRequiredView(source, com.gh.gamecenter.R.id.toolbarGapView, "field 'mToolbarGapView'");
    target.mTabIndicatorView = Utils.b(source, com.gh.gamecenter.R.id.tab_indicator, "field 'mTabIndicatorView'", TabIndicatorView.class);
    target.mGameTagView = Utils.b(source, com.gh.gamecenter.R.id.gamedetail_gametag, "field 'mGameTagView'", FlexLinearLayout.class);
    target.gameDetailRankLl = Utils.b(source, com.gh.gamecenter.R.id.gameDetailRankLl, "field 'gameDetailRankLl'", LinearLayout.class);
    target.gameDetailRankTv = Utils.b(source, com.gh.gamecenter.R.id.gameDetailRankTv, "field 'gameDetailRankTv'", TextView.class);
    target.gameBigEvent = Utils.b(source, com.gh.gamecenter.R.id.gameBigEvent, "field 'gameBigEvent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local first, because the field is cleared before the fragment's views
    // are released.
    GameDetailFragment target = this.target;
    // A second unbind call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mGameIconSmall = null;
    target.mViewPager = null;
    target.mLoading = null;
    target.mNoConnection = null;
    target.mGameIcon = null;
    target.mGameName = null;
    target.ratingScoreAverage = null;
    target.ratingScoreContainer = null;
    target.mAppBarLayout = null;
    target.mKaifuHint = null;
    target.mNoneDataView = null;
    target.mNoneDataTv = null;
    target.mListSkeleton = null;
    target.mToolbar = null;
    target.mTopVideoView = null;
    target.mVideoPlaceholder = null;
    target.mErrorToolbar = null;
    target.mErrorToolbarContainer = null;
    target.mTabLayout = null;
    target.mTabContainer = null;
    target.mToolbarGapView = null;
    target.mTabIndicatorView = null;
    target.mGameTagView = null;
    target.gameDetailRankLl = null;
    target.gameDetailRankTv = null;
    target.gameBigEvent = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer keep the fragment reachable.
    noConnectionView.setOnClickListener(null);
    noConnectionView = null;

    kaifuHintView.setOnClickListener(null);
    kaifuHintView = null;
  }
}
