/*
 * Groups three SeduxSilentSmartBean attribute sets, named preview, private and public, behind
 * getters and setters. Unlike its neighbours it is not Serializable and has no parse, so it holds
 * only what is set on it, and any of the three may be null.
 */
package com.galrafen.you.libs.bean;

public class SeduxDimensSwitchbtnBean {
    SeduxSilentSmartBean preview_attrs;
    SeduxSilentSmartBean private_attrs;
    SeduxSilentSmartBean public_attrs;

    public SeduxSilentSmartBean getPreview_attrs() {
        return preview_attrs;
    }

    public SeduxSilentSmartBean getPrivate_attrs() {
        return private_attrs;
    }

    public SeduxSilentSmartBean getPublic_attrs() {
        return public_attrs;
    }

    public void setPreview_attrs(SeduxSilentSmartBean preview_attrs) {
        this.preview_attrs = preview_attrs;
    }

    public void setPrivate_attrs(SeduxSilentSmartBean private_attrs) {
        this.private_attrs = private_attrs;
    }

    public void setPublic_attrs(SeduxSilentSmartBean public_attrs) {
        this.public_attrs = public_attrs;
    }
}
