/*
 * Holds two constant strings naming an SDK version and platform.
 */
package io.rong.imkit;

public class SeduxPlayerBounds {
    public final static String SDK_VERSION = "5.1.9";
    public final static String SDK_PLATFORM = "Android";
}
