/*
 * Declares the view handles and two bindable variables, a click listener and a list of subject
 * recommendations, for the game_viewpager_item layout. The constructor stores views in parameter
 * order, so a subclass must pass them in that same order. bind builds the concrete binding for the
 * layout using the default component. The variables are protected fields written through abstract
 * setters that a subclass implements.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.base.OnViewClickListener;
import com.gh.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.lightgame.view.scale.ScaleFrameLayout;

import java.util.List;

public abstract class GameViewpagerItemBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    public final LinearLayout bannerInfoLayout;
    public final SimpleDraweeView bannerIv;
    public final TextView bannerTitleTv;
    public final TextView bannerSubtitleTv;
    public final LinearLayout indicatorLayout;
    /**
     * clickListener and subjectList stay null until their setters run; a subclass reads them when
     * it binds.
     */
    protected OnViewClickListener clickListener;
    public final AutoScrollViewPager viewPager;
    public final ScaleFrameLayout scaleLayout;
    protected List<SubjectRecommendEntity> subjectList;
    public final LinearLayout tagLayout;
    public final TextView tagTv;

    protected GameViewpagerItemBinding(Object obj,
                                       View view,
                                       int i,
                                       FrameLayout frameLayout,
                                       LinearLayout linearLayout,
                                       SimpleDraweeView simpleDraweeView,
                                       TextView textView,
                                       TextView textView2,
                                       LinearLayout linearLayout2,
                                       AutoScrollViewPager autoScrollViewPager,
                                       ScaleFrameLayout scaleFrameLayout,
                                       LinearLayout linearLayout3,
                                       TextView textView3
    ) {
        // The int is passed on as ViewDataBinding's count of observed local fields.
        super(obj, view, i);
        this.bannerContainer = frameLayout;
        this.bannerInfoLayout = linearLayout;
        this.bannerIv = simpleDraweeView;
        this.bannerTitleTv = textView;
        this.bannerSubtitleTv = textView2;
        this.indicatorLayout = linearLayout2;
        this.viewPager = autoScrollViewPager;
        this.scaleLayout = scaleFrameLayout;
        this.tagLayout = linearLayout3;
        this.tagTv = textView3;
    }

    public static GameViewpagerItemBinding bind(View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameViewpagerItemBinding inflate(View view, Object obj) {
        // The cast holds only for a view inflated from game_viewpager_item.
        return (GameViewpagerItemBinding) bind(obj, view, R.layout.game_viewpager_item);
    }

    public abstract void setClickListener(OnViewClickListener clickListener2);

    public abstract void setSubjectList(List<SubjectRecommendEntity> value);
}
