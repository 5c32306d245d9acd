package io.rong.imkit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * A private video sent in a chat (its frame is shown blurred until the receiver unlocks it with PUT v2/messages/unlock); the remote URI is the blurred frame.
 * Carried as UTF-8 JSON {"remoteUri", "thumUri", "extra", "user"}.
 */
@MessageTag(value = "xapp:privatevideo", flag = 3)
public class SeduxCall extends MediaMessageContent {
    private Uri thumUri;

    private SeduxCall() {
    }

    public static SeduxCall obtain() {
        return new SeduxCall();
    }

    /** thumUri: the picture shown in the chat; localUri: the file to upload. */
    public static SeduxCall obtain(Uri thumUri, Uri localUri) {
        SeduxCall message = new SeduxCall();
        message.thumUri = thumUri;
        message.setLocalUri(localUri);
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (getRemoteUri() != null) json.put("remoteUri", getRemoteUri().toString());
            if (thumUri != null) json.put("thumUri", thumUri.toString());
            json.putOpt("extra", getExtra());
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public SeduxCall(byte[] data) {
        if (data == null) return;
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (json.has("remoteUri")) setRemoteUri(Uri.parse(json.getString("remoteUri")));
            if (json.has("thumUri")) thumUri = Uri.parse(json.getString("thumUri"));
            setExtra(json.optString("extra", null));
            if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
        } catch (JSONException ignored) {
        }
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

    private SeduxCall(Parcel in) {
        setExtra(in.readString());
        thumUri = in.readParcelable(Uri.class.getClassLoader());
        setLocalUri(in.readParcelable(Uri.class.getClassLoader()));
        setRemoteUri(in.readParcelable(Uri.class.getClassLoader()));
    }

    public static final Parcelable.Creator<SeduxCall> CREATOR = new Parcelable.Creator<SeduxCall>() {
        @Override
        public SeduxCall createFromParcel(Parcel in) {
            return new SeduxCall(in);
        }

        @Override
        public SeduxCall[] newArray(int size) {
            return new SeduxCall[size];
        }
    };
}
