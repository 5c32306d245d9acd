/*
 * A StandardGSYVideoPlayer with its own layout that clears the seek, volume and brightness flags
 * right after the superclass handles a surface drag, so the drag does not go on to change any of
 * them.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sedux.freyr.R;


public class NoGestureVideoPlayer extends StandardGSYVideoPlayer {

    public NoGestureVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public NoGestureVideoPlayer(Context context) {
        super(context);
    }

    public NoGestureVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The superclass runs first so that its own handling of the move still happens before the
        // three flags are reset.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }
}
