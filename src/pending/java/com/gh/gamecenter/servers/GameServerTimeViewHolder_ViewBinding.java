/*
 * Fills GameServerTimeViewHolder's header and time fields from source, and clears them in unbind.
 */
package com.gh.gamecenter.servers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

public class GameServerTimeViewHolder_ViewBinding implements Unbinder {

  private GameServerTimeViewHolder target;

  public GameServerTimeViewHolder_ViewBinding(GameServerTimeViewHolder target, View source) {
    this.target = target;

    target.header = Utils.b(source, R.id.kaifu_item_header, "field 'header'", ImageView.class);
    target.time = Utils.b(source, R.id.kaifu_item_time_tv, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local first, so this.target can be nulled before the holder's fields
    // are cleared.
    GameServerTimeViewHolder target = this.target;
    // The binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.time = null;
  }
}
