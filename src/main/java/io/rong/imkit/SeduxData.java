package io.rong.imkit;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A tip row the server puts into a chat; it carries no file of its own.
 */
@MessageTag(value = "xapp:tip", flag = 3)
public class SeduxData extends AppMediaContent {
    private SeduxData() {
    }

    public SeduxData(byte[] data) {
        super(data);
    }

    private SeduxData(Parcel in) {
        super(in);
    }

    public static SeduxData obtain() {
        return new SeduxData();
    }

    public static final Parcelable.Creator<SeduxData> CREATOR = new Parcelable.Creator<SeduxData>() {
        @Override
        public SeduxData createFromParcel(Parcel in) {
            return new SeduxData(in);
        }

        @Override
        public SeduxData[] newArray(int size) {
            return new SeduxData[size];
        }
    };
}
