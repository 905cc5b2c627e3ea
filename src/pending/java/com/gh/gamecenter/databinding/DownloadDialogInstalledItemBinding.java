/*
 * Binding for an installed-item row in the download dialog, holding thirteen views that cover the
 * title, icons, version, size and date text and the download progress readouts. Two bindable
 * values are declared, an APK entity and a name string, each as a protected field with an abstract
 * setter left to a subclass. Callers obtain an instance through the static bind methods for a view
 * already inflated from that layout, with the one-argument form using the default component.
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

public abstract class DownloadDialogInstalledItemBinding extends ViewDataBinding {
  public final TextView titleView;

  public final View divider;

  public final RelativeLayout container;

  public final ImageView iconView;

  public final SimpleDraweeView avatarView;

  public final RelativeLayout actionContainer;

  public final TextView versionView;

  public final TextView sizeView;

  public final TextView dateView;

  public final ProgressBar progressBar;

  public final TextView percentView;

  public final TextView speedView;

  public final TextView statusView;

  protected ApkEntity mApk;

  protected String mName;

  protected DownloadDialogInstalledItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, View divider, RelativeLayout container,
      ImageView iconView, SimpleDraweeView avatarView, RelativeLayout actionContainer,
      TextView versionView, TextView sizeView, TextView dateView, ProgressBar progressBar,
      TextView percentView, TextView speedView, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.divider = divider;
    this.container = container;
    this.iconView = iconView;
    this.avatarView = avatarView;
    this.actionContainer = actionContainer;
    this.versionView = versionView;
    this.sizeView = sizeView;
    this.dateView = dateView;
    this.progressBar = progressBar;
    this.percentView = percentView;
    this.speedView = speedView;
    this.statusView = statusView;
  }

  public abstract void setApk(ApkEntity Apk);

  public abstract void setName(String Name);

  /**
   * Delegates to the deprecated overload with the default component, so both routes attach to the
   * same layout id.
   */
  public static DownloadDialogInstalledItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadDialogInstalledItemBinding bind(View view,
      Object component) {
    return (DownloadDialogInstalledItemBinding)bind(component, view, R.layout.download_dialog_installed_item);
  }
}
