/*
 * Binding for a download dialog row with icon, avatar, title, progress bar, status and size views
 * inside a container. A single bindable APK entity is declared as a protected field with an
 * abstract setter for a subclass. Callers obtain instances from the static bind methods on a view
 * inflated from that layout, with the one-argument form passing the default component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.gamecenter.entity.ApkEntity;

public abstract class DownloadDialogItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final SimpleDraweeView avatarView;

  public final RelativeLayout container;

  public final TextView titleView;

  public final ProgressBar progressBar;

  public final TextView statusView;

  public final TextView sizeView;

  protected ApkEntity mApk;

  protected DownloadDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, SimpleDraweeView avatarView, RelativeLayout container, TextView titleView,
      ProgressBar progressBar, TextView statusView, TextView sizeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.avatarView = avatarView;
    this.container = container;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.sizeView = sizeView;
  }

  /**
   * Abstract: how the APK reaches the views is left to a subclass.
   */
  public abstract void setApk(ApkEntity Apk);

  public static DownloadDialogItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadDialogItemBinding bind(View view, Object component) {
    return (DownloadDialogItemBinding)bind(component, view, R.layout.download_dialog_item);
  }
}
