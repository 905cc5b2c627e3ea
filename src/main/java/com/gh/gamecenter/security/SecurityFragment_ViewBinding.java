/*
 * Sends clicks on the bind-phone container and the contact view to SecurityFragment.onClick, and
 * detaches both listeners in unbind. Repeating unbind throws.
 */
package com.gh.gamecenter.security;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

public final class SecurityFragment_ViewBinding implements Unbinder {
  private SecurityFragment target;

  private View bindPhoneContainerView;

  private View contactView;

  public SecurityFragment_ViewBinding(final SecurityFragment target, View source) {
    this.target = target;

    View view;
    // Missing ids throw at bind time, naming onClick.
    view = Utils.findRequiredView(source, R.id.bind_phone_container, "method 'onClick'");
    bindPhoneContainerView = view;
    // The listener holds the final target parameter, not this.target, so nulling target in unbind
    // does not stop it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views no longer reference the fragment.
    bindPhoneContainerView.setOnClickListener(null);
    bindPhoneContainerView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
