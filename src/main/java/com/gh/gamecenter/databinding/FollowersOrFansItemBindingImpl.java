/*
 * Passes the row's views by id to the base binding class. setEntity stores the entity and asks for
 * a rebind, and each rebind writes the entity's name into the content view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.FollowersOrFansEntity;

/**
 * Binding of followers_or_fans_item: the views by id, and the user whose name the row shows.
 */
public class FollowersOrFansItemBindingImpl extends FollowersOrFansItemBinding {

    public FollowersOrFansItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.time_view), root.findViewById(R.id.container), root.findViewById(R.id.divider),
                root.findViewById(R.id.name_view), root.findViewById(R.id.avatar_view), root.findViewById(R.id.avatar_border_view),
                root.findViewById(R.id.follow_view), root.findViewById(R.id.content_view), root.findViewById(R.id.status_view));
    }

    @Override
    public void setEntity(FollowersOrFansEntity entity) {
        mEntity = entity;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mEntity != null;
    }

    /**
     * Runs on the frame after requestRebind. Only the name goes into the content view; the other
     * views are left untouched.
     */
    @Override
    protected void executeBindings() {
        contentView.setText(mEntity.getName());
    }
}
