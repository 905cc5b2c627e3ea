/*
 * Binds the share card views into ShareCardActivity's fields, matching the ids in that class's
 * @BindView annotations, and clears them again. The constructor looks up each view by id under
 * source and assigns it. unbind nulls those fields and the stored target.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShareCardActivity_ViewBinding implements Unbinder {
    private ShareCardActivity target;

    public ShareCardActivity_ViewBinding(ShareCardActivity target, View source) {
        this.target = target;
        target.mShareContentTv = Utils.findRequiredViewAsType(source, R.id.sharecard_content, "field 'mShareContentTv'", TextView.class);
        target.mShareGameNameTv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_name, "field 'mShareGameNameTv'", TextView.class);
        target.mShareGameIconDv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_icon, "field 'mShareGameIconDv'", SimpleDraweeView.class);
        target.mShareQrCodeDv = Utils.findRequiredViewAsType(source, R.id.sharecard_qrcode, "field 'mShareQrCodeDv'", ImageView.class);
        target.mShareScreenshotLl = Utils.findRequiredViewAsType(source, R.id.sharecard_screenshot, "field 'mShareScreenshotLl'", LinearLayout.class);
        // mActionbar is declared as a plain View, so findRequiredView fetches it without a type
        // check. The other fields are type-checked against their declared classes.
        target.mActionbar = Utils.findRequiredView(source, R.id.normal_toolbar_container, "field 'mActionbar'");
        target.mShareBottomLl = Utils.findRequiredViewAsType(source, R.id.sharecard_bottom, "field 'mShareBottomLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing the target first means a second unbind throws instead of nulling the fields
        // again.
        ShareCardActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mShareContentTv = null;
            target.mShareGameNameTv = null;
            target.mShareGameIconDv = null;
            target.mShareQrCodeDv = null;
            target.mShareScreenshotLl = null;
            target.mActionbar = null;
            target.mShareBottomLl = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
