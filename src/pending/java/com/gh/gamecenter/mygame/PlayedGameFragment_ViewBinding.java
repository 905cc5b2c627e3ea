/*
 * Adds only the empty-data text view to the base list bindings; unlike the other list fragments'
 * bindings, no click listener is attached to it.
 */
package com.gh.gamecenter.mygame;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.R;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;

public class PlayedGameFragment_ViewBinding extends ListFragment_ViewBinding {
  private PlayedGameFragment target;

  public PlayedGameFragment_ViewBinding(PlayedGameFragment target, View source) {
    super(target, source);

    this.target = target;

    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
  }
}
