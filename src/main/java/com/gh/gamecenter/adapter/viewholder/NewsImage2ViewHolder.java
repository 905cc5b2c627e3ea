/*
 * Finds the views of a three-picture news row once, in the constructor: thumb1 to thumb3 in the
 * order of their ids, and the title, read and type text views. It passes the click listener on to
 * BaseRecyclerViewHolder and leaves filling the public fields to the adapter.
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
 * A news row with three pictures in a line under the title (news_image2_item).
 */
public class NewsImage2ViewHolder extends BaseRecyclerViewHolder<NewsEntity> {

    public SimpleDraweeView thumb1;
    public SimpleDraweeView thumb2;
    public SimpleDraweeView thumb3;
    public TextView title;
    public TextView read;
    public TextView type;

    public NewsImage2ViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        thumb1 = itemView.findViewById(R.id.news_image_thumb1);
        thumb2 = itemView.findViewById(R.id.news_image_thumb2);
        thumb3 = itemView.findViewById(R.id.news_image_thumb3);
        title = itemView.findViewById(R.id.news_image_title);
        read = itemView.findViewById(R.id.news_image_read);
        type = itemView.findViewById(R.id.news_image_type);
    }
}
