/*
 * Stand-in for GSYVideoPlayer's player-kernel interface (com.shuyu:GSYVideoPlayer, not served):
 * the type PlayerFactory selects; it makes the media player a video is prepared on.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.GSYModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    void initVideoPlayer(Context context, GSYModel model);

    IMediaPlayer getMediaPlayer();

    void setNeedMute(boolean needMute);

    void release();
}
