/*
 * Caches the header row's thumbnail, title, link container, "more" text and divider line as public
 * fields that binding code sets directly on each reuse.
 */
package com.gh.assistant.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gh.assistant.R;

//游戏分区头投holder
public class GameHeadViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumb;
    public TextView title;
    public LinearLayout link;
    public TextView more;
    public View line;

    /**
     * A cast throws ClassCastException if the layout gives one of these ids a different widget
     * type.
     */
    public GameHeadViewHolder(View itemView) {
        super(itemView);

        thumb = (ImageView) itemView.findViewById(R.id.head_thumb);
        title = (TextView) itemView.findViewById(R.id.head_title);
        link = (LinearLayout) itemView.findViewById(R.id.head_link);
        more = (TextView) itemView.findViewById(R.id.head_more);
        line = itemView.findViewById(R.id.head_line);

    }
}
