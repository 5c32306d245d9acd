package com.norrero.moon.me.bean;

/**
 * The body of DELETE v1/me (SeduxTitleFragment, sent through Gson): why the member leaves (the
 * chosen reason) and what they wrote.
 */
public class SeduxFansStopBean {
    private String title;
    private String remark;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
