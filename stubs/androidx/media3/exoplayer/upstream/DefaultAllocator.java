/*
 * Stand-in for media3 ExoPlayer's DefaultAllocator (androidx.media3:media3-exoplayer, not served in
 * this build's androidx set): the buffer allocator settings (trim on reset, bytes per allocation).
 */
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        if (individualAllocationSize <= 0) throw new IllegalArgumentException("individualAllocationSize");
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
