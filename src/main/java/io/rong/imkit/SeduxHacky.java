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
 * A private photo sent in a chat; the remote URI is its blurred public copy. Carried as UTF-8 JSON
 * {"remoteUri", "extra"}.
 */
@MessageTag(value = "xapp:privatephoto", flag = 3)
public class SeduxHacky extends MediaMessageContent {

    public static SeduxHacky obtain() {
        return new SeduxHacky();
    }

    private SeduxHacky() {
    }

    public SeduxHacky(byte[] data) {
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

    public static final Parcelable.Creator<SeduxHacky> CREATOR = new Parcelable.Creator<SeduxHacky>() {
        @Override
        public SeduxHacky createFromParcel(Parcel in) {
            return new SeduxHacky(in.createByteArray());
        }

        @Override
        public SeduxHacky[] newArray(int size) {
            return new SeduxHacky[size];
        }
    };
}
