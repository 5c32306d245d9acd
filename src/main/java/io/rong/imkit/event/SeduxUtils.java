package io.rong.imkit.event;

/** Bus event: the member's avatar is now this url. */
public class SeduxUtils {
    private final String url;

    public SeduxUtils(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
