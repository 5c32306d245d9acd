/*
 * Pairs an image URL with a JSON string; the photo editor posts one through EventBus when the user
 * saves.
 */
package com.norrero.moon.register;

public class EditPayload {

    String url;
    String json;

    public EditPayload(String url, String json) {
        this.url = url;
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public String getUrl() {
        return url;
    }
}
