package io.rong.imkit.event;

/** Bus event: send this private photo (a url, or a local path) in the open chat. */
public class SeduxExtraRecieve {
    private final String url;
    private final boolean hasUrl;

    public SeduxExtraRecieve(String url, boolean hasUrl) {
        this.url = url;
        this.hasUrl = hasUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasUrl() {
        return hasUrl;
    }
}
