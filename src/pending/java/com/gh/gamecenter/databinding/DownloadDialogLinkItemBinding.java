/*
 * Binding for a download dialog item that shows a title and a description and carries a click
 * listener plus a list of plugin links. Both values are protected fields with abstract setters,
 * leaving to a subclass how the links and the listener reach the views. Instances come from the
 * static bind methods on a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;
import com.gh.base.OnViewClickListener;
import com.gh.gamecenter.entity.GameEntity;

import java.util.List;

public abstract class DownloadDialogLinkItemBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView descView;

  protected OnViewClickListener mListener;

  protected List<GameEntity.PluginLink> mLinks;

  protected DownloadDialogLinkItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView descView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.descView = descView;
  }

  public abstract void setListener(OnViewClickListener Listener);

  public abstract void setLinks(List<GameEntity.PluginLink> Links);

  public static DownloadDialogLinkItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadDialogLinkItemBinding bind(View view,
      Object component) {
    return (DownloadDialogLinkItemBinding)bind(component, view, R.layout.download_dialog_link_item);
  }
}
