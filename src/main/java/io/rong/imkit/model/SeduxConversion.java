package io.rong.imkit.model;

/**
 * One entry of the "users" list of v2/user_vip_status: whether that member is VIP.
 */
public class SeduxConversion {
    private boolean vip;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
