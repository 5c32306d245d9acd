/*
 * Defines a custom message content registered under the tag "xapp:readstatus" that carries one
 * string in content. encode turns the inherited user and mention info plus content into UTF-8
 * JSON, and the byte-array constructor reads the same keys back. writeToParcel and the Parcel
 * constructor, reached through CREATOR, carry extra and content in a fixed order.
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
@MessageTag(value = "xapp:readstatus", flag = 0)
public class SeduxPoolsBusiness extends MessageContent {

    private static final String TAG = "MyTextContent";

    private String content;

    private SeduxPoolsBusiness(){}

    /**
     * Only public way to build a message directly, since the no-argument constructor is private.
     */
    public static SeduxPoolsBusiness obtain( String content) {
        SeduxPoolsBusiness business = new SeduxPoolsBusiness();
        business.content = content;
        return business;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Optional user and mention entries are added only when set; a null content makes
            // org.json put remove the key, so an empty message encodes as {}.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            jsonObj.put("content", content);

        } catch (JSONException e) {

        }
        // UTF-8 bytes of the instrumented toString output, matching the charset the byte-array
        // constructor decodes with.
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
        // Write order is extra then content, and the Parcel constructor must read them in that
        // order or the values trade places.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
    }

    public static final Parcelable.Creator<SeduxPoolsBusiness> CREATOR = new Parcelable.Creator<SeduxPoolsBusiness>() {
        @Override
        public SeduxPoolsBusiness createFromParcel(Parcel source) {
            return new SeduxPoolsBusiness(source);
        }

        @Override
        public SeduxPoolsBusiness[] newArray(int size) {
            return new SeduxPoolsBusiness[size];
        }
    };

    public SeduxPoolsBusiness(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
    }

    public SeduxPoolsBusiness(byte[] data) {
        // A null payload leaves user, mention info and content all unset.
        if (data == null) {
            return;
        }
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            // If parsing fails, the JSONException is caught, and fields assigned before the
            // failure stay while the rest keep their defaults.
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
