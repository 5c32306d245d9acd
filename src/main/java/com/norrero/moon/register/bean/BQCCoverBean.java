/*
 * Holds one selectable item: label, name, icon, label_name and a numeric bitmask. It is filled
 * from a fastjson object by parse and passed between components as a Parcelable. The select flag
 * is UI state that is neither parsed nor written to a parcel, so a copy rebuilt from a parcel
 * starts unselected.
 */
package com.norrero.moon.register.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class BQCCoverBean implements SeduxFreshPortrait, Parcelable {
    private String label;
    private String name;
    private String icon;
    private String label_name;
    private long bitmask;
    private boolean select;

    public long getBitmask() {
        return bitmask;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public void parse(JSONObject json) {
        // A null object leaves the bean unchanged. Each key is read only when present, so absent
        // keys keep their earlier values.
        if (json == null) {
            return;
        }
        if (json.containsKey("label")) {
            label = json.getString("label");
        }
        if (json.containsKey("name")) {
            name = json.getString("name");
        }
        if (json.containsKey("icon")) {
            icon = json.getString("icon");
        }
        if (json.containsKey("bitmask")) {
            // getLongValue reads the number as a long; a present but null value gives 0.
            bitmask = json.getLongValue("bitmask");
        }
        if (json.containsKey("label_name")) {
            label_name = json.getString("label_name");
        }
    }

    /**
     * The int argument is widened to the long field.
     */
    public void setBitmask(int bitmask) {
        this.bitmask = bitmask;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly: four strings, then the long.
        // Changing only one side shifts every later read.
        dest.writeString(this.label);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.label_name);
        dest.writeLong(this.bitmask);
    }

    public BQCCoverBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected BQCCoverBean(Parcel in) {
        this.label = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.label_name = in.readString();
        this.bitmask = in.readLong();
    }

    /**
     * Parcelable requires this factory to rebuild single beans and arrays from a Parcel.
     */
    public static final Creator<BQCCoverBean> CREATOR = new Creator<BQCCoverBean>() {
        @Override
        public BQCCoverBean createFromParcel(Parcel source) {
            return new BQCCoverBean(source);
        }

        @Override
        public BQCCoverBean[] newArray(int size) {
            return new BQCCoverBean[size];
        }
    };
}
