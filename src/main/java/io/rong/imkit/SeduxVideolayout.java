/*
 * Registers the public video message type under its tag; JSON and Parcel handling come unchanged
 * from AppMediaContent, with CREATOR rebuilding instances from a Parcel.
 */
package io.rong.imkit;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A public video sent in a chat; the remote URI is its cover.
 */
@MessageTag(value = "xapp:publicvideo", flag = 3)
public class SeduxVideolayout extends AppMediaContent {
    private SeduxVideolayout() {
    }

    /**
     * Decodes a received payload; a null or malformed one yields a message with only the fields
     * read before the failure.
     */
    public SeduxVideolayout(byte[] data) {
        super(data);
    }

    private SeduxVideolayout(Parcel in) {
        super(in);
    }

    public static SeduxVideolayout obtain() {
        return new SeduxVideolayout();
    }

    public static final Parcelable.Creator<SeduxVideolayout> CREATOR = new Parcelable.Creator<SeduxVideolayout>() {
        @Override
        public SeduxVideolayout createFromParcel(Parcel in) {
            return new SeduxVideolayout(in);
        }

        @Override
        public SeduxVideolayout[] newArray(int size) {
            return new SeduxVideolayout[size];
        }
    };
}
