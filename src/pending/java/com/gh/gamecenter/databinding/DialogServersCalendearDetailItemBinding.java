/*
 * Binding for one row of the servers calendar detail dialog, exposing its date, time, title and
 * status text views. It declares no bindable variables, so any text shown must be set on these
 * views by the caller after getting the binding from the static bind methods.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public abstract class DialogServersCalendearDetailItemBinding extends ViewDataBinding {
  public final TextView dateView;

  public final TextView timeView;

  public final TextView titleView;

  public final TextView statusView;

  protected DialogServersCalendearDetailItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateView, TextView timeView, TextView titleView,
      TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateView = dateView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.statusView = statusView;
  }

  /**
   * Uses the default binding component; the deprecated overload lets a caller pass its own.
   */
  public static DialogServersCalendearDetailItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogServersCalendearDetailItemBinding bind(View view,
      Object component) {
    return (DialogServersCalendearDetailItemBinding)bind(component, view, R.layout.dialog_servers_calendear_detail_item);
  }
}
