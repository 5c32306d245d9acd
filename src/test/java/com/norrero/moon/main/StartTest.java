/*
 * Launches the app from its launcher intent in different session states and checks where it lands.
 * The token stored in AttrsFacade decides the first screen: with none, the login screen shows, and
 * with a valid one, the main activity. A token the server has ended, or an account with a ban
 * reason, is moved on to another screen once the server answers. Settings fetched at launch are
 * kept in MmkvStore and AttrsFacade for later screens to read, so the tests wait for them before
 * relying on them.
 */
package com.norrero.moon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.Store;
import app.util.AttrsFacade;
import app.util.MmkvStore;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The start: the launcher, the main activity, and the way back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * Follows the package's launcher intent to the first activity it opens.
     */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Stores the token under the key the app reads its session from; these tests need no profile
     * fields.
     */
    private static Store.Account signIn(String phone) {
        Store.Account account = server.store().createAccount(phone, new JSONObject());
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(account.id));
        return account;
    }

    /** Follows the screens started from top (after the server's answers) until one of the type shows. */
    private static Activity next(Activity top, Class<? extends Activity> type) {
        // An array cell lets the lambda move the starting activity forward on each poll, following
        // whatever the current top started next.
        Activity[] now = {top};
        TestServer.waitFor(() -> type.isInstance(now[0] = Screens.followFrom(now[0])));
        return now[0];
    }

    @Test
    public void withoutASessionTheLauncherShowsTheLoginScreenAndKeepsTheServerSettings() {
        Activity top = launch();
        assertTrue(top instanceof SeduxHistoryActivity);
        assertTrue(top.findViewById(R.id.login_phone).isShown());
        // The settings arrive asynchronously, so the test waits for a non-empty terms address
        // before checking exact values.
        TestServer.waitFor(() -> !MmkvStore.getInstance().getStringWithDefault("terms_url", "").isEmpty());
        assertEquals(server.baseUrl() + "pages/terms", MmkvStore.getInstance().getStringWithDefault("terms_url", ""));
        // The count is read from AttrsFacade while the address comes from MmkvStore, and both are
        // expected after the same wait.
        assertEquals(30, AttrsFacade.resolveInstance().getInt("configuration_count", 0));
    }

    @Test
    public void aStoredSessionOpensTheMainActivityOnItsFirstTabWithTheDailyCounts() {
        signIn("15550200001");
        // The static counter is reset before launch, so a value above zero can only come from this
        // launch's answer, and the wait below ends as soon as that answer arrives.
        SeduxExtraActivity.matchCount = 0;
        Activity top = launch();
        assertTrue(top instanceof SeduxExtraActivity);
        assertEquals(0, SeduxExtraActivity.currentTabIndex);
        TestServer.waitFor(() -> SeduxExtraActivity.matchCount > 0);
        assertEquals(30, SeduxExtraActivity.matchCount);
        assertEquals(20, SeduxExtraActivity.likeCount);
    }

    /** The community guidelines address the launcher kept from the server's settings is what Settings opens. */
    @Test
    public void communityGuidelinesInSettingsOpenTheServersPage() {
        signIn("15550200005");
        Activity main = launch();
        // Waits for the kept settings before opening Settings, since the guidelines address
        // checked below is expected to come from them.
        TestServer.waitFor(() -> !MmkvStore.getInstance().getStringWithDefault("terms_url", "").isEmpty());

        main.findViewById(R.id.tab_me).performClick();
        // The Me tab's content is added after the tap, so the settings row can be null until it is
        // in the view tree.
        TestServer.waitFor(() -> main.findViewById(R.id.ll_meprofile_settings) != null);
        main.findViewById(R.id.ll_meprofile_settings).performClick();
        Activity settings = Screens.followFrom(main);
        settings.findViewById(R.id.ll_communti).performClick();
        Activity web = Screens.followFrom(settings);

        assertTrue(web instanceof SeduxGlideActivity);
        assertEquals(server.baseUrl() + "pages/community_guidelines", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The session was ended on the server (a login elsewhere, a logout): the main activity's first answers send the member back. */
    @Test
    public void aSessionTheServerNoLongerKnowsReturnsToTheLoginScreen() {
        Store.Account account = signIn("15550200002");
        // Ending the session on the server leaves the token on the device, so the app starts as
        // signed in and learns otherwise only from the server's answers.
        server.store().endSession(server.store().tokenFor(account.id));

        Activity top = next(launch(), SeduxHistoryActivity.class);

        assertTrue(top.findViewById(R.id.login_phone).isShown());
        // Expected to be empty after the return: the ended token is cleared as well as the screen
        // changed.
        assertEquals("", AttrsFacade.resolveInstance().getStringWithDefault("token", ""));
    }

    @Test
    public void aBannedAccountSeesTheBannedScreenWithTheServersText() {
        Store.Account account = signIn("15550200003");
        // Set on the store's account after sign-in, so the app sees it only through the server's
        // answers after launch.
        account.bannedReason = "Banned for spam";

        Activity top = next(launch(), SeduxCornersActivity.class);

        assertEquals("Banned for spam", ((TextView) top.findViewById(R.id.content_view)).getText().toString());
    }
}
