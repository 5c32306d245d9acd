package io.rong.imkit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A private video sent in a chat (its frame is shown blurred until the receiver unlocks it with PUT v2/messages/unlock); the remote URI is the blurred frame.
 */
@MessageTag(value = "xapp:privatevideo", flag = 3)
public class SeduxCall extends AppMediaContent {
    private SeduxCall() {
    }

    public SeduxCall(byte[] data) {
        super(data);
    }

    private SeduxCall(Parcel in) {
        super(in);
    }

    public static SeduxCall obtain() {
        return new SeduxCall();
    }

    /** thumUri: the picture shown in the chat; localUri: the file to upload. */
    public static SeduxCall obtain(Uri thumUri, Uri localUri) {
        SeduxCall message = new SeduxCall();
        message.thumUri = thumUri;
        message.setLocalUri(localUri);
        return message;
    }

    public static final Parcelable.Creator<SeduxCall> CREATOR = new Parcelable.Creator<SeduxCall>() {
        @Override
        public SeduxCall createFromParcel(Parcel in) {
            return new SeduxCall(in);
        }

        @Override
        public SeduxCall[] newArray(int size) {
            return new SeduxCall[size];
        }
    };
}
