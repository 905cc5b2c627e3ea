/*
 * Finds the views of a one-picture news row once, in the constructor: its thumbnail, title, and
 * the read and type text views. It passes the click listener to BaseRecyclerViewHolder; the fields
 * are public for the adapter to fill.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.entity.NewsEntity;

/**
 * A news row with one picture beside the title (news_image1_item).
 */
public class NewsImage1ViewHolder extends BaseRecyclerViewHolder<NewsEntity> {

    public SimpleDraweeView thumb;
    public TextView title;
    public TextView read;
    public TextView type;

    /**
     * Each view is looked up by its news_image_* id in the inflated row.
     */
    public NewsImage1ViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        thumb = itemView.findViewById(R.id.news_image_thumb);
        title = itemView.findViewById(R.id.news_image_title);
        read = itemView.findViewById(R.id.news_image_read);
        type = itemView.findViewById(R.id.news_image_type);
    }
}
