/*
 * Pairs an int drawableId with a feature name. The two-argument constructor is the only one, so
 * both values must be given when the object is created, though setters can change them later.
 */
package com.galrafen.you.libs.bean;

public class SeduxSwitchNetworkBean {
    private int drawableId;
    private String featureName;

    public int getDrawableId() {
        return this.drawableId;
    }

    public String getFeatureName() {
        return this.featureName;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public SeduxSwitchNetworkBean(int drawableId, String featureName) {
        this.drawableId = drawableId;
        this.featureName = featureName;
    }
}
