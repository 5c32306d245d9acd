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
 * A tip row the server puts into a chat; it carries no file of its own.
 * Carried as UTF-8 JSON {"remoteUri", "extra", "user"}.
 */
@MessageTag(value = "xapp:tip", flag = 3)
public class SeduxData extends MediaMessageContent {
    private SeduxData() {
    }

    public static SeduxData obtain() {
        return new SeduxData();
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

    public SeduxData(byte[] data) {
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

    private SeduxData(Parcel in) {
        setExtra(in.readString());
        setLocalUri(in.readParcelable(Uri.class.getClassLoader()));
        setRemoteUri(in.readParcelable(Uri.class.getClassLoader()));
    }

    public static final Parcelable.Creator<SeduxData> CREATOR = new Parcelable.Creator<SeduxData>() {
        @Override
        public SeduxData createFromParcel(Parcel in) {
            return new SeduxData(in);
        }

        @Override
        public SeduxData[] newArray(int size) {
            return new SeduxData[size];
        }
    };
}
