package io.rong.imkit.model;

/** A member's VIP status, as GET v2/user_vip_status lists it under "users". */
public class SeduxConversion {
    private boolean vip;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
