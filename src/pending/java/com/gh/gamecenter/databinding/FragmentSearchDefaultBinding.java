/*
 * Abstract binding for the default search layout. It exposes nine views (title, history and
 * hot-word flex layouts with their height-limited wrappers, a recommendation list, a clear-history
 * label and an empty label) and three bindable Boolean flags. A subclass supplies the views
 * through the constructor and implements the three setters.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.view.LimitHeightLinearLayout;
import com.google.android.flexbox.FlexboxLayout;

public abstract class FragmentSearchDefaultBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final FlexboxLayout historyLayout;

    @NonNull
    public final LimitHeightLinearLayout historyScroll;

    @NonNull
    public final TextView hotWordsTitleTv;

    @NonNull
    public final RecyclerView recommendRecyclerView;

    @NonNull
    public final FlexboxLayout hotWordsLayout;

    @NonNull
    public final LimitHeightLinearLayout hotWordsScroll;

    @NonNull
    public final TextView clearHistoryTv;

    @NonNull
    public final TextView emptyTv;

    /**
     * Boxed, so each flag can hold null as well as true or false. The abstract setters below are
     * the declared way to change these flags.
     */
    @Bindable
    protected Boolean mHasHistory;

    @Bindable
    protected Boolean mHasHotWords;

    @Bindable
    protected Boolean mHasRecommend;

    /**
     * Stores the views exactly as the subclass passes them; the argument order must match the
     * field order of the parameters.
     */
    protected FragmentSearchDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleTv, FlexboxLayout historyLayout,
      LimitHeightLinearLayout historyScroll, TextView hotWordsTitleTv,
      RecyclerView recommendRecyclerView, FlexboxLayout hotWordsLayout,
      LimitHeightLinearLayout hotWordsScroll, TextView clearHistoryTv, TextView emptyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.historyLayout = historyLayout;
        this.historyScroll = historyScroll;
        this.hotWordsTitleTv = hotWordsTitleTv;
        this.recommendRecyclerView = recommendRecyclerView;
        this.hotWordsLayout = hotWordsLayout;
        this.hotWordsScroll = hotWordsScroll;
        this.clearHistoryTv = clearHistoryTv;
        this.emptyTv = emptyTv;
    }

    public static FragmentSearchDefaultBinding bind(@NonNull View view) {
        // Uses the application-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchDefaultBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        // The view must be the root of fragment_search_default for the cast to this type to
        // succeed.
        return (FragmentSearchDefaultBinding)bind(bindingComponent, view, R.layout.fragment_search_default);
    }

    /**
     * Implementations are expected to store the value and request a rebind, like the setters in
     * the other binding implementations here.
     */
    public abstract void setHasHistory(@Nullable Boolean hasHistory);

    public abstract void setHasHotWords(@Nullable Boolean hasHotWords);

    public abstract void setHasRecommend(@Nullable Boolean hasRecommend);
}
