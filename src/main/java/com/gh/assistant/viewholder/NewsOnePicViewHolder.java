/*
 * Caches a news row that carries a single picture: title, thumbnail, read text and type text. Its
 * fields mirror NewsItemViewHolder's but use the fm_read2_special1 ids, so it needs a layout that
 * defines those ids.
 */
package com.gh.assistant.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gh.assistant.R;

public class NewsOnePicViewHolder extends RecyclerView.ViewHolder {

    public TextView fm_read2_special1_title;
    public ImageView fm_read2_special1_thumb;
    public TextView fm_read2_special1_tv_read;
    public TextView fm_read2_special1_tv_type;


    /**
     * These lookups happen once per holder, not on every bind.
     */
    public NewsOnePicViewHolder(View itemView) {
        super(itemView);

        fm_read2_special1_title  = (TextView) itemView.findViewById(R.id.fm_read2_special1_title);
        fm_read2_special1_thumb = (ImageView) itemView.findViewById(R.id.fm_read2_special1_thumb);
        fm_read2_special1_tv_read = (TextView) itemView.findViewById(R.id.fm_read2_special1_tv_read);
        fm_read2_special1_tv_type  = (TextView) itemView.findViewById(R.id.fm_read2_special1_tv_type);

    }
}
