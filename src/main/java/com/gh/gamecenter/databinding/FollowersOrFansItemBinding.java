/*
 * Holds direct references to the views of the followers-or-fans list item layout, together with
 * the entity shown in them. A caller gets an instance from the static bind methods for an already
 * inflated view. The entity sits in a protected field whose setter is abstract and left to a
 * subclass, and getEntity reads that field back. Nine views arrive through the constructor, while
 * the badge view is looked up from the root instead.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.entity.FollowersOrFansEntity;

public abstract class FollowersOrFansItemBinding extends ViewDataBinding {
  public final TextView timeView;

  public final RelativeLayout container;

  public final View divider;

  public final TextView nameView;

  public final SimpleDraweeView avatarView;

  public final AvatarBorderView avatarBorderView;

  public final TextView followView;

  public final TextView contentView;

  public final TextView statusView;

  public final SimpleDraweeView sdvUserBadge;

  protected FollowersOrFansEntity mEntity;

  protected FollowersOrFansItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView timeView, RelativeLayout container, View divider, TextView nameView,
      SimpleDraweeView avatarView, AvatarBorderView avatarBorderView, TextView followView,
      TextView contentView, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeView = timeView;
    this.container = container;
    this.divider = divider;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.avatarBorderView = avatarBorderView;
    this.followView = followView;
    this.contentView = contentView;
    this.statusView = statusView;
    // Unlike the other views, this one is found by id on the root, so it is null when the root
    // holds no view with that id.
    this.sdvUserBadge = _root.findViewById(R.id.sdv_user_badge);
  }

  public abstract void setEntity(FollowersOrFansEntity Entity);

  public FollowersOrFansEntity getEntity() {
    return mEntity;
  }

  /**
   * Uses the library's default binding component, which is null unless the app has set one.
   */
  public static FollowersOrFansItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowersOrFansItemBinding bind(View view, Object component) {
    return (FollowersOrFansItemBinding)bind(component, view, R.layout.followers_or_fans_item);
  }
}
