/*
 * Binds ShareGhActivity's four views by id and routes clicks on the address text to copyAddress;
 * unbind reverses both. ButterKnife.bind finds this class by its name. A missing id or a wrong
 * view type makes the constructor throw, and unbind may be called only once.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareGhActivity_ViewBinding implements Unbinder {
  private ShareGhActivity target;

  /**
   * The address text view, kept so unbind can detach its click listener.
   */
  private View viewGhAddress;

  public ShareGhActivity_ViewBinding(final ShareGhActivity target, View source) {
    this.target = target;

    View view;
    target.mGhQrcode = Utils.findRequiredViewAsType(source, R.id.gh_address_qrcode, "field 'mGhQrcode'", ImageView.class);
    // One lookup feeds both the mGhAddress field and the click listener, matching the @BindView
    // and @OnClick on the same id.
    view = Utils.findRequiredView(source, R.id.gh_address_tv, "field 'mGhAddress' and method 'copyAddress'");
    target.mGhAddress = Utils.castView(view, R.id.gh_address_tv, "field 'mGhAddress'", TextView.class);
    viewGhAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyAddress();
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mShareRl = Utils.findRequiredViewAsType(source, R.id.share_rl, "field 'mShareRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareGhActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGhQrcode = null;
    target.mGhAddress = null;
    target.mContentLl = null;
    target.mShareRl = null;

    viewGhAddress.setOnClickListener(null);
    viewGhAddress = null;
  }
}
