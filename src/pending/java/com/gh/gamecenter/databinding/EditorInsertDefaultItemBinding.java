/*
 * Binding for the default row of the editor's insert list, holding an icon drawee view, a title
 * and a description text view, and the entity shown in them. The entity is a protected field with
 * an abstract setter left to a subclass. Instances come from the static bind methods on a view
 * already inflated from that layout, with the one-argument form passing the default component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.gamecenter.qa.entity.EditorInsertDefaultEntity;

public abstract class EditorInsertDefaultItemBinding extends ViewDataBinding {
  public final SimpleDraweeView iconView;

  public final TextView titleView;

  public final TextView descView;

  protected EditorInsertDefaultEntity mEntity;

  protected EditorInsertDefaultItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView iconView, TextView titleView, TextView descView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.descView = descView;
  }

  public abstract void setEntity(EditorInsertDefaultEntity Entity);

  public static EditorInsertDefaultItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditorInsertDefaultItemBinding bind(View view,
      Object component) {
    return (EditorInsertDefaultItemBinding)bind(component, view, R.layout.editor_insert_default_item);
  }
}
