/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served; its
 * players are native): the media player a GSYVideoPlayer kernel makes.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void setDataSource(String path);

    void setLooping(boolean looping);

    void setVolume(float leftVolume, float rightVolume);

    void release();
}
