/*
 * Lists updatable games behind a header row. setUpdateList swaps in the data, records each
 * package's adapter positions and switches the loading and empty views. Binding asks
 * DownloadManager, by each update's URL, whether a download exists; that answer picks both the
 * row's button and the header's count.
 */
package com.gh.gamecenter.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.exposure.ExposureEvent;
import com.gh.common.exposure.IExposable;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.entity.GameUpdateEntity;
import com.lightgame.download.DownloadEntity;
import com.lightgame.download.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The games with a newer version than the installed one: position 0 tells how many of them are
 * still to update, then one row each with its version and size and a button that downloads the
 * update, or tells how far its download is.
 */
public class GameUpdateFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IExposable {

    /**
     * Only position 0 is the header; every later position is a row, as getItemViewType and
     * onCreateViewHolder agree.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final LinearLayout loadingContainer;
    private final LinearLayout noDataContainer;
    private final String entrance;
    /**
     * Replaced, not copied, by setUpdateList, so later changes to the caller's list show up here
     * without a notify.
     */
    private List<GameUpdateEntity> updateList = new ArrayList<>();
    // package name -> adapter positions of its rows
    private final ArrayMap<String, List<Integer>> positionMap = new ArrayMap<>();

    public GameUpdateFragmentAdapter(Context context, LinearLayout loadingContainer, LinearLayout noDataContainer,
                                     String packageName, String entrance) {
        this.context = context;
        this.loadingContainer = loadingContainer;
        this.noDataContainer = noDataContainer;
        this.entrance = entrance;
    }

    /**
     * Needs a non-null list. Positions are stored as i + 1 because the header takes 0: for [a, b,
     * a] the map becomes a -> [1, 3], b -> [2], so a package appearing twice keeps both rows.
     */
    public void setUpdateList(List<GameUpdateEntity> list) {
        updateList = list;
        positionMap.clear();
        for (int i = 0; i < list.size(); i++) {
            String packageName = list.get(i).getPackageName();
            List<Integer> positions = positionMap.get(packageName);
            if (positions == null) {
                positions = new ArrayList<>();
                positionMap.put(packageName, positions);
            }
            positions.add(i + 1);
        }
        loadingContainer.setVisibility(View.GONE);
        noDataContainer.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Returns the live field, not a copy; it is rebuilt only by setUpdateList.
     */
    public ArrayMap<String, List<Integer>> getPositionMap() {
        return positionMap;
    }

    /**
     * No URL means no lookup and counts as no download; otherwise DownloadManager is asked afresh
     * on each call.
     */
    private DownloadEntity getDownload(GameUpdateEntity update) {
        return update.getUrl() == null ? null : DownloadManager.getInstance(context).getDownloadEntityByUrl(update.getUrl());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(parent.getContext());
            // 12 dp converted to pixels by the screen density and truncated: at density 2.75 this
            // is 33 px.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_update_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Rescans the whole list on each header bind, counting updates with no download: three
            // updates with one already downloading show 2.
            int count = 0;
            for (GameUpdateEntity update : updateList) {
                if (getDownload(update) == null) count++;
            }
            ((TextView) holder.itemView).setText(count + "款游戏可更新");
            return;
        }
        GameUpdateEntity update = updateList.get(position - 1);
        ItemViewHolder item = (ItemViewHolder) holder;
        item.name.setText(update.getName());
        item.info.setText("版本：" + update.getVersion() + "  大小：" + update.getSize());
        DownloadEntity download = getDownload(update);
        if (download == null) {
            item.button.setText("更新");
            // getAdapterPosition is read at click time because the row may have moved since this
            // bind; refreshing that row and row 0 lets both rebind against the new download.
            item.button.setOnClickListener(v -> {
                DownloadManager.createDownload(context, update.transformGameEntity(), "更新", entrance, "游戏更新", false, null);
                notifyItemChanged(holder.getAdapterPosition());
                notifyItemChanged(0);
            });
        } else {
            // The listener is cleared because holders are reused and could still carry the update
            // listener from an earlier bind.
            item.button.setText(download.getStatus() == DownloadStatus.done ? "安装" : "下载中");
            item.button.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 items, so the header is hidden too rather than showing a count of
        // 0.
        return updateList.isEmpty() ? 0 : updateList.size() + 1;
    }

    @Override
    public ExposureEvent getEventByPosition(int position) {
        // The header and any out-of-range position give null; others map to position - 1.
        return position > 0 && position <= updateList.size() ? updateList.get(position - 1).getExposureEvent() : null;
    }

    @Override
    public List<ExposureEvent> getEventListByPosition(int position) {
        return null;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final TextView button;

        ItemViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.game_update_name);
            info = view.findViewById(R.id.game_update_info);
            button = view.findViewById(R.id.game_update_btn);
        }
    }
}
