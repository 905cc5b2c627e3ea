/*
 * Binding for the download dialog's instruction item, whose only view is a WebView. It declares no
 * bindable variables, so any content must reach webView through the caller. The static bind
 * methods attach it to a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public abstract class DownloadDialogInstructionItemBinding extends ViewDataBinding {
  public final WebView webView;

  protected DownloadDialogInstructionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public static DownloadDialogInstructionItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadDialogInstructionItemBinding bind(View view,
      Object component) {
    return (DownloadDialogInstructionItemBinding)bind(component, view, R.layout.download_dialog_instruction_item);
  }
}
