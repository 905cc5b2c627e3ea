/*
 * Binds each matching game's name and its tags into a suggest_game_collect_item row. The list
 * passed in is kept as given, not copied.
 */
package com.gh.gamecenter.suggest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.GameEntity;

import java.util.List;

/**
 * Lists the already collected games that match the one being reported, with their tags.
 */
public class SuggestGameCollectAdapter extends RecyclerView.Adapter<SuggestGameCollectAdapter.GameViewHolder> {

    private final Context mContext;
    private final List<GameEntity> mGameList;

    public SuggestGameCollectAdapter(Context context, List<GameEntity> gameList) {
        mContext = context;
        mGameList = gameList;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(LayoutInflater.from(mContext).inflate(R.layout.suggest_game_collect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameEntity game = mGameList.get(position);
        holder.nameTv.setText(game.getName());
        List<String> tags = game.getTag();
        // Tags are joined with single spaces: ["RPG", "Online"] shows "RPG Online", and null tags
        // show an empty text.
        holder.tagTv.setText(tags == null ? "" : TextUtils.join(" ", tags));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mGameList == null ? 0 : mGameList.size();
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView tagTv;

        GameViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.suggest_collect_game_name);
            tagTv = itemView.findViewById(R.id.suggest_collect_game_tag);
        }
    }
}
