package com.google.android.gms.auth.api.identity;

/**
 * Stand-in for One Tap's credential (see SignInClient): a Google account with its ID token and no
 * saved password.
 */
public final class SignInCredential {
    private final String id;
    private final String googleIdToken;

    SignInCredential(String id, String googleIdToken) {
        this.id = id;
        this.googleIdToken = googleIdToken;
    }

    public String getId() {
        return id;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public String getPassword() {
        return null;
    }
}
