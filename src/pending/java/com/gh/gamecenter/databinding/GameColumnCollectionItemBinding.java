/*
 * Abstract binding for a game column collection item layout. It holds a single cover image view
 * and offers static bind methods for an existing view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;

public abstract class GameColumnCollectionItemBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView coverImage;

    protected GameColumnCollectionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView coverImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
    }

    public static GameColumnCollectionItemBinding bind(@NonNull View view) {
        // Uses the application-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameColumnCollectionItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        // Succeeds only for a view that is the root of game_column_collection_item.
        return (GameColumnCollectionItemBinding)bind(bindingComponent, view, R.layout.game_column_collection_item);
    }
}
