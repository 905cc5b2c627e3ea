/*
 * Fills a moderator row: the setter stores the entity and requests a rebind, and executeBindings
 * later copies its name, introduction and icon into the views.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.gh.assistant.R;
import com.gh.common.util.ImageUtils;
import com.gh.gamecenter.entity.PersonalEntity;

/**
 * Binding of moderator_list_item: the views by id, and the moderator whose name, avatar and
 * description the row shows.
 */
public class ModeratorListItemBindingImpl extends ModeratorListItemBinding {

    /**
     * The views are found by id and passed as name, avatar, description; 0 is the local field
     * count.
     */
    public ModeratorListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.moderator_name), root.findViewById(R.id.moderator_avatar),
                root.findViewById(R.id.moderator_description));
    }

    @Override
    public void setPersonalEntity(PersonalEntity personalEntity) {
        this.personalEntity = personalEntity;
        requestRebind();
    }

    /**
     * True whenever a moderator is set, not only after a change; executeBindings reads it without
     * a null check.
     */
    @Override
    public boolean hasPendingBindings() {
        return personalEntity != null;
    }

    @Override
    protected void executeBindings() {
        nameTv.setText(personalEntity.getName());
        descriptionTv.setText(personalEntity.getIntroduce());
        ImageUtils.displayImage(avatarView, personalEntity.getIcon());
    }
}
