/*
 * Drives the one-time purchase sheet through the real screens against the test server. Each test
 * creates its own account, stores its token so the app starts signed in, launches the app and taps
 * through to the sheet, then waits for the product list the sheet loads. Assertions read both the
 * views and the server's recorded requests, and the requests are filtered to the test's account.
 * Purchases come from BillingClient's test hook with a chosen token, which the store may or may
 * not accept. The helpers last and count need me set first, and photoCount needs profile, which
 * only photoSheet sets.
 */
package com.galrafen.you.libs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.galrafen.you.libs.adapter.RightsAdapter;
import com.norrero.moon.me.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The one-time purchase sheet (boosts), as the profile page opens it: its products from v2/boosts, and a purchase of one. */
@RunWith(RobolectricTestRunner.class)
public class OneTimePaymentTest extends AppTest {

    /**
     * The current test's account, set by photoSheet or by the test itself; last and count match
     * requests against its id.
     */
    private Store.Account me;
    /**
     * The profile page reached by photoSheet; photoCount reads from it, so it stays null in tests
     * that never call photoSheet.
     */
    private Activity profile;

    /** Signed in on the main activity (which connects billing), the profile page (the match tab's avatar) opens the sheet for private photos. */
    private OneTimePaymentDialog photoSheet(String phone) {
        // A separate phone number per test keeps each account's privileges and requests apart from
        // the others.
        me = server.store().createAccount(phone, new JSONObject());
        // Storing the token before launch lets the app open already signed in as this account.
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.tap(main.findViewById(R.id.si_match_top_avatar));
        profile = Screens.followFrom(main);
        assertTrue(profile instanceof MyProfileActivity);
        // Waits until the page shows its loaded count, so the counts compared later start from
        // server data.
        TestServer.waitFor(() -> photoCount().endsWith(" Private Photo"));
        Screens.tap(profile.findViewById(R.id.iv_me_btn_private_photo));
        // ShadowDialog records the most recently shown dialog, so this checks that the tap opened
        // the purchase sheet and not some other dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OneTimePaymentDialog);
        OneTimePaymentDialog sheet = (OneTimePaymentDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.list_view);
        // The products arrive asynchronously; returning only once the adapter has items lets
        // callers read cards and the selection at once.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return sheet;
    }

    /** The private photos the profile page shows as left. */
    private String photoCount() {
        return ((TextView) profile.findViewById(R.id.tv_me_private_photo)).getText().toString();
    }

    /**
     * Scans every recorded request and keeps overwriting found, so the result is the latest match
     * for this account, or null if there is none.
     */
    private ApiServer.Request last(String path) {
        ApiServer.Request found = null;
        for (ApiServer.Request r : server.requests()) {
            if (r.path().equals(path) && me.id.equals(r.accountId())) found = r;
        }
        return found;
    }

    /**
     * The failure test takes this count before and after a purchase to see whether the page
     * reloaded.
     */
    private long count(String path) {
        return server.requests().stream().filter(r -> r.path().equals(path) && me.id.equals(r.accountId())).count();
    }

    @Test
    public void theProfilePagesPhotoButtonOpensTheSheetOfPhotoProducts() {
        OneTimePaymentDialog sheet = photoSheet("15550410001");
        RightsAdapter<?> products = (RightsAdapter<?>) ((RecyclerView) sheet.findViewById(R.id.list_view)).getAdapter();
        assertEquals(2, products.getDataItemCount());
        // the recommended package is selected
        assertEquals("sedux_unlock_photo_5", products.getSelectedItem().getProduct_id());
        // Position 1 is the second product card.
        View card = ((RecyclerView) sheet.findViewById(R.id.list_view)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("US$1.40/photo", ((TextView) card.findViewById(R.id.a1)).getText().toString());
        // The type parameter shows that the sheet asked v2/boosts for photo products.
        assertEquals("UnlockPhotoProduct", last("v2/boosts").params().getString("type"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.first_text).getVisibility());
    }

    @Test
    public void aReportedPurchaseIsVerifiedAndThePageShowsTheBoughtPhotos() {
        OneTimePaymentDialog sheet = photoSheet("15550410002");
        // Read from the store, so the text the page shows afterwards can be expected as before
        // plus five.
        int before = server.store().privileges(me).getIntValue("unlock_photo_count");
        assertEquals(before + " Private Photo", photoCount());
        // The billing client returns this purchase next, and the store marks its token as genuine,
        // so the server can verify it when the order is reported.
        BillingClient.setNextPurchaseForTest("sedux_unlock_photo_5", "token-15550410002");
        server.store().acceptPurchaseToken("token-15550410002");

        // Clicking first_text buys the selected product.
        sheet.findViewById(R.id.first_text).performClick();

        // The page text changing shows it reloaded its counts after the verified purchase.
        TestServer.waitFor(() -> photoCount().equals((before + 5) + " Private Photo"));
        assertFalse(sheet.isShowing());
        assertEquals(before + 5, server.store().privileges(me).getIntValue("unlock_photo_count"));
        assertEquals("token-15550410002", last("v2/orders/paid").params().getString("purchase_token"));
    }

    @Test
    public void aPurchaseTheServerCannotVerifyClosesTheSheetWithoutReportingSuccess() throws InterruptedException {
        OneTimePaymentDialog sheet = photoSheet("15550410003");
        // the stand-in reports a purchase, but its token never came from the store
        BillingClient.setNextPurchaseForTest("sedux_unlock_photo_5", "made-up-token");
        // The reload count before the purchase, compared against the count afterwards.
        long loads = count("v1/privileges");

        sheet.findViewById(R.id.first_text).performClick();

        // Waits for both the report reaching the server and the sheet closing, since either one
        // alone could come before the other.
        TestServer.waitFor(() -> last("v2/orders/paid") != null && !sheet.isShowing());
        Thread.sleep(500);   // a success would have the page reload its counts (v1/privileges) at once
        Screens.settle();
        // An unchanged count means the page did not handle the rejected purchase as a success.
        assertEquals(loads, count("v1/privileges"));
    }

    /** The Me tab's flash-chat button opens the sheet, whose flash-chat cards (sized by their own branch) lay out. */
    @Test
    public void theMeTabsFlashChatButtonOpensTheSheetOfFlashChatProducts() {
        // Same sign-in and launch as photoSheet, but the test goes to the Me tab, so profile stays
        // unset and photoCount is not usable here.
        me = server.store().createAccount("15550410004", new JSONObject());
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        main.findViewById(R.id.tab_me).performClick();
        // The Me tab's views exist only after the tab has loaded, so the test waits before
        // tapping.
        TestServer.waitFor(() -> main.findViewById(R.id.iv_me_btn_flash_chat) != null);
        Screens.tap(main.findViewById(R.id.iv_me_btn_flash_chat));

        OneTimePaymentDialog sheet = (OneTimePaymentDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Settling lets the list lay out, so a view holder exists at position 0.
        Screens.settle();
        // The type differs from the photo test, which shows that this button asked for flash-chat
        // products.
        assertEquals("FlashChatProduct", last("v2/boosts").params().getString("type"));
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Flash chat", ((TextView) card.findViewById(R.id.c1)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.first_text).getVisibility());
    }
}
