package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

/**
 * Stand-in for One Tap's answer to beginSignIn (see SignInClient): the sign-in screen to start.
 */
public final class BeginSignInResult {
    private final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
