/*
 * Walks from the Me tab through Settings to the account screen and checks logout, Google binding
 * and account deletion against the test server. Each test signs in a fresh account and opens the
 * account screen through openAccount, which waits for that screen's v1/authbind request, and then
 * drives its dialogs. Both flows that end the session check that the login screen shows and the
 * stored token is empty. They also check that the server no longer knows the token or the account.
 */
package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.norrero.moon.main.SeduxHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** Settings and the account screen: logout and account deletion, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Creates an activated account with a nickname; each test passes its own phone number, so each
     * gets its own account.
     */
    private static Store.Account signIn(String phone) {
        Store.Account a = server.store().createAccount(phone, JSONObject.parseObject("{\"nick_name\":\"Mia\",\"activated\":true}"));
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(a.id));
        return a;
    }

    /** The Me tab's settings row, then the settings screen's account row. */
    private static Activity openAccount() {
        // MeTabTest.openMeTab opens the Me tab for the session stored here, so signIn must run
        // first.
        Activity main = MeTabTest.openMeTab();
        Screens.tap(main.findViewById(R.id.ll_meprofile_settings));
        Activity settings = Screens.followFrom(main);
        settings.findViewById(R.id.ll_settings_account).performClick();
        Activity account = Screens.followFrom(settings);
        assertTrue(account instanceof SeduxFlashchatActivity);
        // The binding state comes from v1/authbind, so waiting for the request keeps later reads
        // of the Google row from running ahead of it.
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v1/authbind")));
        return account;
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheLoginScreen() {
        Store.Account me = signIn("15550410001");
        String token = server.store().tokenFor(me.id);
        Activity account = openAccount();

        account.findViewById(R.id.ll_logout).performClick();
        // Confirms the dialog that the logout row opened; the next screen is expected to be the
        // login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        Activity top = Screens.followFrom(account);
        assertTrue(top instanceof SeduxHistoryActivity);
        assertTrue(top.findViewById(R.id.login_phone).isShown());
        assertEquals("", AttrsFacade.resolveInstance().getStringWithDefault("token", ""));
        // The server side ends asynchronously, so the test waits for the old token to stop
        // resolving instead of checking at once.
        TestServer.waitFor(() -> server.store().accountForToken(token) == null);
    }

    @Test
    public void googleIsBoundOnlyAfterASignInAndTheRowShowsIt() throws InterruptedException {
        Store.Account me = signIn("15550410003");
        Activity account = openAccount();
        TextView status = account.findViewById(R.id.tv_google_status);
        // Once the binding state has loaded, the row is expected to show the verify-now text for a
        // Google account that is not bound.
        TestServer.waitFor(() -> status.getText().toString().equals(account.getString(R.string.txt_verifynow)));

        // no Google account on the device: One Tap fails and nothing is bound
        account.findViewById(R.id.ll_google).performClick();
        // Runs the main looper's pending work so the failed sign-in is fully handled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(me.bindings.containsKey("google"));

        // Sets up the next sign-in with an account and an ID token, so the second tap goes
        // through.
        SignInClient.setNextSignInForTest("mia@gmail.example", "id-token-1");
        Thread.sleep(1100);   // past the row's one-second throttle (RxJava's clock is the real one)
        account.findViewById(R.id.ll_google).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in screen is started for a result; replying RESULT_OK with its own intent
        // completes it as a successful sign-in.
        Intent signInScreen = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(signInScreen, Activity.RESULT_OK, signInScreen);

        TestServer.waitFor(() -> status.getText().toString().equals(account.getString(R.string.txt_connected)));
        // The server stores the binding as "google:" followed by the ID token it received.
        assertEquals("google:id-token-1", me.bindings.get("google"));
    }

    @Test
    public void deleteAccountRemovesItFromTheServer() {
        Store.Account me = signIn("15550410002");
        Activity account = openAccount();

        account.findViewById(R.id.ll_delete_account).performClick();
        // dtv_ok in the first dialog leads to the reasons list; after each looper idle, the latest
        // dialog is the one just shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.dtv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.rv_choose_delete);
        // Measures and lays out the list by hand so its children exist; the third row (index 2) is
        // the reason whose title the server record must carry.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 1920);
        reasons.getChildAt(2).findViewById(R.id.rl_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_content)).setText("Taking a long break from dating");
        remark.findViewById(R.id.tv_commit).performClick();

        Activity top = Screens.waitForNext(account);
        assertTrue(top instanceof SeduxHistoryActivity);
        assertNull(server.store().account(me.id));
        // The last entry in deleted_accounts is taken as the record of this deletion.
        JSONObject reason = server.store().records("deleted_accounts").get(server.store().records("deleted_accounts").size() - 1);
        assertEquals("I'm taking a break", reason.getString("title"));
        assertEquals("Taking a long break from dating", reason.getString("remark"));
        assertEquals("", AttrsFacade.resolveInstance().getStringWithDefault("token", ""));
    }
}
