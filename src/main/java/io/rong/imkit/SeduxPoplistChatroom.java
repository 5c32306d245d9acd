/*
 * Registers the public image message type under its tag and takes all parsing and writing from
 * AppMediaContent; the byte[] constructor decodes received payloads and CREATOR rebuilds the
 * message from a Parcel.
 */
package io.rong.imkit;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A public image sent in a chat; the remote URI is the image.
 */
@MessageTag(value = "xapp:publicimage", flag = 3)
public class SeduxPoplistChatroom extends AppMediaContent {
    /**
     * Private, so code outside this class builds an empty message through obtain.
     */
    private SeduxPoplistChatroom() {
    }

    public SeduxPoplistChatroom(byte[] data) {
        super(data);
    }

    private SeduxPoplistChatroom(Parcel in) {
        super(in);
    }

    public static SeduxPoplistChatroom obtain() {
        return new SeduxPoplistChatroom();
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
