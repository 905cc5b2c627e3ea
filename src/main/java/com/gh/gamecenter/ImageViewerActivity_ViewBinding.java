/*
 * Binds the image viewer's views into ImageViewerActivity fields using ButterKnife's required-view
 * lookups, and clears them again on unbind. The constructor needs a source view that already holds
 * these ids. A missing view, or a view of the wrong type, makes ButterKnife throw with the quoted
 * field name.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.assistant.view.Gh_ViewPager;

public final class ImageViewerActivity_ViewBinding implements Unbinder {
    private ImageViewerActivity target;

    public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.image_detail_page, "field 'mViewPager'", Gh_ViewPager.class);
        target.mProgressHint = Utils.findRequiredViewAsType(source, R.id.image_detail_progress, "field 'mProgressHint'", TextView.class);
        target.mIndicatorMask = Utils.findRequiredView(source, R.id.image_mask, "field 'mIndicatorMask'");
        target.mIndicatorTv = Utils.findRequiredViewAsType(source, R.id.image_indicator_tv, "field 'mIndicatorTv'", TextView.class);
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
        target.mSavePicBtn = Utils.findRequiredView(source, R.id.btn_save_pic, "field 'mSavePicBtn'");
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are nulled, so a second unbind fails with
        // IllegalStateException instead of running twice. Nulling the fields lets the activity
        // drop its view references.
        ImageViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mProgressHint = null;
        target.mIndicatorMask = null;
        target.mIndicatorTv = null;
        target.mBackgroundView = null;
        target.mSavePicBtn = null;
    }
}
