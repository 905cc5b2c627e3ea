/*
 * Shows the user's followed games in the game-selection dialog, one row per game, and reports a
 * tapped row to the fragment that created it. The constructor keeps the caller's list object
 * itself and removes the assistant's own game from it, so the fragment's list changes too.
 * bindItemViewHolder sets each row's name and the margins that pad the list as a whole.
 */
package com.gh.gamecenter.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.adapter.viewholder.StrategyDialogViewHolder;
import com.gh.gamecenter.entity.GameEntity;
import com.lightgame.adapter.BaseRecyclerAdapter;

import java.util.List;

class StrategyDialogAdapter extends BaseRecyclerAdapter {

    private List<GameEntity> games;
    /**
     * Receives the selection; it is set to the fragment passed to the constructor.
     */
    private OnStrategyDialogCallBackListener mListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((StrategyDialogViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    StrategyDialogAdapter(StrategyFragment fragment, List<GameEntity> games) {
        super(fragment.getContext());
        mListener = fragment;
        this.games = games;
        // The assistant's own game is not offered in the selection list
        for (int i = 0; i < this.games.size(); i++) {
            // Matching is by id against the ghzs_id string resource, and removing from the shared
            // list also shortens the fragment's list.
            if (mContext.getString(R.string.ghzs_id).equals(this.games.get(i).getId())) {
                this.games.remove(i);
            }
        }
    }

    public StrategyDialogViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new StrategyDialogViewHolder(mLayoutInflater.inflate(R.layout.dialog_strategy_item, parent, false));
    }

    public void bindItemViewHolder(final StrategyDialogViewHolder holder, final int position) {
        holder.gameName.setText(games.get(position).getName());
        // The selection icon is hidden on every row, so reused views start from this state as
        // well.
        holder.selectIcon.setVisibility(View.INVISIBLE);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the outer edges get 12dp. A single row gets it above and below; otherwise row 0
        // gets it on top and the last row below, so 3 rows give top on 0, none on 1 and bottom on
        // 2.
        if (getItemCount() == 1) {
            params.setMargins(0, DisplayUtils.dip2px(mContext,12), 0, DisplayUtils.dip2px(mContext,12));
        } else if (position == 0) {
            params.setMargins(0, DisplayUtils.dip2px(mContext,12), 0, 0);
        } else if (position == getItemCount() - 1) {
            params.setMargins(0, 0, 0, DisplayUtils.dip2px(mContext,12));
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(params);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, so the game sent
                // matches the row's current place after the list shifts.
                mListener.onGameSelected(holder.getAdapterPosition(), games.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
