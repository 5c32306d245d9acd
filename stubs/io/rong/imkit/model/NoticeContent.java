// Stand-in for RongCloud's IMKit (not served): the conversation list's banner (here: shown
// while the IM client is not connected).
package io.rong.imkit.model;

public class NoticeContent {
    private boolean showNotice;
    private String content;
    private int iconResId;

    public NoticeContent(boolean showNotice, String content, int iconResId) {
        this.showNotice = showNotice;
        this.content = content;
        this.iconResId = iconResId;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public String getContent() {
        return content;
    }

    public int getIconResId() {
        return iconResId;
    }
}
