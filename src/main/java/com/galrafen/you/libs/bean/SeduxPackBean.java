package com.galrafen.you.libs.bean;

/**
 * The v2/direct_uploads answer, read with Gson: under data, where to PUT each of the private,
 * preview and public files.
 */
public class SeduxPackBean {
    private SeduxGalleryOutsideBean data;

    public SeduxGalleryOutsideBean getData() {
        return data;
    }
}
