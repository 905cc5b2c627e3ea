/*
 * Looks up the apk cleaner's views in the layout and stores them in the fragment's fields. It
 * sends taps on the delete button and on the no-data skip button to the fragment's one onClick.
 * The constructor runs once with the root view. unbind undoes this: it nulls each fragment field
 * and detaches both listeners, and it may be called only once. The two clicked views are also kept
 * here, so unbind can still reach them after the fragment's own references are cleared.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;

/**
 * Binds the cleaner's list, counters and buttons; delete and go-home taps reach onClick.
 */
public class ApkCleanerFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is what makes a second unbind throw.
   */
  private ApkCleanerFragment target;

  /**
   * Held here as well as in the fragment, because the fragment's field is nulled before this
   * listener is removed.
   */
  private View viewDeleteBtn;

  private View viewReuseNodataSkipTvBtn;

  public ApkCleanerFragment_ViewBinding(final ApkCleanerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in source. The AsType form also throws if the view is
    // not of the given class. The quoted text names the field in that error.
    target.mNodataSkipTv = Utils.findRequiredViewAsType(source, R.id.reuse_nodata_skip_tv, "field 'mNodataSkipTv'", TextView.class);
    target.mApkRv = Utils.findRequiredViewAsType(source, R.id.apk_rv, "field 'mApkRv'", RecyclerView.class);
    target.mApkSelectAll = Utils.findRequiredViewAsType(source, R.id.apk_select_all, "field 'mApkSelectAll'", CheckBox.class);
    target.mApkCount = Utils.findRequiredViewAsType(source, R.id.apk_count, "field 'mApkCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mApkDeleteBtn' and method 'onClick'");
    target.mApkDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mApkDeleteBtn'", TextView.class);
    viewDeleteBtn = view;
    // Debounced: a second tap that arrives before the main thread has run again is dropped, so one
    // press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScanPb = Utils.findRequiredViewAsType(source, R.id.scan_pb, "field 'mScanPb'", ProgressBar.class);
    target.mInstallAllData = Utils.findRequiredView(source, R.id.scan_apks, "field 'mInstallAllData'");
    target.mNodataSkipLl = Utils.findRequiredView(source, R.id.reuse_nodata_skip_ll, "field 'mNodataSkipLl'");
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_tv_btn, "field 'mNodataSkipBtn' and method 'onClick'");
    target.mNodataSkipBtn = Utils.castView(view, R.id.reuse_nodata_skip_tv_btn, "field 'mNodataSkipBtn'", TextView.class);
    viewReuseNodataSkipTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDeleteBottom = Utils.findRequiredView(source, R.id.cv_delete, "field 'mDeleteBottom'");
  }

  @Override
  public void unbind() {
    ApkCleanerFragment target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNodataSkipTv = null;
    target.mApkRv = null;
    target.mApkSelectAll = null;
    target.mApkCount = null;
    target.mApkDeleteBtn = null;
    target.mScanPb = null;
    target.mInstallAllData = null;
    target.mNodataSkipLl = null;
    target.mNodataSkipBtn = null;
    target.mDeleteBottom = null;

    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewReuseNodataSkipTvBtn.setOnClickListener(null);
    viewReuseNodataSkipTvBtn = null;
  }
}
