/*
 * Opens the web page screen from the terms row in Settings and drives the WebView's clients and
 * JavaScript bridge through Robolectric's ShadowWebView. A @Before step signs in a fresh account,
 * launches, waits for the server's settings and walks the Me tab to Settings, so every test starts
 * from the same settings screen. Page addresses are read back from the server's config, so the
 * assertions follow whatever addresses it hands out.
 */
package com.norrero.moon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import apiserver.Store;
import app.util.AttrsFacade;
import app.util.MmkvStore;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The web page (SeduxGlideActivity), opened from the Settings row of the terms of service. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTest {
    /**
     * Static counter that gives each test a new phone number and so a new account, since the
     * server is a static field shared by every test in the class.
     */
    private static long nextPhone = 15550210001L;
    private Activity settings;

    /**
     * Reads the "<name>_url" entry of app_config in the server's config; for example, "privacy"
     * gives privacy_url.
     */
    private static String page(String name) {
        return server.store().config.getJSONObject("app_config").getString(name + "_url");
    }

    /** Signed in, with the server's settings kept: the Me tab's settings. */
    @Before
    public void openSettings() {
        Store.Account me = server.store().createAccount(String.valueOf(nextPhone++), new JSONObject());
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits until the launcher's settings are kept, so the pages that Settings opens have
        // their addresses.
        TestServer.waitFor(() -> !MmkvStore.getInstance().getStringWithDefault("terms_url", "").isEmpty());
        Screens.tap(main.findViewById(R.id.tab_me));
        TestServer.waitFor(() -> main.findViewById(R.id.ll_meprofile_settings) != null);
        Screens.tap(main.findViewById(R.id.ll_meprofile_settings));
        settings = Screens.followFrom(main);
    }

    /**
     * Fails the test at once if the row opened any other screen.
     */
    private Activity openTerms() {
        Screens.tap(settings.findViewById(R.id.ll_terms));
        Activity web = Screens.followFrom(settings);
        assertTrue(web instanceof SeduxGlideActivity);
        return web;
    }

    @Test
    public void thePagesTitleIsShownAndItsLinksOpenInThePage() {
        Activity web = openTerms();
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);

        // the page's title goes to the title bar; a link on the page opens in the same view, the app's own qx: links don't
        shadow.getWebChromeClient().onReceivedTitle(view, "Terms of Service");
        assertEquals("Terms of Service", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // A true return means the client handled the link itself by loading it in this view, as
        // the next assertion checks.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, page("privacy")));
        assertEquals(page("privacy"), shadow.getLastLoadedUrl());
        // The qx: link must leave the last loaded address unchanged.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "qx://share?type=1");
        assertEquals(page("privacy"), shadow.getLastLoadedUrl());
    }

    @Test
    public void backReturnsThroughThePagesAndThePagesOwnCloseEndsIt() throws Exception {
        Activity web = openTerms();
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, page("privacy"));
        shadow.pushEntryToHistory(page("terms"));   // the pages as the WebView keeps them once loaded
        shadow.pushEntryToHistory(page("privacy"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is expected to step back once in the page's history and keep the screen
        // open; the second is expected to finish it.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());

        web = openTerms();
        // Gets the object the page registered under "AppModel" and calls popWebVC by reflection,
        // as the page's script would; the screen must then finish.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("AppModel");
        bridge.getClass().getMethod("popWebVC").invoke(bridge);
        assertTrue(web.isFinishing());
    }
}
