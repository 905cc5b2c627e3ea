/*
 * Abstract binding for the video poster layout. It exposes a custom crop image view and a
 * RecyclerView, and provides static bind methods for a view that is already inflated.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.view.CropImageCustom;

public abstract class FragmentVideoPosterBinding extends ViewDataBinding {

    @NonNull
    public final CropImageCustom cropImage;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The views are handed in by the concrete subclass and kept in final public fields for direct
     * access.
     */
    protected FragmentVideoPosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageCustom cropImage, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropImage = cropImage;
        this.recyclerView = recyclerView;
    }

    public static FragmentVideoPosterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVideoPosterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        // Works only when the view is the root of fragment_video_poster.
        return (FragmentVideoPosterBinding)bind(bindingComponent, view, R.layout.fragment_video_poster);
    }
}
