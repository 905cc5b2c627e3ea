/*
 * Abstract binding for the photo poster layout. It exposes the layout's single RecyclerView and
 * offers static bind methods that attach to a view that is already inflated.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;

public abstract class FragmentPhotoPosterBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView posterRecyclerView;

    protected FragmentPhotoPosterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView posterRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.posterRecyclerView = posterRecyclerView;
    }

    public static FragmentPhotoPosterBinding bind(@NonNull View view) {
        // Uses the application-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPhotoPosterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        // The view must be the root of fragment_photo_poster; otherwise the binding cannot be
        // created as this type.
        return (FragmentPhotoPosterBinding)bind(bindingComponent, view, R.layout.fragment_photo_poster);
    }
}
