package com.norrero.moon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import res.IdRes;
import testing.AppTest;
import testing.Screens;

/** The web page (/main/web_activity) that the agreement links and the server's dialogs open with a url. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTest {

    private static String page(String name) {
        return server.store().config.getJSONObject("app_config").getString(name + "_url");
    }

    private static Activity open(String url) {
        ARouter.getInstance().build("/main/web_activity").withString("url", url).navigation();
        return Screens.followFrom(null);
    }

    @Test
    public void theWebPageLoadsTheAgreementPageFromTheServer() {
        String terms = page("terms");
        assertTrue(terms.startsWith(server.baseUrl()));
        Activity web = open(terms);
        assertTrue(web instanceof SeduxGlideActivity);
        WebView view = web.findViewById(IdRes.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(terms, shadow.getLastLoadedUrl());

        // the page's title goes to the title bar; a link on the page opens in the same view, the app's own qx: links don't
        shadow.getWebChromeClient().onReceivedTitle(view, "Terms of Service");
        assertEquals("Terms of Service", ((TextView) web.findViewById(IdRes.tv_title)).getText().toString());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, page("privacy")));
        assertEquals(page("privacy"), shadow.getLastLoadedUrl());
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "qx://share?type=1");
        assertEquals(page("privacy"), shadow.getLastLoadedUrl());
    }

    @Test
    public void backReturnsThroughThePagesAndThePagesOwnCloseEndsIt() throws Exception {
        Activity web = open(page("terms"));
        WebView view = web.findViewById(IdRes.webView);
        ShadowWebView shadow = shadowOf(view);
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, page("privacy"));
        shadow.pushEntryToHistory(page("terms"));   // the pages as the WebView keeps them once loaded
        shadow.pushEntryToHistory(page("privacy"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());

        web = open(page("payment_agreement"));
        Object bridge = shadowOf((WebView) web.findViewById(IdRes.webView)).getJavascriptInterface("AppModel");
        bridge.getClass().getMethod("popWebVC").invoke(bridge);
        assertTrue(web.isFinishing());
    }
}
