package com.gh.gamecenter.adapter.viewholder;

import android.view.View;

import com.gh.common.exposure.ExposureEvent;
import com.gh.common.view.DownloadProgressBar;
import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.GameEntity;
import com.lightgame.download.DownloadEntity;

/**
 * The download bar at the bottom of a detail page (detail_ll_bottom with its detail_progressbar)
 * and the game it downloads: its download (if any), where the page was opened from (entrance), the
 * page's name and title for the download's location, and whether the page is a news page.
 */
public class DetailViewHolder {

    public View mDownloadBottom;
    public DownloadProgressBar mDownloadPb;

    public GameEntity mGameEntity;
    public DownloadEntity mDownloadEntity;
    public boolean mIsNewsDetail;
    public String mEntrance;
    public String mName;
    public String mTitle;
    public ExposureEvent mTraceEvent;

    /**
     * view must hold detail_ll_bottom and detail_progressbar, or those fields stay null. The other
     * values are kept as given.
     */
    public DetailViewHolder(View view, GameEntity gameEntity, DownloadEntity downloadEntity, boolean isNewsDetail,
                            String entrance, String name, String title, ExposureEvent traceEvent) {
        mDownloadBottom = view.findViewById(R.id.detail_ll_bottom);
        mDownloadPb = view.findViewById(R.id.detail_progressbar);
        mGameEntity = gameEntity;
        mDownloadEntity = downloadEntity;
        mIsNewsDetail = isNewsDetail;
        mEntrance = entrance;
        mName = name;
        mTitle = title;
        mTraceEvent = traceEvent;
    }
}
