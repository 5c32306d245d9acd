/*
 * A chat message content type, registered under the tag "xapp:viponly" with no flags, that carries
 * a single text field. It moves in two ways. encode() and the byte[] constructor turn it into and
 * out of a UTF-8 JSON object with optional user and mentionedInfo entries plus content.
 * writeToParcel, the Parcel constructor and CREATOR pass it between components as the extra value
 * followed by content.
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

/**
 * 这是消息类型的自定义实现，用于自定义消息类。
 * 支持序列化以便可以传递或持久化。
 * 支持被赋予一个消息类型，可接收和解析远程环境中同类型的消息。
 */
@MessageTag(value = "xapp:viponly",flag = MessageTag.NONE)
@Instrumented
public class SeduxSensorAuto extends MessageContent {
    private String content;


    /**
     * Factory for outgoing messages; it uses the private no-argument constructor, so only content
     * is set and user, mention and extra stay unset.
     */
    public static SeduxSensorAuto obtain(String content) {
        SeduxSensorAuto seduxSensorAuto = new SeduxSensorAuto();
        seduxSensorAuto.setContent(content);
        return seduxSensorAuto;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // user and mentionedInfo are written only when present, matching the decoder's has()
            // checks; a JSONException is swallowed and whatever the object holds by then is still
            // encoded.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            jsonObj.put("content",content);

        } catch (JSONException e) {
        }
        String json = JSONObjectInstrumentation.toString(jsonObj);
        return json.getBytes(StandardCharsets.UTF_8);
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
        // The Parcel constructor reads extra first and content second, so this write order and
        // that read order must change together.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
    }

    public SeduxSensorAuto(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));

    }

    public static final Parcelable.Creator<SeduxSensorAuto> CREATOR = new Parcelable.Creator<SeduxSensorAuto>() {

        @Override
        public SeduxSensorAuto createFromParcel(Parcel source) {
            return new SeduxSensorAuto(source);
        }

        @Override
        public SeduxSensorAuto[] newArray(int size) {
            return new SeduxSensorAuto[size];
        }
    };

    private SeduxSensorAuto() {
    }

    public SeduxSensorAuto(byte[] data) {
        // Null data gives a message with every field unset instead of an exception; malformed JSON
        // likewise keeps whatever fields were parsed before the error.
        if (data == null)
            return;
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("content")) {
                // Guarded by has(), so a payload without a content key leaves content null rather
                // than an empty string.
                content = jsonObj.optString("content");
            }

        } catch (JSONException e) {
        }
    }
}
