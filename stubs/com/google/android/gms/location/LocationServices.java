package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services' location entry point (the served play-services-location
 * 21.0.1 needs Google Play services, which Robolectric lacks: its calls fail with ApiException 17).
 * The fused client answers from Android's own LocationManager (see FusedLocationProviderClient).
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
