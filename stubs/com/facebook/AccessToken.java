package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token (see login.LoginManager).
 */
public final class AccessToken {
    private final String token;

    /** Made by the stand-in's LoginManager; the real constructor takes these three first. */
    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
    }

    public String getToken() {
        return token;
    }
}
