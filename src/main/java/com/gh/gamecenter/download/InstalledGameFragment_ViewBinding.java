package com.gh.gamecenter.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.assistant.R;

/**
 * Binds the list, the view the skeleton covers and the empty-state views of an
 * InstalledGameFragment. Kotlin lateinit fields cannot be set back to null, so unbind leaves them.
 */
public final class InstalledGameFragment_ViewBinding implements Unbinder {
  private InstalledGameFragment target;

  public InstalledGameFragment_ViewBinding(InstalledGameFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing. mListSkeleton is a plain View, so its type is not
    // checked.
    target.mInstallRv = Utils.findRequiredViewAsType(source, R.id.my_game_rv, "field 'mInstallRv'", RecyclerView.class);
    target.mListSkeleton = Utils.findRequiredView(source, R.id.list_skeleton, "field 'mListSkeleton'");
    target.mNoDataSkip = Utils.findRequiredViewAsType(source, R.id.no_data_skip, "field 'mNoDataSkip'", LinearLayout.class);
    target.mNoDataSkipBtn = Utils.findRequiredViewAsType(source, R.id.no_data_skip_btn, "field 'mNoDataSkipBtn'", TextView.class);
    target.mNoDataSkipHint = Utils.findRequiredViewAsType(source, R.id.no_data_skip_hint, "field 'mNoDataSkipHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. The fragment keeps its view references after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
