/*
 * Caches the views of one game row: order number, thumbnail, name-and-size text, download button,
 * description, and label and info containers, plus a progress bar with speed and percentage texts.
 * The fields are public and set once in the constructor, so binding code reads and writes them
 * directly each time RecyclerView reuses the row.
 */
package com.gh.assistant.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gh.assistant.R;

public class GameNormalViewHolder extends RecyclerView.ViewHolder {
    public TextView home1_game_order;
    public ImageView gameThumb;
    public TextView gameNameAndSize;
    public TextView downloadBtn;
    public TextView gameDes;
    public LinearLayout labelList;
    public LinearLayout game_ll_info;

    /**
     * Download progress views, looked up from the same itemView as the info views above.
     */
    public ProgressBar game_progressbar;
    public TextView download_speed;
    public TextView download_percentage;

    /**
     * Every id here carries the home1_ prefix, so itemView must come from a layout that defines
     * them all; any id not found leaves its field null.
     */
    public GameNormalViewHolder(View itemView) {
        super(itemView);
        home1_game_order = (TextView) itemView.findViewById(R.id.home1_game_order);
        gameThumb = (ImageView) itemView.findViewById(R.id.home1_game_thumb);
        gameNameAndSize = (TextView) itemView.findViewById(R.id.home1_game_nameAndsize);
        downloadBtn = (TextView) itemView.findViewById(R.id.home1_download_btn);
        gameDes = (TextView) itemView.findViewById(R.id.home1_game_des);
        labelList = (LinearLayout) itemView.findViewById(R.id.home1_label_list);
        game_ll_info = (LinearLayout) itemView.findViewById(R.id.home1_game_ll_info);

        game_progressbar = (ProgressBar) itemView.findViewById(R.id.home1_game_progressbar);
        download_speed = (TextView) itemView.findViewById(R.id.home1_download_speed);
        download_percentage = (TextView) itemView.findViewById(R.id.home1_download_percentage);
    }
}
