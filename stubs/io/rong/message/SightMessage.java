// Stand-in for RongCloud's IMLib (not served): a short video message, as SendMediaManager sends
// it ("RC:SightMsg", the type name the chat screen also uses for its typing status).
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
 * Keeps a local Uri, a remote Uri and a duration. encode writes only the duration and, when a
 * remote Uri is set, sightUrl, as UTF-8 JSON. The parcel carries both Uris and the duration.
 */
@MessageTag(value = "RC:SightMsg", flag = 3)
public class SightMessage extends MediaMessageContent {
    private int duration;

    /** duration in seconds. */
    public static SightMessage obtain(Uri localUri, int duration) {
        SightMessage message = new SightMessage();
        message.setLocalUri(localUri);
        message.duration = duration;
        return message;
    }

    private SightMessage() {
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (getRemoteUri() != null) json.put("sightUrl", getRemoteUri().toString());
            json.put("duration", duration);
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
        dest.writeParcelable(getLocalUri(), 0);
        dest.writeParcelable(getRemoteUri(), 0);
        dest.writeInt(duration);
    }

    public static final Parcelable.Creator<SightMessage> CREATOR = new Parcelable.Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel in) {
            SightMessage message = new SightMessage();
            message.setLocalUri(in.readParcelable(Uri.class.getClassLoader()));
            message.setRemoteUri(in.readParcelable(Uri.class.getClassLoader()));
            message.duration = in.readInt();
            return message;
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
