/*
 * Finds a game's name view and its select icon once, in the constructor; unlike the news holders,
 * it passes no click listener to its base class.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.base.BaseRecyclerViewHolder;

/**
 * A followed game in the strategy page's select-game dialog (dialog_strategy_item).
 */
public class StrategyDialogViewHolder extends BaseRecyclerViewHolder<Object> {

    public TextView gameName;
    public ImageView selectIcon;

    public StrategyDialogViewHolder(View itemView) {
        super(itemView);
        gameName = itemView.findViewById(R.id.dialog_strategy_item_name);
        selectIcon = itemView.findViewById(R.id.dialog_strategy_item_icon);
    }
}
