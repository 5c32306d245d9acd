/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu:GSYVideoPlayer, not served): remembers
 * which player kernel the app chose.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> playManager;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }

    public static Class<? extends IPlayerManager> getPlayManager() {
        return playManager;
    }
}
