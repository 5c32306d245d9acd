/*
 * Describes an uploaded binary record for Gson, which maps snake_case JSON keys onto camelCase
 * fields through @SerializedName. SeduxChecked nests under direct_upload with a url and a
 * SeduxPicker of header values, and SeduxPublicpic nests under metadata. Gson reads and writes the
 * fields directly, so the getter and setter names play no part in the mapping. The outer class and
 * all three nested classes are also Serializable for Java serialization.
 */
package com.galrafen.you.libs.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class SeduxBinaryMatchsuccessBean implements Serializable {

    /**
     * Only the annotation string ties a field to its JSON key, so renaming the Java field is
     * harmless but editing the string breaks the mapping.
     */
    @SerializedName("attachable_sgid")
    private String attachableSgid;
    /**
     * This is Integer rather than int, so a missing byte_size stays null; it cannot hold sizes
     * above 2147483647.
     */
    @SerializedName("byte_size")
    private Integer byteSize;
    @SerializedName("checksum")
    private String checksum;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("direct_upload")
    private SeduxChecked directUpload;
    @SerializedName("filename")
    private String filename;
    /**
     * Because id is an Integer, it is null when absent, and callers unboxing it to int must check
     * first.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("key")
    private String key;
    @SerializedName("metadata")
    private SeduxPublicpic metadata;
    @SerializedName("service_name")
    private String serviceName;
    @SerializedName("signed_id")
    private String signedId;

    public String getAttachableSgid() {
        return attachableSgid;
    }

    public Integer getByteSize() {
        return byteSize;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public SeduxChecked getDirectUpload() {
        return directUpload;
    }

    public String getFilename() {
        return filename;
    }

    public Integer getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public SeduxPublicpic getMetadata() {
        return metadata;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSignedId() {
        return signedId;
    }

    public void setAttachableSgid(String attachableSgid) {
        this.attachableSgid = attachableSgid;
    }

    public void setByteSize(Integer byteSize) {
        this.byteSize = byteSize;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDirectUpload(SeduxChecked directUpload) {
        this.directUpload = directUpload;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMetadata(SeduxPublicpic metadata) {
        this.metadata = metadata;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSignedId(String signedId) {
        this.signedId = signedId;
    }

    public static class SeduxChecked implements Serializable {

        @SerializedName("url")
        private String url;
        @SerializedName("headers")
        private SeduxPicker headers;

        private Map<String, Object> headerMap;

        public Map<String, Object> getHeaderMap() {
            return headerMap;
        }

        public SeduxPicker getHeaders() {
            return headers;
        }

        public String getUrl() {
            return url;
        }

        public void setHeaders(SeduxPicker headers) {
            this.headers = headers;
        }

        /**
         * Stores the caller's map reference, so later changes to that map show through
         * getHeaderMap.
         */
        public void setHeadersAllMap(Map<String, Object> headerMap) {
            this.headerMap = headerMap;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The header names contain hyphens, which Java identifiers can't, so every field here
         * relies on its annotation for the JSON key.
         */
        public static class SeduxPicker implements Serializable {

            @SerializedName("Cache-Control")
            private String cacheControl;
            @SerializedName("Content-Type")
            private String contentType;
            @SerializedName("Content-Disposition")
            private String contentDisposition;
            @SerializedName("Content-MD5")
            private String contentMd5;

            public String getCachecontrol() {
                return cacheControl;
            }

            public String getContentDisposition() {
                return contentDisposition;
            }

            public String getContentMD5() {
                return contentMd5;
            }

            public String getContentType() {
                return contentType;
            }

            public void setCachecontrol(String cacheControl) {
                this.cacheControl = cacheControl;
            }

            public void setContentDisposition(String contentDisposition) {
                this.contentDisposition = contentDisposition;
            }

            public void setContentMD5(String contentMd5) {
                this.contentMd5 = contentMd5;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

        }

    }

    /**
     * With no fields, Gson drops every key inside metadata and yields an empty instance, or null
     * when metadata is absent or null.
     */
    public static class SeduxPublicpic implements Serializable {

    }
}
