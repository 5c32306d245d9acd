/*
 * Stand-in for GSYVideoPlayer's ExoPlayer kernel (com.shuyu:gsyVideoPlayer-exo2, not served): the
 * type the app hands to PlayerFactory; it makes an IjkExo2MediaPlayer for the prepared address.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Exo2PlayerManager implements IPlayerManager {
    private IjkExo2MediaPlayer mediaPlayer;

    @Override
    public void initVideoPlayer(Context context, GSYModel model) {
        mediaPlayer = new IjkExo2MediaPlayer(context);
        mediaPlayer.setDataSource(model.getUrl());
        mediaPlayer.setLooping(model.isLooping());
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        if (mediaPlayer != null) mediaPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }
}
