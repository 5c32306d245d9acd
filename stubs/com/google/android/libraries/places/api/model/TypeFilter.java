package com.google.android.libraries.places.api.model;

/**
 * Stand-in for the Google Places SDK's type filter (see Places): the stand-in knows only cities.
 */
public enum TypeFilter {
    CITIES
}
