package io.rong.imkit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A private photo sent in a chat (shown blurred until the receiver unlocks it with PUT v2/messages/unlock); the remote URI is the blurred public copy.
 */
@MessageTag(value = "xapp:privatephoto", flag = 3)
public class SeduxHacky extends AppMediaContent {
    private SeduxHacky() {
    }

    public SeduxHacky(byte[] data) {
        super(data);
    }

    private SeduxHacky(Parcel in) {
        super(in);
    }

    public static SeduxHacky obtain() {
        return new SeduxHacky();
    }

    /** thumUri: the picture shown in the chat; localUri: the file to upload. */
    public static SeduxHacky obtain(Uri thumUri, Uri localUri) {
        SeduxHacky message = new SeduxHacky();
        message.thumUri = thumUri;
        message.setLocalUri(localUri);
        return message;
    }

    public static final Parcelable.Creator<SeduxHacky> CREATOR = new Parcelable.Creator<SeduxHacky>() {
        @Override
        public SeduxHacky createFromParcel(Parcel in) {
            return new SeduxHacky(in);
        }

        @Override
        public SeduxHacky[] newArray(int size) {
            return new SeduxHacky[size];
        }
    };
}
