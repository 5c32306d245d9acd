package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location availability (see FusedLocationProviderClient). The
 * stand-in reports none, so no caller receives one; the type is here for the callback's signature.
 */
public final class LocationAvailability {
    private LocationAvailability() {
    }
}
