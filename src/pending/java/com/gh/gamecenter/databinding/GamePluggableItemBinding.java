/*
 * Exposes the handles of the game_pluggable_item layout: an included game_item binding and a text
 * view. The constructor registers the included binding as contained, and bind resolves the default
 * component to build the concrete binding for this layout id.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public abstract class GamePluggableItemBinding extends ViewDataBinding {
    public final GameItemBinding gameItem;
    public final TextView neverRemindTv;

    protected GamePluggableItemBinding(Object obj,
                                       View view,
                                       int i,
                                       GameItemBinding gameItemBinding,
                                       TextView textView
    ) {
        super(obj, view, i);
        this.gameItem = gameItemBinding;
        // Registering the contained binding makes the child's rebind requests go through this
        // binding.
        setContainedBinding(this.gameItem);
        this.neverRemindTv = textView;
    }

    public static GamePluggableItemBinding bind(View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamePluggableItemBinding inflate(View view, Object obj) {
        // The cast holds only when the view was inflated from game_pluggable_item.
        return (GamePluggableItemBinding) bind(
                obj, view, R.layout.game_pluggable_item);
    }
}
