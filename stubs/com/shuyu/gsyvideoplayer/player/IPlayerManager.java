/*
 * Stand-in for GSYVideoPlayer's player-kernel interface (com.shuyu:GSYVideoPlayer, not served):
 * the type PlayerFactory selects.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
