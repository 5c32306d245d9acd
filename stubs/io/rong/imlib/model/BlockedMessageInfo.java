// Stand-in for RongCloud's IMLib (not served): what the message-block listener gets. The
// in-process store blocks nothing, so nothing makes one; the app only reads these two fields.
package io.rong.imlib.model;

public class BlockedMessageInfo {
    private final String blockMsgUId;
    private final String extra;

    public BlockedMessageInfo(String blockMsgUId, String extra) {
        this.blockMsgUId = blockMsgUId;
        this.extra = extra;
    }

    public String getBlockMsgUId() {
        return blockMsgUId;
    }

    public String getExtra() {
        return extra;
    }
}
