package com.galrafen.you.libs.base;

import java.util.List;

/**
 * The popup the server sends with error codes 20111 and 99997 (filled by fastjson from the
 * response): icon, title, content, whether it may be closed, and its buttons.
 */
public class SeduxFalseBean {
    private boolean closeable;
    private String icon;
    private String title;
    private String content;
    private List<Button> buttons;

    /** One button: its title, its target ("app_store" makes the app log out) and the url it opens. */
    public static class Button {
        private String title;
        private String target;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public boolean getCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }
}
