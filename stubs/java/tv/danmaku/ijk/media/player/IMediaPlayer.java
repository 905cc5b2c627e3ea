// Stand-in for ijkplayer's media player interface: a player that plays nothing and keeps its state.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /**
     * Declares no checked IOException, unlike ijkplayer's setDataSource.
     */
    void setDataSource(String path);

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long position);

    long getCurrentPosition();

    void release();
}
