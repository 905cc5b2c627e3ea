/*
 * Abstract binding for a game column collection list layout. It exposes a header image and a list
 * RecyclerView, and binds to an existing root view through the static methods.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;

public abstract class GameColumnCollectionListBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView headerImage;

    @NonNull
    public final RecyclerView listRecyclerView;

    /**
     * The subclass passes both views in; they are stored unchanged in final public fields.
     */
    protected GameColumnCollectionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView headerImage, RecyclerView listRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImage = headerImage;
        this.listRecyclerView = listRecyclerView;
    }

    public static GameColumnCollectionListBinding bind(@NonNull View view) {
        // Uses the application-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameColumnCollectionListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        // The view has to be the root of game_column_collection_list for this cast to succeed.
        return (GameColumnCollectionListBinding)bind(bindingComponent, view, R.layout.game_column_collection_list);
    }
}
