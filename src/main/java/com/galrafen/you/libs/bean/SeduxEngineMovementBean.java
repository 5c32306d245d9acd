/*
 * Serializable value with content, title and a residue_time long. The only constructor takes all
 * three together, so there is no no-argument constructor, and setters can change each field
 * afterwards.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;

public class SeduxEngineMovementBean implements Serializable {
    String content;
    String title;
    long residue_time;

    public SeduxEngineMovementBean(String content, String title, long residue_time) {
        this.content = content;
        this.title = title;
        this.residue_time = residue_time;
    }

    public String getContent() {
        return content;
    }

    public long getResidue_time() {
        return residue_time;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResidue_time(long residue_time) {
        this.residue_time = residue_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
