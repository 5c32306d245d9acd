package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token (see login.LoginManager).
 */
public final class AccessToken {
    private final String token;

    /** The real constructor's first three parameters (the stand-in's logins, all cancelled, make none). */
    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
    }

    public String getToken() {
        return token;
    }
}
