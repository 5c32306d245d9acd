/*
 * Groups three SeduxBinaryMatchsuccessBean references under preview, private and public slots,
 * with plain getters and setters and no logic of its own.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or renaming a field makes earlier serialized instances unreadable, and any non-null field object
 * must itself be serializable.
 */
@SuppressWarnings("serial")
public class SeduxGalleryOutsideBean implements Serializable {

    private SeduxBinaryMatchsuccessBean preview_file;
    private SeduxBinaryMatchsuccessBean private_file;
    private SeduxBinaryMatchsuccessBean public_file;

    public SeduxBinaryMatchsuccessBean getPreview_file() {
        return preview_file;
    }

    public SeduxBinaryMatchsuccessBean getPrivate_file() {
        return private_file;
    }

    public SeduxBinaryMatchsuccessBean getPublic_file() {
        return public_file;
    }

    public void setPreview_file(SeduxBinaryMatchsuccessBean preview_file) {
        this.preview_file = preview_file;
    }

    public void setPrivate_file(SeduxBinaryMatchsuccessBean private_file) {
        this.private_file = private_file;
    }

    public void setPublic_file(SeduxBinaryMatchsuccessBean public_file) {
        this.public_file = public_file;
    }
}
