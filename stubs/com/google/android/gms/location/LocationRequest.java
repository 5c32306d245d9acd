package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location request (see LocationServices): create() gives the
 * library's default, one update an hour.
 */
public final class LocationRequest {
    final long intervalMillis;

    private LocationRequest(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public static LocationRequest create() {
        return new LocationRequest(60 * 60 * 1000L);
    }
}
