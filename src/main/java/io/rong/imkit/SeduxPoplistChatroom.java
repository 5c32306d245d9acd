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
 * A public image sent in a chat; the remote URI is the image.
 * Carried as UTF-8 JSON {"remoteUri", "extra", "user"}.
 */
@MessageTag(value = "xapp:publicimage", flag = 3)
public class SeduxPoplistChatroom extends MediaMessageContent {
    private SeduxPoplistChatroom() {
    }

    public static SeduxPoplistChatroom obtain() {
        return new SeduxPoplistChatroom();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (getRemoteUri() != null) json.put("remoteUri", getRemoteUri().toString());
            json.putOpt("extra", getExtra());
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public SeduxPoplistChatroom(byte[] data) {
        if (data == null) return;
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (json.has("remoteUri")) setRemoteUri(Uri.parse(json.getString("remoteUri")));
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
        dest.writeParcelable(getLocalUri(), 0);
        dest.writeParcelable(getRemoteUri(), 0);
    }

    private SeduxPoplistChatroom(Parcel in) {
        setExtra(in.readString());
        setLocalUri(in.readParcelable(Uri.class.getClassLoader()));
        setRemoteUri(in.readParcelable(Uri.class.getClassLoader()));
    }

    public static final Parcelable.Creator<SeduxPoplistChatroom> CREATOR = new Parcelable.Creator<SeduxPoplistChatroom>() {
        @Override
        public SeduxPoplistChatroom createFromParcel(Parcel in) {
            return new SeduxPoplistChatroom(in);
        }

        @Override
        public SeduxPoplistChatroom[] newArray(int size) {
            return new SeduxPoplistChatroom[size];
        }
    };
}
