/*
 * Caches a news row with three pictures: a title, three thumbnail ImageViews, and read and type
 * texts. It follows the one-picture holder's pattern with fm_read2_special2 ids, adding thumb2 and
 * thumb3 so binding code can load three images.
 */
package com.gh.assistant.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gh.assistant.R;

public class NewsThreePicViewHolder extends RecyclerView.ViewHolder {

    public TextView fm_read2_special2_title;
    public ImageView fm_read2_special2_thumb1;
    public ImageView fm_read2_special2_thumb2;
    public ImageView fm_read2_special2_thumb3;
    public TextView fm_read2_special2_tv_read;
    public TextView fm_read2_special2_tv_type;

    /**
     * The three thumbnails are separate fields rather than a list, so code that fills them must
     * address thumb1 to thumb3 by name; an id absent from the layout leaves that field null.
     */
    public NewsThreePicViewHolder(View itemView) {
        super(itemView);

        fm_read2_special2_title  = (TextView) itemView.findViewById(R.id.fm_read2_special2_title);
        fm_read2_special2_thumb1  = (ImageView) itemView.findViewById(R.id.fm_read2_special2_thumb1);
        fm_read2_special2_thumb2  = (ImageView) itemView.findViewById(R.id.fm_read2_special2_thumb2);
        fm_read2_special2_thumb3  = (ImageView) itemView.findViewById(R.id.fm_read2_special2_thumb3);
        fm_read2_special2_tv_read = (TextView) itemView.findViewById(R.id.fm_read2_special2_tv_read);
        fm_read2_special2_tv_type  = (TextView) itemView.findViewById(R.id.fm_read2_special2_tv_type);
    }
}
