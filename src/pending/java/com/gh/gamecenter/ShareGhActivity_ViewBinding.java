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

  private View viewGhAddress;

  public ShareGhActivity_ViewBinding(final ShareGhActivity target, View source) {
    this.target = target;

    View view;
    target.mGhQrcode = Utils.b(source, R.id.gh_address_qrcode, "field 'mGhQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gh_address_tv, "field 'mGhAddress' and method 'copyAddress'");
    target.mGhAddress = Utils.c(view, R.id.gh_address_tv, "field 'mGhAddress'", TextView.class);
    viewGhAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyAddress();
      }
    });
    target.mContentLl = Utils.b(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mShareRl = Utils.b(source, R.id.share_rl, "field 'mShareRl'", RelativeLayout.class);
  }
}
