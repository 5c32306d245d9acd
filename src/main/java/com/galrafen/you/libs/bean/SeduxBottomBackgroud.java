/*
 * Reads five permission flags from a fastjson object in parse. Every call overwrites all five, so
 * no field keeps a value from an earlier payload.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxBottomBackgroud implements SeduxFreshPortrait {
    private boolean blockable;
    /**
     * flashchatable is a Boolean filled with getBoolean, so it stays null when the key is missing
     * or null, while the four primitive flags read false in that case.
     */
    private Boolean flashchatable;
    private boolean likable;
    private boolean unblockable;
    private boolean unmatchable;

    public Boolean getFlashchatable() {
        return flashchatable;
    }

    public boolean isBlockable() {
        return blockable;
    }

    public boolean isLikable() {
        return likable;
    }

    public boolean isUnblockable() {
        return unblockable;
    }

    public boolean isUnmatchable() {
        return unmatchable;
    }

    @Override
    public void parse(JSONObject data) {
        blockable = data.getBooleanValue("blockable");
        unblockable = data.getBooleanValue("unblockable");
        likable = data.getBooleanValue("likable");
        unmatchable = data.getBooleanValue("unmatchable");
        // Unboxing a null flashchatable, as in if (getFlashchatable()), throws
        // NullPointerException, so callers need a null check.
        flashchatable = data.getBoolean("flashchatable");
    }

    public void setBlockable(boolean blockable) {
        this.blockable = blockable;
    }

    public void setFlashchatable(Boolean flashchatable) {
        this.flashchatable = flashchatable;
    }

    public void setLikable(boolean likable) {
        this.likable = likable;
    }

    public void setUnblockable(boolean unblockable) {
        this.unblockable = unblockable;
    }

    public void setUnmatchable(boolean unmatchable) {
        this.unmatchable = unmatchable;
    }
}
