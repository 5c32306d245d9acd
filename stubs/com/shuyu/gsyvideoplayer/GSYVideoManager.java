/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:GSYVideoPlayer, not served, and its
 * players are native): keeps the one player that plays, and pauses, resumes or releases it; makes
 * the chosen kernel's media player for it (telling the init listener) and mutes it.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerInitSuccessListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private static StandardGSYVideoPlayer current;

    private IPlayerInitSuccessListener playerInitSuccessListener;
    private IPlayerManager playerManager;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** A player that starts stops the one playing before it. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static void onResume() {
        if (current != null) current.onVideoResume();
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
        current = null;
        INSTANCE.releaseMediaPlayer();
    }

    public void setPlayerInitSuccessListener(IPlayerInitSuccessListener listener) {
        playerInitSuccessListener = listener;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (playerManager != null) playerManager.setNeedMute(needMute);
    }

    /** Makes the media player of the kernel PlayerFactory names (none chosen: none made) for this video. */
    public void prepare(Context context, GSYModel model) {
        releaseMediaPlayer();
        if (PlayerFactory.getPlayManager() == null) return;
        try {
            playerManager = PlayerFactory.getPlayManager().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        playerManager.initVideoPlayer(context, model);
        playerManager.setNeedMute(needMute);
        if (playerInitSuccessListener != null) {
            playerInitSuccessListener.onPlayerInitSuccess(playerManager.getMediaPlayer(), model);
        }
    }

    private void releaseMediaPlayer() {
        if (playerManager != null) playerManager.release();
        playerManager = null;
    }
}
