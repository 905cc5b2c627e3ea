/*
 * Binding for a section header in the download dialog, holding a title and a count text view plus
 * the section type they belong to. The section type is a protected field with an abstract setter
 * for a subclass. Instances come from the static bind methods on a view already inflated from that
 * layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;
import com.gh.download.dialog.DownloadDialogSectionType;

public abstract class DownloadDialogSectionItemBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView countView;

  protected DownloadDialogSectionType mSectionType;

  protected DownloadDialogSectionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.countView = countView;
  }

  public abstract void setSectionType(DownloadDialogSectionType SectionType);

  public static DownloadDialogSectionItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadDialogSectionItemBinding bind(View view,
      Object component) {
    return (DownloadDialogSectionItemBinding)bind(component, view, R.layout.download_dialog_section_item);
  }
}
