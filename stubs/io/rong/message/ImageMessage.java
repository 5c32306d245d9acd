// Stand-in for RongCloud's IMLib (not served): an image message with a thumbnail and a file.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * Image message stub without the SDK's isFull flag; its encode writes only imageUri, thumUri and
 * extra, and leaves out the sender's user info that the SDK's encode adds.
 */
@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalUri(localUri);
        return message;
    }

    private ImageMessage() {
    }

    public Uri getThumUri() {
        return thumUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (getRemoteUri() != null) json.put("imageUri", getRemoteUri().toString());
            if (thumUri != null) json.put("thumUri", thumUri.toString());
            json.putOpt("extra", getExtra());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getExtra());
        dest.writeParcelable(thumUri, 0);
        dest.writeParcelable(getLocalUri(), 0);
        dest.writeParcelable(getRemoteUri(), 0);
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            ImageMessage message = new ImageMessage();
            message.setExtra(in.readString());
            message.thumUri = in.readParcelable(Uri.class.getClassLoader());
            message.setLocalUri(in.readParcelable(Uri.class.getClassLoader()));
            message.setRemoteUri(in.readParcelable(Uri.class.getClassLoader()));
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
