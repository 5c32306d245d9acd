package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location update callback (see FusedLocationProviderClient).
 * Both methods do nothing unless overridden.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
