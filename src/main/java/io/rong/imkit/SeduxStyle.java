/*
 * Loads images for the chat kit through Glide: GIFs, conversation portraits, folder thumbnails,
 * grid thumbnails and general images. Both portrait methods choose a fallback drawable from the
 * conversation type and use it as both placeholder and error image. They also crop the bitmap with
 * the shared CircleCrop returned by getPortraitTransformation, which subclasses may override.
 * Folder and grid thumbnails are decoded at fixed sizes and kept in Glide's disk cache for both
 * source and transformed data.
 */
package io.rong.imkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class SeduxStyle implements KitImageEngine {

    /**
     * A single CircleCrop instance is created per loader and reused by every portrait request.
     */
    private final Transformation <Bitmap> transformation = new CircleCrop();

    /**
     * The transformation applied to circle background image
     *
     * @return the transformation
     */
    protected Transformation <Bitmap> getPortraitTransformation() {
        return transformation;
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
        // DISCUSSION, SYSTEM and any type not listed keep this default; only GROUP,
        // CUSTOMER_SERVICE and CHATROOM get their own drawable.
        int defaultId = R.drawable.delete_g_cycle;
        switch (conversation.getConversationType()) {
            case GROUP:
                defaultId = R.drawable.constant_eyes;
                break;
            case DISCUSSION:
                break;
            case CUSTOMER_SERVICE:
                defaultId = R.drawable.width_progressbar_linear;
                break;
            case CHATROOM:
                defaultId = R.drawable.quick_gary;
                break;
            case SYSTEM:
                break;
        }
        // into(imageView) replaces any earlier request on the same view, which matters when list
        // rows are recycled and a slow load would otherwise land in the wrong row.
        Glide.with(imageView).load(url).placeholder(defaultId).error(defaultId).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(getPortraitTransformation())).into(imageView);
    }

    @Override
    public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
        int defaultId = R.drawable.delete_g_cycle;
        switch (message.getConversationType()) {
            case CUSTOMER_SERVICE:
                // Within customer service conversations only received messages switch drawables;
                // sent messages and every other conversation type keep the default.
                if (Message.MessageDirection.RECEIVE == message.getMessageDirection())
                    defaultId = R.drawable.width_progressbar_linear;
                break;
        }
        Glide.with(imageView).load(url).placeholder(defaultId).error(defaultId).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(getPortraitTransformation())).into(imageView);
    }

    @Override
    public void loadFolderImage(final Context context, String url, final ImageView imageView) {
        // override(180, 180) with sizeMultiplier(0.5f) makes Glide decode at half that, 90 by 90
        // pixels, centre-cropped; the custom target wraps the bitmap in a RoundedBitmapDrawable
        // with an 8-pixel corner radius instead of setting it directly.
        Glide.with(context).asBitmap().override(180, 180).centerCrop().sizeMultiplier(0.5f).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).load(url).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                roundedDrawable.setCornerRadius(8);
                imageView.setImageDrawable(roundedDrawable);
            }
        });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells load at 200 by 200 pixels, centre-cropped, with no placeholder or error
        // drawable.
        Glide.with(context).load(url).override(200, 200).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView);
    }


    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // No placeholder is set; the error drawable is shown when the load fails, including when
        // the url is null.
        Glide.with(context).load(url).error(R.drawable.vertical_wind_affffff).into(imageView);
    }
}
