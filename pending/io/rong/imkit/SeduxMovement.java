package io.rong.imkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import androidx.core.util.h_2;
import androidx.emoji2.text.d_2;
import androidx.emoji2.text.l_2;

public class SeduxMovement extends d_2.c_2 {
    public SeduxMovement(Context context) {
        super(new MetadataLoader(context));
    }

    private static class MetadataLoader implements d_2.g_2 {

        private final Context mContext;

        MetadataLoader(Context context) {
            // Holds only the application context, so the loader never keeps a shorter-lived one
            // such as an Activity alive.
            mContext = context.getApplicationContext();
        }

        // Loads the bundled emoji font on a separate thread.
        @Override
        @SuppressLint("RestrictedApi")
        public void load(d_2.h_2 loaderCallback) {
            h_2.h(loaderCallback, "loaderCallback cannot be null");

            final LoadTask task = new LoadTask(mContext, loaderCallback);
            final Thread thread = new Thread(task);
            thread.setDaemon(false);
            thread.start();
        }
    }

    private static class LoadTask implements Runnable {

        private final d_2.h_2 mLoaderCallback;
        private final Context mContext;

        LoadTask(Context context, d_2.h_2 loaderCallback) {
            mContext = context;
            mLoaderCallback = loaderCallback;
        }

        @Override
        public void run() {
            try {
                // The same asset is opened twice: once as a Typeface and once as a raw stream for
                // the metadata.
                final l_2 emojiMetadata = l_2.b(
                        Typeface.createFromAsset(mContext.getAssets(), "NotoColorEmojiCompat.ttf"),
                        mContext.getResources().getAssets().open("NotoColorEmojiCompat.ttf"));
                mLoaderCallback.b(emojiMetadata);
            } catch (Throwable t) {
                mLoaderCallback.a(t);
            }
        }
    }
}
