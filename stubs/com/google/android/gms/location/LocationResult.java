package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in for Google Play services' location update (see FusedLocationProviderClient): the fixes
 * delivered together.
 */
public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    @Override
    public String toString() {
        return "LocationResult" + locations;
    }
}
