/*
 * Robolectric tests that sign in by phone number, starting from the app's own launch intent and
 * working against the test server inherited from AppTest. The helpers build on each other:
 * launcherAndNumberScreen opens the number screen, codeScreen types a number and waits for the
 * code screen, and signInFromTheLauncher reads the code the server stored and submits it.
 * RegistrationTest reuses signInFromTheLauncher as well. The tests check their results in three
 * places: the server's store and request log, the token and other values the app saves through
 * AttrsFacade and MmkvStore, and which screens are finishing or started.
 */
package com.norrero.moon.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import apiserver.Store;
import app.util.AttrsFacade;
import app.util.MmkvStore;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** Sign-in by phone from the launcher: the number screen, its country picker, and the code screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends AppTest {
    /** The launcher and, from its phone button, the number screen. */
    private static Activity[] launcherAndNumberScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the package's launch intent, so the first screen is the one the system itself
        // would open.
        Activity launcher = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.tap(launcher.findViewById(R.id.login_phone));
        Activity phoneScreen = Screens.followFrom(launcher);
        // The type check makes a changed navigation fail here, not later on a missing view id.
        assertTrue(phoneScreen instanceof SeduxActionbarConfigActivity);
        return new Activity[]{launcher, phoneScreen};
    }

    /** The number (the locale's country, US: +1, goes in front) typed on the number screen: the code screen. */
    private static Activity codeScreen(Activity phoneScreen, String number) {
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(number);
        Screens.tap(phoneScreen.findViewById(R.id.tv_login_phone_next));
        // The code screen is waited for rather than followed at once, so whatever the tap sets off
        // has time to finish first.
        Activity codeScreen = Screens.waitForNext(phoneScreen);
        assertTrue(codeScreen instanceof SeduxAngleActivity);
        return codeScreen;
    }

    /**
     * Counts the logged requests to one path for one phone. Calling equals on the phone argument
     * means a request with no phone parameter just doesn't count.
     */
    private static long requests(String path, String phone) {
        return server.requests().stream()
                .filter(r -> r.path().equals(path) && phone.equals(r.params().getString("phone"))).count();
    }

    /** From the launcher's phone button, the number typed and the code the server sent: the launcher, number and code screens, then the next. */
    static Activity[] signInFromTheLauncher(String number) {
        Activity[] start = launcherAndNumberScreen();
        Activity codeScreen = codeScreen(start[1], number);
        // The code is stored under the full number with the US prefix "1". A null code means no
        // code request reached the server.
        String code = server.store().codeFor("1" + number);
        assertNotNull(code);

        ((EditText) codeScreen.findViewById(R.id.mv)).setText(code);
        Screens.tap(codeScreen.findViewById(R.id.tv_login_phone_next));
        // Index 3 is whatever opens after the code is accepted. Callers check its type, because a
        // new account and a known one lead to different screens.
        return new Activity[]{start[0], start[1], codeScreen, Screens.waitForNext(codeScreen)};
    }

    @Test
    public void fromTheLauncherANewNumberGetsACodeThatSignsInAndTheLocationStepFollows() {
        Activity[] screens = signInFromTheLauncher("5550601001");

        // A new number goes on to the location step, not to the main activity.
        assertTrue(screens[3] instanceof SeduxCodecActivity);
        Store.Account account = server.store().accountByPhone("15550601001");
        // The token saved on the device must resolve to the account the server created for this
        // number.
        assertEquals(account, server.store().accountForToken(AttrsFacade.resolveInstance().getStringWithDefault("token", "")));
        // Only the number and code screens are required to finish here. The launcher is not
        // checked, unlike for a known account.
        assertTrue(screens[1].isFinishing() && screens[2].isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndStays() {
        Activity codeScreen = codeScreen(launcherAndNumberScreen()[1], "5550601002");
        EditText field = codeScreen.findViewById(R.id.mv);
        // A code the server never sent.
        field.setText("000000");
        Screens.tap(codeScreen.findViewById(R.id.tv_login_phone_next));

        TestServer.waitFor(() -> ShadowToast.showedCustomToast("The verification code is incorrect", R.id.toast_message));
        assertFalse(codeScreen.isFinishing());
        // After the failure the field is cleared and the next button disabled, so the member has
        // to type the code again.
        assertEquals("", field.getText().toString());
        assertFalse(codeScreen.findViewById(R.id.tv_login_phone_next).isEnabled());
        // No token is saved when the code is wrong.
        assertEquals("", AttrsFacade.resolveInstance().getStringWithDefault("token", ""));
    }

    @Test
    public void anEmptyNumberIsRefusedByTheNextButton() {
        Activity phoneScreen = launcherAndNumberScreen()[1];
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText("   ");
        View next = phoneScreen.findViewById(R.id.tv_login_phone_next);
        assertFalse(next.isEnabled());

        long t = SystemClock.uptimeMillis(); // a finger's tap: the button takes it but does nothing
        // Raw touch events reach the view the way a finger would, disabled state included, instead
        // of calling its click handler directly.
        next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        next.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs any work the touch posted to the main thread, so a queued click would already have
        // had its effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // A code request whose phone is just "1" would be the US prefix with an empty number.
        // There must be none.
        assertEquals(0, server.requests().stream().filter(r -> r.path().equals("v1/verifycodes")
                && r.params().getString("phone").equals("1")).count());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A known account goes straight to the main activity, which is then the only screen left: the launcher finished too. */
    @Test
    public void aKnownAccountGoesStraightToTheMainActivity() {
        JSONObject fields = new JSONObject();
        // "activated" marks the account as already registered, and with it the sign-in goes
        // straight to the main activity.
        fields.put("activated", true);
        Store.Account known = server.store().createAccount("15550601003", fields);

        Activity[] screens = signInFromTheLauncher("5550601003");

        assertTrue(screens[3] instanceof SeduxExtraActivity);
        // Here the launcher finishes as well, unlike for a new account.
        assertTrue(screens[0].isFinishing() && screens[1].isFinishing() && screens[2].isFinishing());
        assertEquals(known, server.store().accountForToken(AttrsFacade.resolveInstance().getStringWithDefault("token", "")));
        // The test expects login_type to be stored as "3" after this sign-in.
        assertEquals("3", AttrsFacade.resolveInstance().getStringWithDefault("login_type", ""));
    }

    @Test
    public void theCountryPickedPrefixesTheNumberAndTheLocaleCountryIsKeptApartFromThePlace() {
        Activity phoneScreen = launcherAndNumberScreen()[1];
        // Waits until a country list has been stored under "countrys" before the locale country is
        // checked.
        TestServer.waitFor(() -> !AttrsFacade.resolveInstance().getStringWithDefault("countrys", "").isEmpty());
        // the locale's country is preselected and remembered; the geocoded place (JSON) is left alone
        assertEquals("US", MmkvStore.getInstance().getStringWithDefault("geocoding_location_county", ""));
        assertEquals("", MmkvStore.getInstance().getStringWithDefault("geocoding_location", ""));

        Screens.tap(phoneScreen.findViewById(R.id.ll_country));
        Dialog picker = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(R.id.rv_country);
        // The dialog's list is not laid out by itself in the test. Measuring it and laying it out
        // at 1000 by 2000 creates its rows, so findViewByPosition(1) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View uk = list.getLayoutManager().findViewByPosition(1);
        assertEquals("United Kingdom", ((TextView) uk.findViewById(R.id.tv_country)).getText().toString());
        Screens.tap(uk.findViewById(R.id.rl_bg));
        // Picking a row closes the picker and changes the prefix shown next to the number.
        assertFalse(picker.isShowing());
        assertEquals("+44", ((TextView) phoneScreen.findViewById(R.id.tv_topnum)).getText().toString());

        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText("7700900123");
        Screens.tap(phoneScreen.findViewById(R.id.tv_login_phone_next));
        Screens.waitForNext(phoneScreen);
        // The code is stored under 44 followed by 7700900123, that is 447700900123, so the picked
        // prefix replaced the US "1".
        assertNotNull(server.store().codeFor("447700900123"));
    }

    @Test
    public void resendIsOfferedAfterSixtySecondsAndSendsANewCode() {
        // The test clock stands in for RxJava's computation scheduler, so the countdown moves only
        // when advanceTimeBy is called. The finally block restores the default schedulers for
        // other tests.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Activity codeScreen = codeScreen(launcherAndNumberScreen()[1], "5550601004");
            TextView resend = codeScreen.findViewById(R.id.tv_login_phone_sendcode);
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            // Delivers the timer ticks that were posted to the main thread, so the label shows the
            // current count.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(resend.isEnabled());
            // Thirty seconds in, the label reads 31s and the button is still disabled.
            assertEquals("31s Resend code", resend.getText().toString());

            // Another 31 seconds makes 61 in all, past the sixty-second wait, so the resend button
            // can be tapped.
            clock.advanceTimeBy(31, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Screens.tap(resend);
            TestServer.waitFor(() -> requests("v1/verifycodes", "15550601004") == 2);   // the number screen's, then the resend
            TestServer.waitFor(() -> ShadowToast.showedCustomToast("Send successfully", R.id.toast_message));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
