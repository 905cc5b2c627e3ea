/*
 * Finds the row's icon, title and description views once, in the constructor; ToolBoxRvAdapter's
 * bind sets their text and image and the row's click.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;

/**
 * One tool row (toolbox_item): its icon, name and description.
 */
public class ToolBoxViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView mGameThumb;
    public TextView mTitle;
    public TextView mDes;

    public ToolBoxViewHolder(View itemView) {
        super(itemView);
        mGameThumb = itemView.findViewById(R.id.toolbox_item_thumb);
        mTitle = itemView.findViewById(R.id.toolbox_item_title);
        mDes = itemView.findViewById(R.id.toolbox_item_des);
    }
}
