/*
 * Binding for the download dialog's platform-request item, exposing one text view and no bindable
 * variables. The static bind methods attach it to a view already inflated from that layout, with
 * the one-argument form passing the library's default binding component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public abstract class DownloadDialogPlatformRequestItemBinding extends ViewDataBinding {
  public final TextView textView;

  protected DownloadDialogPlatformRequestItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public static DownloadDialogPlatformRequestItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadDialogPlatformRequestItemBinding bind(View view,
      Object component) {
    return (DownloadDialogPlatformRequestItemBinding)bind(component, view, R.layout.download_dialog_platform_request_item);
  }
}
