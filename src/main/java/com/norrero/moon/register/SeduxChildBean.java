/*
 * Holds one item's name, URL, signed id, an int upload value and select and violation flags as a
 * plain serializable bean with getters and setters and no logic. Because it is Serializable, it
 * can be carried in an Intent extra or a Bundle.
 */
package com.norrero.moon.register;

import java.io.Serializable;

public class SeduxChildBean implements Serializable {

    /**
     * The fields have package access, so code in this package can read or write them without going
     * through the accessors.
     */
    String name;
    String url;
    int uploading;
    String signedid;
    boolean select;
    boolean violation;

    public boolean isSelect() {
        return select;
    }

    public boolean isViolation() {
        return violation;
    }

    public void setViolation(boolean violation) {
        this.violation = violation;
    }

    public String getSignedid() {
        return signedid;
    }

    public void setSignedid(String signedid) {
        this.signedid = signedid;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getUploading() {
        return uploading;
    }

    public void setUploading(int uploading) {
        this.uploading = uploading;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
