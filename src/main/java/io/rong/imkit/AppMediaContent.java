/*
 * Gives the app's media messages one JSON wire form and one Parcel form. The byte[] constructor
 * and encode must agree on keys, and the Parcel constructor must read extra, thumbnail, local and
 * remote URIs in the same order writeToParcel writes them. The local URI crosses only the Parcel;
 * encode never writes it.
 */
package io.rong.imkit;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MediaMessageContent;

/**
 * The JSON and Parcel form that the app's media messages share (SeduxCall, SeduxHacky, SeduxData,
 * SeduxVideolayout, SeduxPoplistChatroom): UTF-8 JSON {"remoteUri", "thumUri", "extra", "user"},
 * each key only when set.
 */
public abstract class AppMediaContent extends MediaMessageContent {
    protected Uri thumUri;

    protected AppMediaContent() {
    }

    protected AppMediaContent(byte[] data) {
        if (data == null) return;
        // A JSONException ends parsing at the failing key: keys read before it stay set and the
        // object is still built.
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (json.has("remoteUri")) setRemoteUri(Uri.parse(json.getString("remoteUri")));
            if (json.has("thumUri")) thumUri = Uri.parse(json.getString("thumUri"));
            setExtra(json.optString("extra", null));
            if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
        } catch (JSONException ignored) {
        }
    }

    protected AppMediaContent(Parcel in) {
        setExtra(in.readString());
        // Same order as writeToParcel; swapping two reads would silently exchange the URIs.
        thumUri = in.readParcelable(Uri.class.getClassLoader());
        setLocalUri(in.readParcelable(Uri.class.getClassLoader()));
        setRemoteUri(in.readParcelable(Uri.class.getClassLoader()));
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
            // putOpt skips null values, so an unset extra or user leaves the key out, which the
            // constructor's has and optString checks accept.
            json.putOpt("extra", getExtra());
            json.putOpt("user", getJSONUserInfo());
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
}
