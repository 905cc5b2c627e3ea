/*
 * Binding for the opened-community head item layout. It keeps the single title text view and a
 * protected text field for the subclass's setText. The bind methods attach it to a view already
 * inflated from that layout, and the one-argument form passes the default component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public abstract class CommunitySelectOpenedHeadItemBinding extends ViewDataBinding {
  public final TextView headTitle;

  protected String mText;

  protected CommunitySelectOpenedHeadItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headTitle = headTitle;
  }

  public abstract void setText(String Text);

  public static CommunitySelectOpenedHeadItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunitySelectOpenedHeadItemBinding bind(View view,
      Object component) {
    return (CommunitySelectOpenedHeadItemBinding)bind(component, view, R.layout.community_select_opened_head_item);
  }
}
