/*
 * Holds one news row's thumbnail, title, read text and type text, looked up once when the holder
 * is created so each bind can fill them without searching the view tree.
 */
package com.gh.assistant.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gh.assistant.R;

public class NewsItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView fm_read_iv_thumb;
    public TextView fm_read_tv_title;
    public TextView fm_read_tv_read;
    public TextView fm_read_tv_type;

    /**
     * The RecyclerView.ViewHolder constructor rejects a null itemView with
     * IllegalArgumentException.
     */
    public NewsItemViewHolder(View itemView) {
        super(itemView);
        fm_read_iv_thumb = (ImageView) itemView.findViewById(R.id.fm_read_iv_thumb);
        fm_read_tv_title = (TextView) itemView.findViewById(R.id.fm_read_tv_title);
        fm_read_tv_read = (TextView) itemView.findViewById(R.id.fm_read_tv_read);
        fm_read_tv_type = (TextView) itemView.findViewById(R.id.fm_read_tv_type);

    }
}
