/*
 * Stand-in for GSYVideoPlayer's ExoPlayer kernel (com.shuyu:gsyVideoPlayer-exo2, not served): only
 * the type the app hands to PlayerFactory.
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
