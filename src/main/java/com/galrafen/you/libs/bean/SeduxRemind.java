/*
 * Display data made of a title, content text and int icon ids. The constructor used fixes the vip
 * flag: the five-argument form sets vip true with no alternate icon, and the six-argument form
 * sets vip false with an alternate icon. getVipIcon and getSize choose their result from a type
 * argument, and only the value 2 is treated specially.
 */
package com.galrafen.you.libs.bean;

import com.sedux.freyr.R;


public class SeduxRemind {
    private int altVipIcon;
    private int bigIcon;
    private String content;
    private int smallIcon;
    private String title;
    private boolean vip;
    private int vipIcon;

    public SeduxRemind(String title, String content, int vipIcon, int bigIcon, int smallIcon) {
        this.title = title;
        this.content = content;
        this.vip = true;
        this.vipIcon = vipIcon;
        // Zero means no alternate icon, which makes getVipIcon fall back to vipIcon for every
        // type.
        this.altVipIcon = 0;
        this.bigIcon = bigIcon;
        this.smallIcon = smallIcon;
    }

    public SeduxRemind(String title, String content, int vipIcon, int altVipIcon, int bigIcon, int smallIcon) {
        this.title = title;
        this.content = content;
        this.vip = false;
        this.vipIcon = vipIcon;
        this.altVipIcon = altVipIcon;
        this.bigIcon = bigIcon;
        this.smallIcon = smallIcon;
    }

    public int getBigIcon() {
        return this.bigIcon;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns a pair of dimension resource ids. Type 2 gives standardSize then secondarySize, and
     * any other type gives standardSize twice.
     */
    public int[] getSize(int type) {
        if (type == 2) {
            return new int[]{R.dimen.standardSize, R.dimen.secondarySize};
        }
        return new int[]{R.dimen.standardSize, R.dimen.standardSize};
    }

    public int getSmallIcon() {
        return this.smallIcon;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * With altVipIcon set, type 2 returns vipIcon and any other type returns altVipIcon. With
     * altVipIcon 0, every type returns vipIcon.
     */
    public int getVipIcon(int type) {
        if (type == 2 || this.altVipIcon == 0) {
            return this.vipIcon;
        }
        return this.altVipIcon;
    }

    public boolean isVip() {
        return this.vip;
    }
}
