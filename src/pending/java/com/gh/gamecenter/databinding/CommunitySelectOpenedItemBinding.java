/*
 * Binding for an opened-community list item laid out in two halves, each with its own container,
 * icon and name view, plus shared time and status views. Three bindable values, the item, a
 * selected flag and an enabled flag, are declared as protected fields with abstract setters for a
 * subclass to implement. The flags are boxed Booleans, so they can hold null as well as true or
 * false. Callers get an instance from the static bind methods for a view already inflated from
 * that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;
import com.gh.common.view.GameIconView;
import com.gh.gamecenter.qa.select.CommunitySelectOpenItem;
import com.gh.gamecenter.qa.select.OpenedNameTextView;

public abstract class CommunitySelectOpenedItemBinding extends ViewDataBinding {
  public final OpenedNameTextView leftNameView;

  public final OpenedNameTextView rightNameView;

  public final TextView timeView;

  public final TextView statusView;

  public final GameIconView leftIconView;

  public final GameIconView rightIconView;

  public final ConstraintLayout leftContainer;

  public final ConstraintLayout rightContainer;

  protected CommunitySelectOpenItem mItem;

  protected Boolean mSelected;

  protected Boolean mEnabled;

  protected CommunitySelectOpenedItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OpenedNameTextView leftNameView, OpenedNameTextView rightNameView,
      TextView timeView, TextView statusView, GameIconView leftIconView, GameIconView rightIconView,
      ConstraintLayout leftContainer, ConstraintLayout rightContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftNameView = leftNameView;
    this.rightNameView = rightNameView;
    this.timeView = timeView;
    this.statusView = statusView;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
  }

  public abstract void setItem(CommunitySelectOpenItem Item);

  public abstract void setSelected(Boolean Selected);

  public abstract void setEnabled(Boolean Enabled);

  /**
   * Delegates to the two-argument overload with the default component, so both paths end in the
   * same layout-id lookup.
   */
  public static CommunitySelectOpenedItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunitySelectOpenedItemBinding bind(View view,
      Object component) {
    return (CommunitySelectOpenedItemBinding)bind(component, view, R.layout.community_select_opened_item);
  }
}
