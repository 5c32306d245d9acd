package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Locale;

/**
 * Stand-in for the Google Places SDK's entry point (com.google.android.libraries.places:places is
 * not served): initialize, then createClient, whose autocomplete searches the cities listed in
 * cities.txt beside this class on the class path.
 */
public final class Places {
    private static volatile boolean initialized;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey, Locale locale) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient(Places.class.getResource("cities.txt"));
    }
}
