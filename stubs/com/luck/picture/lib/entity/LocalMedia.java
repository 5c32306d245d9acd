package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PictureSelector (stand-in, see basic/PictureSelector): one chosen file. realPath is a file on
 * this device (a copy in the app's cache when the source was a content URI); duration is in ms.
 */
public class LocalMedia implements Parcelable {
    private String realPath;
    private String mimeType;
    private long duration;
    private int width;
    private int height;
    private long size;
    private String cutPath;
    private boolean cut;

    public LocalMedia() {
    }

    public LocalMedia(String realPath, String mimeType, long size, int width, int height, long duration) {
        this.realPath = realPath;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public String getRealPath() {
        return realPath;
    }

    /** The chosen file (the stand-in's copies are plain files on every Android version). */
    public String getPath() {
        return realPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    /** The crop when there is one, else the file itself. */
    public String getAvailablePath() {
        return cut && cutPath != null ? cutPath : realPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realPath);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(cutPath);
        dest.writeInt(cut ? 1 : 0);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            LocalMedia media = new LocalMedia(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt(), in.readLong());
            media.cutPath = in.readString();
            media.cut = in.readInt() == 1;
            return media;
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
