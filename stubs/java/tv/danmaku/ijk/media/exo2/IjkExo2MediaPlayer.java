// Stand-in for ijkplayer's ExoPlayer-backed media player: it plays nothing; it keeps the source,
// whether it plays, the position and the buffering rules it is given.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.DefaultLoadControl;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExo2MediaPlayer implements IMediaPlayer {

    private String dataSource;
    private boolean playing;
    private long position;
    private DefaultLoadControl loadControl;

    public void setLoadControl(DefaultLoadControl loadControl) {
        this.loadControl = loadControl;
    }

    public DefaultLoadControl getLoadControl() {
        return loadControl;
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
        position = 0;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void start() {
        // This only records playing when a source is set; nothing is decoded or rendered, unlike
        // the real ExoPlayer-backed player.
        playing = dataSource != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long position) {
        this.position = position;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void release() {
        playing = false;
        dataSource = null;
    }
}
