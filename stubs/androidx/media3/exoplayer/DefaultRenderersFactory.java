/*
 * Stand-in for media3 ExoPlayer's DefaultRenderersFactory (androidx.media3:media3-exoplayer, not
 * served in this build's androidx set): the renderer settings the app gives a player (whether a
 * failing decoder falls back to another one).
 */
package androidx.media3.exoplayer;

import android.content.Context;

public class DefaultRenderersFactory {
    private boolean enableDecoderFallback;

    public DefaultRenderersFactory(Context context) {
    }

    public DefaultRenderersFactory setEnableDecoderFallback(boolean enableDecoderFallback) {
        this.enableDecoderFallback = enableDecoderFallback;
        return this;
    }
}
