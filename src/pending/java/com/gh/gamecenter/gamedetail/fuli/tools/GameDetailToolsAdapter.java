/*
 * Shows a game's tool list in a RecyclerView. While the list is collapsed and holds more than
 * collapsedCount entries, it shows only the first collapsedCount tools and then a "more" row.
 * Tapping that row logs an event and sets expanded, and then the RecyclerView is told to reveal
 * the remaining tools. Tapping a tool logs an event and opens either the news detail page or a web
 * page for that tool. getItemViewType, getItemCount and expand must agree on collapsedCount and
 * expanded, or the row positions break.
 */
package com.gh.gamecenter.gamedetail.fuli.tools;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.adapter.viewholder.ToolBoxViewHolder;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.lightgame.adapter.BaseRecyclerAdapter;

import java.util.List;

public class GameDetailToolsAdapter extends BaseRecyclerAdapter {

    /**
     * Only expand sets this, and nothing here resets it, so a list stays expanded once opened.
     */
    private boolean expanded = false;
    /**
     * Number of tools shown before the "more" row. For 5 tools, 3 tools plus the "more" row are
     * shown, at positions 0 to 3.
     */
    private int collapsedCount = 3;
    private List<ToolBoxEntity> tools;
    private String gameName;

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder checks.
     */
    private final int TYPE_MORE = 0;
    private final int TYPE_TOOLBOX = 1;
    /**
     * Drawable resource used as the background of each tool row; setBackgroundRes must be called
     * before rows are bound for the change to show on them.
     */
    private int backgroundRes = R.color.white;

    public GameDetailToolsAdapter(Context context, String gameName, List<ToolBoxEntity> tools) {
        super(context);
        this.tools = tools;
        this.gameName = gameName;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the row right after the first collapsedCount tools becomes "more", and only while
        // the list is collapsed and longer than collapsedCount. A list with exactly collapsedCount
        // tools has no "more" row.
        if (tools.size() > collapsedCount && !expanded && position == collapsedCount)
            return TYPE_MORE;
        return TYPE_TOOLBOX;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOOLBOX)
            return new ToolBoxViewHolder(mLayoutInflater.inflate(R.layout.toolbox_item, parent, false));

        return new MoreViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_game_detail_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToolBoxViewHolder) {
            // position can index tools directly, because the "more" row never gets a
            // ToolBoxViewHolder.
            ToolBoxEntity toolBoxEntity = tools.get(position);
            bindToolBoxItem((ToolBoxViewHolder) holder, toolBoxEntity);
        } else {
            // Only the "more" row reaches this branch.
            holder.itemView.setOnClickListener(view -> expand(view));
        }
    }

    private void expand(View view) {
        MtaHelper.onEvent("游戏详情_新", new String[]{"游戏工具-展开", gameName});
        expanded = true;
        // Once expanded is set, getItemCount returns the full list size: the "more" row becomes
        // the next tool and the rest are inserted after it.
        notifyItemChanged(collapsedCount);
        // Inserts the tools after the first collapsedCount + 1. For 5 tools and collapsedCount 3,
        // position 3 changes and 5 - 3 - 1 = 1 row is inserted at position 4.
        notifyItemRangeInserted(collapsedCount + 1, tools.size() - collapsedCount - 1);
    }

    @Override
    public int getItemCount() {
        // Collapsed case: the first collapsedCount tools plus the "more" row.
        if (tools.size() > collapsedCount && !expanded)
            return collapsedCount + 1;
        return tools.size();
    }

    private void bindToolBoxItem(ToolBoxViewHolder holder, ToolBoxEntity entity) {
        // The padding is set on every bind, so a recycled view gets the same 10dp top and bottom
        // padding each time.
        holder.itemView.setBackground(ContextCompat.getDrawable(mContext, backgroundRes));
        holder.itemView.setPadding(0, DisplayUtils.dip2px(mContext, 10.0F), 0,
                DisplayUtils.dip2px(mContext, 10.0F));
        holder.mDes.setText(entity.getDes());
        holder.mTitle.setText(entity.getName());
        ImageUtils.displayImage(holder.mGameThumb, entity.getIcon());
        holder.itemView.setOnClickListener(view -> onToolItemClick(entity, view));
    }

    private void onToolItemClick(ToolBoxEntity toolBoxEntity, View view) {
        String url = toolBoxEntity.getUrl();
        // The event label joins the game name and the tool name with "+".
        DataUtils.onMtaEvent(mContext, "游戏详情_新", new String[]{"游戏工具", gameName + "+" + toolBoxEntity.getName()});

        // Article links open in the news detail page, using the id taken from the file name
        if (url != null && url.contains("http://www.gamesite.example/article/")) {
            // Takes the text after the last slash and drops its last five characters. For a URL
            // ending in "/article/123.html" this gives "123".
            String articleId = url.substring(url.lastIndexOf("/") + 1, url.length() - 5);
            Intent intent = NewsDetailActivity.createIntent(mContext, articleId, "游戏详情-工具箱");
            mContext.startActivity(intent);
            return;
        }
        // Any other URL, and a null URL, goes to WebActivity with the whole tool entity.
        mContext.startActivity(WebActivity.getIntentByToolBox(mContext, toolBoxEntity, false));
    }
}
