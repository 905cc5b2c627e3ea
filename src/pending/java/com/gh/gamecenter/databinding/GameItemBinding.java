/*
 * Declares the view handles and bindable variables for the game_item layout and leaves variable
 * handling to a concrete subclass. The constructor receives views already located by the subclass
 * and stores them in the public final fields in parameter order, so a caller must pass views in
 * exactly that order. The static bind entry point resolves the default DataBindingComponent and
 * hands the view and layout id to ViewDataBinding's bind, which builds the concrete binding.
 * Callers then push data through the five abstract setters, each of which in GameItemBindingImpl
 * marks its input dirty and schedules a rebind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.view.GameTagContainerView;
import com.gh.gamecenter.entity.GameEntity;

public abstract class GameItemBinding extends ViewDataBinding {
    public final TextView downloadBtn;
    public final TextView downloadPercentage;
    public final TextView downloadSpeed;
    public final TextView sizeBriefTv;
    public final SimpleDraweeView iconSubscriptIv;
    public final SimpleDraweeView iconIv;
    public final LinearLayout gameInfoLayout;
    public final TextView kaifuTypeTv;
    public final TextView statusTv;
    public final LinearLayout gameNameContainer;
    public final TextView gameOrderTv;
    public final ProgressBar progressBar;
    public final TextView starTv;
    /**
     * title, isUpdate, isSubscribed, showNewBadge and game are protected so the implementation can
     * read them when it rebinds; each stays null until its matching setter runs.
     */
    protected String title;
    public final GameTagContainerView tagContainer;
    protected Boolean isUpdate;
    protected Boolean isSubscribed;
    protected Boolean showNewBadge;
    protected GameEntity game;

    /**
     * The int is ViewDataBinding's count of observed local fields, and the order of the view
     * parameters must match the field assignments below.
     */
    protected GameItemBinding(Object obj,
                              View view,
                              int i,
                              TextView textView,
                              TextView textView2,
                              TextView textView3,
                              TextView textView4,
                              SimpleDraweeView simpleDraweeView,
                              SimpleDraweeView simpleDraweeView2,
                              LinearLayout linearLayout,
                              TextView textView5,
                              TextView textView6,
                              LinearLayout linearLayout2,
                              TextView textView7,
                              ProgressBar progressBar,
                              TextView textView8,
                              GameTagContainerView gameTagContainerView
    ) {
        super(obj, view, i);
        this.downloadBtn = textView;
        this.downloadPercentage = textView2;
        this.downloadSpeed = textView3;
        this.sizeBriefTv = textView4;
        this.iconSubscriptIv = simpleDraweeView;
        this.iconIv = simpleDraweeView2;
        this.gameInfoLayout = linearLayout;
        this.kaifuTypeTv = textView5;
        this.statusTv = textView6;
        this.gameNameContainer = linearLayout2;
        this.gameOrderTv = textView7;
        this.progressBar = progressBar;
        this.starTv = textView8;
        this.tagContainer = gameTagContainerView;
    }

    /**
     * bind goes through inflate with the default component, so a component installed as the
     * DataBindingUtil default is used here.
     */
    public static GameItemBinding bind(View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameItemBinding inflate(View view, Object obj) {
        // The cast holds only when the view was inflated from game_item, because
        // ViewDataBinding.bind builds the binding for the layout id given.
        return (GameItemBinding) bind(obj, view, R.layout.game_item);
    }

    /**
     * In GameItemBindingImpl the game drives the icons, star rating, tags, status and size/brief
     * text.
     */
    public abstract void setGame(GameEntity value);

    public abstract void setTitle(String value);

    public abstract void setIsUpdate(Boolean value);

    public abstract void setIsSubscribed(Boolean value);

    public abstract void setShowNewBadge(Boolean value);
}
