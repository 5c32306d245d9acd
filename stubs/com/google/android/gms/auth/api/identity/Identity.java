package com.google.android.gms.auth.api.identity;

import android.content.Context;

/**
 * Stand-in for Google Identity Services' entry point (the served play-services-auth 20.7.0 needs
 * Google Play services, which Robolectric lacks: its calls fail with ApiException 17). See
 * SignInClient.
 */
public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
