/*
 * Reaches the location screen by signing in a new number through PhoneLoginTest's launcher flow,
 * then checks two routes out of it. With a GPS fix and the permission granted, the place the store
 * finds nearest to the fix is saved locally and on the profile, and the coordinates are saved too.
 * With the permission denied, the place comes from the store's machine place instead. Both routes
 * must start the registration screen, which registrationOpened finds by draining the started
 * intents, and assertStoredPlace waits until the geocoded place has been written to MMKV.
 */
package com.norrero.moon.register;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import apiserver.Store;
import app.util.AttrsFacade;
import app.util.MmkvStore;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The location step after a new account signs in: GPS geocoding with a fix, IP geocoding without permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationStepTest extends AppTest {
    /**
     * Both location permissions, in the order the denied test expects the screen to request them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private Store.Account account;

    /** A new number signs in from the launcher: the location step that the code screen opens. */
    private Activity locationStep(String number) {
        // Element 3 of what signInFromTheLauncher returns is the screen that opened after the code
        // screen.
        Activity step = PhoneLoginTest.signInFromTheLauncher(number)[3];
        assertTrue(step instanceof SeduxCodecActivity);
        // The store holds the number with a 1 before it.
        account = server.store().accountByPhone("1" + number);
        return step;
    }

    /** The registration screen was started: its activity. */
    private boolean registrationOpened() {
        Intent next;
        // Drains the started-intent queue, so a later call can't see intents an earlier call
        // consumed; it returns false once the queue is empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(UNotificationActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void assertStoredPlace(JSONObject place) {
        // The key stays empty until geocoding finishes, so the test waits on it before parsing.
        TestServer.waitFor(() -> !MmkvStore.getInstance().getStringWithDefault("geocoding_location", "").isEmpty());
        JSONObject stored = JSON.parseObject(MmkvStore.getInstance().getStringWithDefault("geocoding_location", ""));
        assertEquals(place.getString("address"), stored.getString("address"));
        // The country is kept under a separate key from the full place.
        assertEquals(place.getString("country"), MmkvStore.getInstance().getStringWithDefault("geocoding_location_county", ""));
    }

    @Test
    public void withALocationTheStepStoresTheGeocodedPlace() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setTime(System.currentTimeMillis());
        // A fresh GPS fix at latitude 51.5, longitude -0.12, set before the screen opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity step = locationStep("5550602001");
        // Granted after the screen opens but before the tap, so the tap finds permission already
        // given.
        shadowOf(app).grantPermissions(LOCATION);   // as the person allows it when asked

        Screens.tap(step.findViewById(R.id.location_button));

        // The store's nearest place to the fix is the answer the app should have stored.
        JSONObject london = server.store().nearestPlace(51.5, -0.12);
        assertStoredPlace(london);
        // Saved longitude first: -0.12 then 51.5.
        assertEquals("-0.12,51.5", AttrsFacade.resolveInstance().getStringWithDefault("gps_location", ""));
        assertEquals(london.getString("address"), account.profile.getString("address"));
        assertTrue(step.isFinishing());
        assertTrue(registrationOpened());
    }

    @Test
    public void withPermissionRefusedTheStepFallsBackToIpGeocoding() {
        // Denied up front, so the tap has to ask.
        shadowOf(app).denyPermissions(LOCATION);
        Activity step = locationStep("5550602002");

        Screens.tap(step.findViewById(R.id.location_button));
        // The tap requested both permissions; the test answers both as denied by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(step).getLastRequestedPermission();
        assertArrayEquals(LOCATION, asked.requestedPermissions);
        step.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // With no location, the stored place is the store's machine place.
        assertStoredPlace(server.store().machinePlace());
        assertEquals(server.store().machinePlace().getString("address"), account.profile.getString("address"));
        assertTrue(registrationOpened());
    }
}
