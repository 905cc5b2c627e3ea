// Stand-in for GSYVideoPlayer's ExoPlayer kernel: one IjkExo2MediaPlayer per source.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Exo2PlayerManager implements IPlayerManager {

    private IjkExo2MediaPlayer mediaPlayer;

    @Override
    public void initVideoPlayer(GSYModel model) {
        // Each call makes a fresh stub player, which plays nothing, unlike the real ExoPlayer
        // kernel.
        mediaPlayer = new IjkExo2MediaPlayer();
        mediaPlayer.setDataSource(model.getUrl());
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }
}
