/*
 * Plain holder of a file's size, checksum, content type and name. It is set and read only through
 * setters and getters, with no parsing or serialization interface.
 */
package com.galrafen.you.libs.bean;

public class SeduxSilentSmartBean {
    /**
     * A long holds sizes beyond the int limit; it stays 0 until set. The fields are
     * package-private, so code in the same package can also reach them directly.
     */
    long byte_size;
    String checksum;
    String content_type;
    String filename;

    public long getByte_size() {
        return this.byte_size;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getContent_type() {
        return this.content_type;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setByte_size(long byte_size) {
        this.byte_size = byte_size;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
