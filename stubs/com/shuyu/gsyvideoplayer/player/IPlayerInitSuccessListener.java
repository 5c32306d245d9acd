/*
 * Stand-in for GSYVideoPlayer's IPlayerInitSuccessListener (com.shuyu:GSYVideoPlayer, not served):
 * told when the chosen kernel has made its media player, before it plays, so the app can configure it.
 */
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.GSYModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerInitSuccessListener {
    void onPlayerInitSuccess(IMediaPlayer player, GSYModel model);
}
