/*
 * Stand-in for GSYVideoPlayer's IjkExo2MediaPlayer (com.shuyu:gsyVideoPlayer-exo2, not served): the
 * ExoPlayer-backed media player, which keeps the source and the ExoPlayer parts the app configures
 * (track selector, load control, renderers) and decodes nothing.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExo2MediaPlayer implements IMediaPlayer {
    private String dataSource;
    private boolean looping;
    private float volume = 1f;
    private DefaultTrackSelector trackSelector;
    private LoadControl loadControl;
    private DefaultRenderersFactory rendererFactory;

    /**
     * This stub ignores the context, whereas the library's player keeps it to build the ExoPlayer
     * that plays the source.
     */
    public IjkExo2MediaPlayer(Context context) {
    }

    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void setLoadControl(LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    public void setRendererFactory(DefaultRenderersFactory rendererFactory) {
        this.rendererFactory = rendererFactory;
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        volume = Math.max(leftVolume, rightVolume);
    }

    @Override
    public void release() {
        dataSource = null;
        trackSelector = null;
        loadControl = null;
        rendererFactory = null;
    }
}
