/*
 * Carries an int duration and four strings for media type and the preview, private and public
 * keys, exposed through plain getters and setters.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SeduxLikewindowSessionBean implements Serializable {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly without the setters; with no serialVersionUID declared, changing them also changes
     * the derived serialization identity.
     */
    int duration;
    String media_type;
    String preview_key;
    String private_key;
    String public_key;

    public int getDuration() {
        return duration;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getPreview_key() {
        return preview_key;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setPreview_key(String preview_key) {
        this.preview_key = preview_key;
    }

    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }
}
