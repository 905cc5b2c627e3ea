package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;

/**
 * Binding of ask_recommends_subject_item: a banner page's image; the root keeps the binding, so a
 * recycled page finds it again.
 */
public class AskRecommendsSubjectItemBinding extends ViewDataBinding {

    public final SimpleDraweeView image;

    public AskRecommendsSubjectItemBinding(DataBindingComponent bindingComponent, View root) {
        // 0: this binding observes no fields.
        super(bindingComponent, root, 0);
        image = root.findViewById(R.id.image);
        // Stores the binding on the root, so DataBindingUtil.getBinding finds it for a recycled
        // page.
        setRootTag(root);
    }
}
