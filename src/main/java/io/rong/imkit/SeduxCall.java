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
 * A private video sent in a chat; the remote URI is its blurred public copy. Carried as UTF-8 JSON
 * {"remoteUri", "extra"}.
 */
@MessageTag(value = "xapp:privatevideo", flag = 3)
public class SeduxCall extends MediaMessageContent {

    public static SeduxCall obtain() {
        return new SeduxCall();
    }

    private SeduxCall() {
    }

    public SeduxCall(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (json.has("remoteUri")) setRemoteUri(Uri.parse(json.getString("remoteUri")));
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (getRemoteUri() != null) json.put("remoteUri", getRemoteUri().toString());
            json.putOpt("extra", getExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Parcelable.Creator<SeduxCall> CREATOR = new Parcelable.Creator<SeduxCall>() {
        @Override
        public SeduxCall createFromParcel(Parcel in) {
            return new SeduxCall(in.createByteArray());
        }

        @Override
        public SeduxCall[] newArray(int size) {
            return new SeduxCall[size];
        }
    };
}
