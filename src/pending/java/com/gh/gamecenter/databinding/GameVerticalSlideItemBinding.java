/*
 * Holds the single RecyclerView handle of the game_vertical_slide_item layout, which declares no
 * variables. bind resolves the default component and builds the concrete binding for that layout
 * id.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;

public abstract class GameVerticalSlideItemBinding extends ViewDataBinding {
    public final RecyclerView slideRv;

    protected GameVerticalSlideItemBinding(Object obj,
                                           View view,
                                           int i,
                                           RecyclerView recyclerView
    ) {
        super(obj, view, i);
        this.slideRv = recyclerView;
    }

    public static GameVerticalSlideItemBinding bind(View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameVerticalSlideItemBinding inflate(View view, Object obj) {
        // The cast requires the view to have been inflated from game_vertical_slide_item.
        return (GameVerticalSlideItemBinding) bind(
                obj, view, R.layout.game_vertical_slide_item);
    }
}
