/*
 * Holds the views of a list footer row (a progress bar, a loading text and two divider views) so
 * binding code can show or change them without searching the layout again.
 */
package com.gh.assistant.viewholder;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gh.assistant.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public ContentLoadingProgressBar footerview_progressbar;
    public TextView footerview_tv_loading;
    public View footerview_line1;
    public View footerview_line2;

    /**
     * Each lookup runs once per holder, and an id missing from itemView leaves its field null.
     */
    public FooterViewHolder(View itemView) {
        super(itemView);

        footerview_progressbar = (ContentLoadingProgressBar) itemView.findViewById(R.id.footerview_progressbar);
        footerview_tv_loading = (TextView) itemView.findViewById(R.id.footerview_tv_loading);
        footerview_line1 = itemView.findViewById(R.id.footerview_line1);
        footerview_line2 = itemView.findViewById(R.id.footerview_line2);
    }
}
