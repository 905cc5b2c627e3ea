// Stand-in for GSYVideoPlayer's player kernel interface: creates and releases one media player.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.GSYModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {

    void initVideoPlayer(GSYModel model);

    IMediaPlayer getMediaPlayer();

    void release();
}
