/*
 * Stand-in for media3 ExoPlayer's LoadControl (androidx.media3:media3-exoplayer, not served in this
 * build's androidx set): how much a player buffers; only the type the app configures a player with.
 */
package androidx.media3.exoplayer;

public interface LoadControl {
}
