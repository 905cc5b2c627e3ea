/*
 * Binds the views of ShareCardPicActivity by resource id and wires two of them to the activity's
 * click handlers. unbind undoes all of it. The constructor writes straight into the activity's
 * fields, so those fields must be visible to this class. unbind clears every bound field and both
 * listeners, and may run only once per binding.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShareCardPicActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is set to null on unbind, which is how a
   * second call is detected.
   */
  private ShareCardPicActivity target;

  /**
   * Kept only so unbind can remove its click listener; it is the same view that is stored as
   * mShareChangImageRl.
   */
  private View viewChangImage;

  private View viewShareBtn;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so the layout must contain every id used here.
   */
  public ShareCardPicActivity_ViewBinding(final ShareCardPicActivity target, View source) {
    this.target = target;

    View view;
    target.mShareContentTv = Utils.findRequiredViewAsType(source, R.id.sharecard_content, "field 'mShareContentTv'", TextView.class);
    target.mShareGameNameTv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_name, "field 'mShareGameNameTv'", TextView.class);
    target.mShareGameIconDv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_icon, "field 'mShareGameIconDv'", SimpleDraweeView.class);
    target.mShareQrCodeDv = Utils.findRequiredViewAsType(source, R.id.sharecard_qrcode, "field 'mShareQrCodeDv'", ImageView.class);
    target.mShareContentImgRv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_content_img, "field 'mShareContentImgRv'", SimpleDraweeView.class);
    target.mShareScreenshotRl = Utils.findRequiredViewAsType(source, R.id.sharecard_screenshot, "field 'mShareScreenshotRl'", ScrollView.class);
    target.mActionbar = Utils.findRequiredView(source, R.id.normal_toolbar_container, "field 'mActionbar'");
    // Fetched as a plain View first so that one instance can be cast into the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.sharecard_chang_img, "field 'mShareChangImageRl' and method 'OnChangPicListener'");
    target.mShareChangImageRl = Utils.castView(view, R.id.sharecard_chang_img, "field 'mShareChangImageRl'", RelativeLayout.class);
    viewChangImage = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches OnChangPicListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnChangPicListener();
      }
    });
    // Follows the same pattern as the change-image button, routing taps to OnShareListener.
    view = Utils.findRequiredView(source, R.id.sharecard_share_btn, "field 'mShareShareRl' and method 'OnShareListener'");
    target.mShareShareRl = Utils.castView(view, R.id.sharecard_share_btn, "field 'mShareShareRl'", RelativeLayout.class);
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnShareListener();
      }
    });
    target.mShareChangImageIcon = Utils.findRequiredViewAsType(source, R.id.sharecard_chang_img_icon, "field 'mShareChangImageIcon'", ImageView.class);
    target.mShareChangImageTv = Utils.findRequiredViewAsType(source, R.id.sharecard_chang_img_tv, "field 'mShareChangImageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target and then nulling it first makes a repeated unbind throw IllegalStateException
    // instead of touching the activity again.
    ShareCardPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareContentTv = null;
    target.mShareGameNameTv = null;
    target.mShareGameIconDv = null;
    target.mShareQrCodeDv = null;
    target.mShareContentImgRv = null;
    target.mShareScreenshotRl = null;
    target.mActionbar = null;
    target.mShareChangImageRl = null;
    target.mShareShareRl = null;
    target.mShareChangImageIcon = null;
    target.mShareChangImageTv = null;

    // Without this, the anonymous listeners would keep a reference to the activity through the
    // views.
    viewChangImage.setOnClickListener(null);
    viewChangImage = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
  }
}
