/*
 * A Serializable holder for the favfeatures string list, which it stores and returns as the same
 * list reference, without copying.
 */
package com.norrero.moon.match.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeduxFollowRatioBean implements Serializable {
    private  ArrayList<String> favfeatures;

    public ArrayList<String> getFavfeatures() {
        return favfeatures;
    }

    public void setFavfeatures(ArrayList<String> favfeatures) {
        this.favfeatures = favfeatures;
    }
}
