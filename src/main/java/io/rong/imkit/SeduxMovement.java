/*
 * Supplies an EmojiCompat configuration whose metadata loader reads the emoji font
 * "NotoColorEmojiCompat.ttf" from the app's assets. EmojiCompat calls load on MetadataLoader,
 * which starts a LoadTask on a new thread; the task builds a MetadataRepo and reports it, or the
 * failure, through the callback it was given.
 */
package io.rong.imkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.io.InputStream;

public class SeduxMovement extends EmojiCompat.Config {
    public SeduxMovement(Context context) {
        super(new MetadataLoader(context));
    }

    private static class MetadataLoader implements EmojiCompat.MetadataRepoLoader {

        private final Context mContext;

        MetadataLoader(Context context) {
            // Holds the application context rather than the caller's, so the background load does
            // not keep a shorter-lived context reachable.
            mContext = context.getApplicationContext();
        }

        // Loads the bundled emoji font on a separate thread.
        @Override
        @SuppressLint("RestrictedApi")
        public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            Preconditions.checkNotNull(loaderCallback, "loaderCallback cannot be null");

            final LoadTask task = new LoadTask(mContext, loaderCallback);
            final Thread thread = new Thread(task);
            // The thread is marked non-daemon, so it is not treated as a background daemon while
            // the font loads.
            thread.setDaemon(false);
            thread.start();
        }
    }

    private static class LoadTask implements Runnable {

        private final EmojiCompat.MetadataRepoLoaderCallback mLoaderCallback;
        private final Context mContext;

        LoadTask(Context context, EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            mContext = context;
            mLoaderCallback = loaderCallback;
        }

        @Override
        public void run() {
            // The asset is opened twice: once as the stream parsed for metadata, and once through
            // Typeface.createFromAsset for the glyphs.
            try (InputStream stream = mContext.getResources().getAssets().open("NotoColorEmojiCompat.ttf")) {
                final MetadataRepo emojiMetadata = MetadataRepo.create(
                        Typeface.createFromAsset(mContext.getAssets(), "NotoColorEmojiCompat.ttf"),
                        stream);
                mLoaderCallback.onLoaded(emojiMetadata);
            } catch (Throwable t) {
                mLoaderCallback.onFailed(t);
            }
        }
    }
}
