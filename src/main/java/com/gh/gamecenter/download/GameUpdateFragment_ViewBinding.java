/*
 * Butter Knife binding: the constructor writes five views into the fragment's fields, and unbind
 * clears them and detaches from the fragment.
 */
package com.gh.gamecenter.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.assistant.R;

/**
 * Binds the list, the loading and empty-state containers and the empty-state texts of a
 * GameUpdateFragment.
 */
public final class GameUpdateFragment_ViewBinding implements Unbinder {
  private GameUpdateFragment target;

  /**
   * Each lookup is by id and type; findRequiredViewAsType throws if the view is missing or of
   * another type, and the quoted field name goes into that error message.
   */
  public GameUpdateFragment_ViewBinding(GameUpdateFragment target, View source) {
    this.target = target;

    target.mGameUpdateRv = Utils.findRequiredViewAsType(source, R.id.gameupdate_rv, "field 'mGameUpdateRv'", RecyclerView.class);
    target.mGameUpdateNoDataSkip = Utils.findRequiredViewAsType(source, R.id.no_data_conatainer, "field 'mGameUpdateNoDataSkip'", LinearLayout.class);
    target.mGameUpdateLoading = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mGameUpdateLoading'", LinearLayout.class);
    target.mNoDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'mNoDataHintTv'", TextView.class);
    target.mNoDataHintBtn = Utils.findRequiredViewAsType(source, R.id.no_data_hint_btn, "field 'mNoDataHintBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    GameUpdateFragment target = this.target;
    // A second unbind throws, since the first one nulls target; the local copy lets the fields
    // still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameUpdateRv = null;
    target.mGameUpdateNoDataSkip = null;
    target.mGameUpdateLoading = null;
    target.mNoDataHintTv = null;
    target.mNoDataHintBtn = null;
  }
}
