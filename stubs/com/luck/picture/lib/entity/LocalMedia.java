package com.luck.picture.lib.entity;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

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

    /** From Android 10 a Uri string (here the file's), below it the file path. */
    public String getPath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Uri.fromFile(new File(realPath)).toString() : realPath;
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
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt(), in.readLong());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
