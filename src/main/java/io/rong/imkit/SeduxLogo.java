/*
 * Defines a custom message content, registered under the tag "xapp:flashchat", that carries one
 * text field. It moves between three forms: a UTF-8 JSON byte payload (encode and the byte-array
 * constructor), a Parcel (writeToParcel and the Parcel constructor, reached through CREATOR), and
 * objects made by the static factories. User and mention info come from the inherited
 * MessageContent helpers, so both JSON directions share the keys "user", "mentionedInfo" and
 * "content".
 */
package io.rong.imkit;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@MessageTag(value = "xapp:flashchat", flag = 3)
public class SeduxLogo extends MessageContent {

    private static final String TAG = "MyTextContent";

    private String content;

    private SeduxLogo(){}

    /**
     * Static factory that has the class's own name; it sets content on a fresh instance, whereas
     * obtain leaves content null.
     */
    public static SeduxLogo SeduxLogo(String content) {
        SeduxLogo flashChat = new SeduxLogo();
        flashChat.content = content;
        return flashChat;
    }

    public static SeduxLogo obtain() {
        return new SeduxLogo();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // User and mention entries are written only when present, so a bare message encodes as
            // just {"content": ...}; with a null content, org.json put drops the key, giving {}.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            jsonObj.put("content", content);
        } catch (JSONException e) {

        }
        // Serialised with the instrumented toString wrapper and encoded as UTF-8, which matches
        // the decoding in the byte-array constructor.
        String jsonStr = JSONObjectInstrumentation.toString(jsonObj);
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Extra is written before content, and the Parcel constructor reads them back in that same
        // order; swapping either side would swap the two strings.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
    }

    public static final Parcelable.Creator<SeduxLogo> CREATOR =
            new Parcelable.Creator<SeduxLogo>() {
                @Override
                public SeduxLogo createFromParcel(Parcel source) {
                    return new SeduxLogo(source);
                }

                @Override
                public SeduxLogo[] newArray(int size) {
                    return new SeduxLogo[size];
                }
            };

    public SeduxLogo(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
    }

    public SeduxLogo(byte[] data) {
        // Null data yields an empty message with no user, mention info or content.
        if (data == null) {
            return;
        }
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            // Malformed JSON throws here and is caught below, leaving every field at its default;
            // a failure on a later key keeps whatever was already set.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
        } catch (JSONException e) {

        }
    }
}
