/*
 * Stand-in for media3 ExoPlayer's DefaultTrackSelector (androidx.media3:media3-exoplayer, not served
 * in this build's androidx set): the track selector the app gives a player; it selects nothing, as
 * the stand-in players decode nothing.
 */
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
