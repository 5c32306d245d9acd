package io.rong.imkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.j_2;

import c5.h_2;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.resource.bitmap.i_2;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class SeduxStyle implements SeduxEditboxIcon {

    /**
     * One transformation instance is shared by every portrait load; subclasses change it by
     * overriding getPortraitTransformation.
     */
    private final h_2 <Bitmap> transformation = new i_2();

    /**
     * The transformation applied to circle background image
     *
     * @return the transformation
     */
    protected h_2 <Bitmap> getPortraitTransformation() {
        return transformation;
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        b_2.t(context).e().R0(url).J0(imageView);
    }

    @Override
    public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
        int defaultId = R.drawable.delete_g_cycle;
        // The conversation and its type must be non-null, because a switch on a null enum throws
        // NullPointerException. Private chats and types not listed keep delete_g_cycle, as
        // DISCUSSION and SYSTEM do.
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
        // The same type-specific id is passed to both calls, so the fallback image matches the
        // conversation type.
        b_2.u(imageView).q(url).e0(defaultId).l(defaultId).b(com.bumptech.glide.request.h_2.x0(getPortraitTransformation())).J0(imageView);
    }

    @Override
    public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
        int defaultId = R.drawable.delete_g_cycle;
        switch (message.getConversationType()) {
            case CUSTOMER_SERVICE:
                // Only received customer-service messages get the service image; sent ones keep
                // the default.
                if (Message.MessageDirection.RECEIVE == message.getMessageDirection())
                    defaultId = R.drawable.width_progressbar_linear;
                break;
        }
        b_2.u(imageView).q(url).e0(defaultId).l(defaultId).b(com.bumptech.glide.request.h_2.x0(getPortraitTransformation())).J0(imageView);
    }

    @Override
    public void loadFolderImage(final Context context, String url, final ImageView imageView) {
        // setResource is overridden so the loaded bitmap is wrapped in a drawable before it
        // reaches imageView; context and imageView are final for the anonymous class.
        b_2.t(context).b().c0(180, 180).e().m0(0.5f).h(com.bumptech.glide.load.engine.j_2.a).R0(url).G0(new com.bumptech.glide.request.target.b_2(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                androidx.core.graphics.drawable.i_2 roundedDrawable = j_2.a(context.getResources(), resource);
                roundedDrawable.e(8);
                imageView.setImageDrawable(roundedDrawable);
            }
        });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        b_2.t(context).q(url).c0(200, 200).e().h(com.bumptech.glide.load.engine.j_2.a).J0(imageView);
    }


    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        b_2.t(context).q(url).l(R.drawable.vertical_wind_affffff).J0(imageView);
    }
}
