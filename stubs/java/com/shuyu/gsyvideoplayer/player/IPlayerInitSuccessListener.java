// Stand-in for GSYVideoPlayer's hook that is told of each media player the manager creates.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.GSYModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerInitSuccessListener {

    void onPlayerInitSuccess(IMediaPlayer player, GSYModel model);
}
