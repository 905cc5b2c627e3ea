/*
 * Declares the binding for the moderator_list_item layout. It gives callers the row's name text,
 * avatar image and description text views, and it holds a PersonalEntity that a concrete subclass
 * renders through setPersonalEntity. bind attaches to a row that is already inflated, using the
 * default component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public abstract class ModeratorListItemBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView nameTv;
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    public final TextView descriptionTv;
    /**
     * Only subclasses assign this, through setPersonalEntity; nothing in this class reads it.
     */
    protected com.gh.gamecenter.entity.PersonalEntity personalEntity;

    protected ModeratorListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView nameTv
            , com.facebook.drawee.view.SimpleDraweeView avatarView
            , TextView descriptionTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameTv = nameTv;
        this.avatarView = avatarView;
        this.descriptionTv = descriptionTv;
    }

    public static ModeratorListItemBinding bind(View v) {
        return bindWithComponent(v, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModeratorListItemBinding bindWithComponent(View v, Object o) {
        // Passes the moderator_list_item layout id so the library returns the binding for that
        // layout, which is then narrowed to this type.
        return (ModeratorListItemBinding) bind(o, v, R.layout.moderator_list_item);
    }

    public abstract void setPersonalEntity(com.gh.gamecenter.entity.PersonalEntity PersonalEntity);
}
