/*
 * Serializable pair of a processed flag and a list of signed id strings, filled only through
 * setters. processed is a Boolean, so it may be null as well as true or false.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeduxConversationPanelBean implements Serializable {
    Boolean processed;
    ArrayList<String> signed_ids;

    public Boolean getProcessed() {
        return processed;
    }

    public ArrayList<String> getSigned_ids() {
        return signed_ids;
    }

    public void setProcessed(Boolean processed) {
        this.processed = processed;
    }

    public void setSigned_ids(ArrayList<String> signed_ids) {
        this.signed_ids = signed_ids;
    }
}
