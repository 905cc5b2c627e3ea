/*
 * Binding for a reserve-dialog list item holding a single drawee icon view and a protected simple
 * game entity field. A subclass implements setItem for that entity. Callers obtain an instance
 * from the static bind methods on a view already inflated from the reserve item layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.gamecenter.entity.SimpleGameEntity;

public abstract class DialogReserveItemBinding extends ViewDataBinding {
  public final SimpleDraweeView iconView;

  protected SimpleGameEntity mItem;

  protected DialogReserveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }

  public abstract void setItem(SimpleGameEntity Item);

  public static DialogReserveItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReserveItemBinding bind(View view, Object component) {
    return (DialogReserveItemBinding)bind(component, view, R.layout.dialog_reserve_item);
  }
}
