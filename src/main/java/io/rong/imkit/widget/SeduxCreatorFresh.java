package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.rong.imkit.R;

/** The video preview's player: a GSY player whose own layout holds the preview's controls (close, mute, private, send). */
public class SeduxCreatorFresh extends StandardGSYVideoPlayer {

    public SeduxCreatorFresh(Context context) {
        super(context);
    }

    public SeduxCreatorFresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sedux_creator_fresh;
    }
}
