package com.galrafen.you.libs.bean;

/** The answer of POST v2/direct_uploads: an upload (URL, headers, key) for each of the three files. */
public class SeduxPackBean {
    private SeduxGalleryOutsideBean data;

    public SeduxGalleryOutsideBean getData() {
        return data;
    }
}
