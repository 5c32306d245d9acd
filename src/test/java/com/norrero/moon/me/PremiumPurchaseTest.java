/*
 * Exercises the premium purchase flows reached from the Me tab's premium card and from the match
 * tab's filter. Before each paid purchase, the billing client is told which purchase to return and
 * the store is told to accept its token, so the order, payment report and premium status all go
 * through the test server. premiumScreen seeds a member through MeTabTest, optionally marks them
 * subscribed, and opens the premium screen; requested then searches the server's request log for
 * that member, so it depends on me being set first. Results are checked both in the store and in
 * the app's UserInfoManager, so server and client must agree.
 */
package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.galrafen.you.libs.adapter.PrivilegeAdapter;
import com.galrafen.you.libs.dialog.SeduxClosed;
import com.norrero.moon.match.widget.flingswipe.SwipeFlingAdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;

import apiserver.ApiServer;
import apiserver.Store;
import app.util.AttrsFacade;
import app.util.ClickThrottle;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import user.UserInfoManager;
import com.sedux.freyr.R;

/** The premium screen (the Me tab's premium card) and the old premium page: plans, unpaid and paid purchases. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest extends AppTest {

    /**
     * The member of the running test, set by premiumScreen or by the test itself, and read by
     * requested.
     */
    private Store.Account me;

    /** The premium card's one-second throttle starts open, as in a new process (the tests tap it less than a second apart). */
    @Before
    public void swipeThrottleOpen() throws ReflectiveOperationException {
        // The field is static, so setLong takes a null target; zero makes the last tap look long
        // past, and the next tap passes the one-second throttle.
        Field field = ClickThrottle.class.getDeclaredField("lastSwipeMillis");
        field.setAccessible(true);
        field.setLong(null, 0);
    }

    /** Signs in, opens the main activity (which connects billing), then the premium screen from the Me tab's premium card. */
    private Activity premiumScreen(String phone) {
        return premiumScreen(phone, null);
    }

    /** The same for a member subscribed to plan (a category), or not subscribed with null. */
    private Activity premiumScreen(String phone, String plan) {
        // Marks the account subscribed in the store before the app loads it, so v1/me reports
        // premium and the current plan's category.
        me = MeTabTest.member(phone, "Mia", LocalDate.now().minusYears(29));
        if (plan != null) {
            server.store().setVip(me, true);
            me.privileges.put("current_subscription", plan);
        }
        Activity main = MeTabTest.openMeTab();
        Screens.tap(main.findViewById(R.id.rl_vip_layout));
        Activity top = Screens.followFrom(main);
        RecyclerView plans = top.findViewById(R.id.mVipRecyclerView);
        // Waits until the plans have loaded and the list is on screen, so callers can read the
        // buttons at once.
        TestServer.waitFor(() -> plans.getAdapter().getItemCount() > 0 && plans.isShown());
        return top;
    }

    private boolean requested(String path) {
        // Only this member's requests count, matched by path and account id.
        return server.requests().stream().anyMatch(r -> r.path().equals(path) && me.id.equals(r.accountId()));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void thePremiumScreenShowsThePlansFromTheServer() {
        Activity screen = premiumScreen("15550400001");
        assertTrue(screen instanceof SeduxSelectInputActivity);
        RecyclerView plans = screen.findViewById(R.id.mVipRecyclerView);
        // The server offers three plans.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("Enjoy 3 premium benefits", text(screen, R.id.tv_top_title));
        // the recommended plan is selected: its price is on the purchase button
        assertEquals("US$24.99 Purchase now", text(screen, R.id.tv_confirm));
        RecyclerView benefits = screen.findViewById(R.id.rv_me_privilege);
        // The benefits list holds three entries, matching the count in the title.
        assertEquals(3, ((PrivilegeAdapter) benefits.getAdapter()).getDataItemCount());
    }

    @Test
    public void aPurchaseNeedsTheAgreementTick() {
        Activity screen = premiumScreen("15550400002");
        View agreement = screen.findViewById(R.id.ll_agreement);
        // No animation before the tap, so one found afterwards must come from the refusal.
        assertNull(agreement.getAnimation());
        screen.findViewById(R.id.ll_bottom).performClick();
        // the refusal: the agreement is shaken instead of a purchase
        assertNotNull(agreement.getAnimation());
        // Idling runs any posted work, so an order request would have been sent by now if the tap
        // had started one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(requested("v2/orders"));
    }

    @Test
    public void theOfferAfterAFailedPaymentSellsTheDiscountedPlan() {
        Activity screen = premiumScreen("15550400006");
        // Ticks the agreement first; unlike the later purchase in this test, no purchase is set on
        // the billing client before this tap.
        screen.findViewById(R.id.iv_login_check).performClick();
        screen.findViewById(R.id.ll_bottom).performClick();
        // the unpaid purchase is reported as failed and leaves the account without premium
        TestServer.waitFor(() -> requested("v2/orders/pay_failed"));
        assertTrue(requested("v2/orders"));
        assertFalse(requested("v2/orders/paid"));
        assertFalse(server.store().isVip(me));
        assertFalse(UserInfoManager.getInstance().isVip());
        // a first failed payment starts the limited-time offer, shown in its own dialog
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SeduxClosed);
        SeduxClosed offer = (SeduxClosed) ShadowDialog.getLatestDialog();
        // the purchase button is wired once the offer's plan is shown
        TestServer.waitFor(() -> ((TextView) offer.findViewById(R.id.rating_text)).getText().toString().contains(" per "));
        // The billing client and the store are both prepared before the offer's purchase tap,
        // because the payment completes right after it.
        BillingClient.setNextPurchaseForTest("sedux_vip_1month", "token-15550400006");
        server.store().acceptPurchaseToken("token-15550400006");

        offer.findViewById(R.id.cover_image).performClick(); // the agreement tick
        offer.findViewById(R.id.count_text).performClick(); // purchase

        // The screen's button turns to Unsubscribe once the app learns that the account is now
        // premium.
        TestServer.waitFor(() -> server.store().isVip(me) && "Unsubscribe".equals(text(screen, R.id.tv_confirm)));
        assertFalse(offer.isShowing());
        // the plan and price the offer showed are the ones ordered, and the server priced the order by the offer
        JSONObject order = server.store().orders().stream().filter(o -> me.id.equals(o.getString("account_id"))).reduce((a, b) -> b).get();
        assertEquals("half_price", order.getString("offer_id"));
        assertEquals("monthly", server.store().product(order.getString("product_id")).getString("category"));
        assertEquals("/month", ((TextView) offer.findViewById(R.id.title_text)).getText().toString());
        // The order's price is in cents, divided by 100.0 for display; a price of 1249 would show
        // as "US$12.49".
        assertEquals("US$" + order.getIntValue("price") / 100.0, ((TextView) offer.findViewById(R.id.price_text)).getText().toString());
    }

    @Test
    public void theNewPremiumPagesCardsShowTheCrossedPriceAndTheWeeklyPrice() {
        // The flag switches the premium card to the new page, and finally turns it off again even
        // if an assert fails.
        server.store().config.put("enable_new_premium_page", true);
        try {
            me = MeTabTest.member("15550400007", "Mia", java.time.LocalDate.now().minusYears(29));
            Activity main = MeTabTest.openMeTab();
            TestServer.waitFor(() -> main.findViewById(R.id.rl_vip_layout) != null);
            main.findViewById(R.id.rl_vip_layout).performClick();
            Dialog page = ShadowDialog.getLatestDialog();
            RecyclerView cards = page.findViewById(R.id.mVipRecyclerView);
            TestServer.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
            // Scrolling to the second card and laying out the list makes its holder exist.
            cards.scrollToPosition(1);
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            cards.layout(0, 0, 1080, cards.getMeasuredHeight());
            View monthly = cards.findViewHolderForAdapterPosition(1).itemView;
            TextView crossed = monthly.findViewById(R.id.tv_crossed_price);
            // The expected values fit four weeks: four times the US$9.99 weekly plan is 39.96
            // (struck through), and 24.99 divided by 4 is about 6.25 per week.
            assertEquals("US$39.96", crossed.getText().toString());
            assertTrue((crossed.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals("US$24.99", ((TextView) monthly.findViewById(R.id.tv_origin_price)).getText().toString());
            assertEquals("6.25", ((TextView) monthly.findViewById(R.id.tv_price)).getText().toString());
            assertEquals("/week", ((TextView) monthly.findViewById(R.id.tv_week_unit)).getText().toString());
        } finally {
            server.store().config.put("enable_new_premium_page", false);
        }
    }

    /** The Me tab's card counts the benefits; the new page's purchase button (an animation, drawn by the stand-in as its word) buys. */
    @Test
    public void theNewPremiumPagesPurchaseButtonSaysWhatItDoesAndBuys() {
        server.store().config.put("enable_new_premium_page", true);
        try {
            me = MeTabTest.member("15550400008", "Mia", LocalDate.now().minusYears(29));
            Activity main = MeTabTest.openMeTab();
            // The card's title shows only after the member's data has loaded, so the tap below
            // reaches a ready card.
            TestServer.waitFor(() -> "Enjoy 3 premium benefits".equals(text(main, R.id.tv_vip_day_title)));
            main.findViewById(R.id.rl_vip_layout).performClick();
            Dialog page = ShadowDialog.getLatestDialog();
            View purchase = page.findViewById(R.id.pag_purchace);
            TestServer.waitFor(purchase::isShown);
            // On the new page the animated button replaces the plain text button, which stays
            // hidden.
            assertFalse(page.findViewById(R.id.tv_confirm).isShown());
            // Drawing the view on a Robolectric canvas records the text it draws; the first text
            // event is the button's word.
            Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 168, Bitmap.Config.ARGB_8888));
            purchase.draw(canvas);
            assertEquals("Purchase Now", shadowOf(canvas).getDrawnTextEvent(0).text);
            BillingClient.setNextPurchaseForTest("sedux_vip_1week", "token-15550400008");   // the first card is selected
            server.store().acceptPurchaseToken("token-15550400008");

            Screens.tap(purchase);

            // A successful purchase makes the account premium and closes the page.
            TestServer.waitFor(() -> server.store().isVip(me) && !page.isShowing());
            assertTrue(UserInfoManager.getInstance().isVip());
        } finally {
            server.store().config.put("enable_new_premium_page", false);
        }
    }

    @Test
    public void aSubscriberGetsTheUnsubscribeConfirmationOnTheFirstTap() {
        Activity screen = premiumScreen("15550400005", "monthly");
        // A subscriber sees Unsubscribe on the button before tapping anything.
        assertEquals("Unsubscribe", text(screen, R.id.tv_confirm));

        screen.findViewById(R.id.ll_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The first tap opens the confirmation dialog, titled Unsubscribe, without a further step.
        assertEquals("Unsubscribe", ((TextView) confirm.findViewById(R.id.dtv_title)).getText().toString());
    }

    /** A subscriber who picks a plan that the server gives without an offer id is offered that plan, not Unsubscribe. */
    @Test
    public void aSubscriberPickingAPlanWithoutAnOfferIdIsOfferedThatPlan() {
        // products() shares its plans with the server, so the weekly plan's offer id is put back in finally
        JSONObject weekly = server.store().products().getJSONArray("premium_products").getJSONObject(0);
        // Clears the weekly plan's offer id on the server's shared copy before the screen loads
        // the plans.
        weekly.put("offer_id", "");
        try {
            Activity screen = premiumScreen("15550400010", "monthly");
            assertEquals("Unsubscribe", text(screen, R.id.tv_confirm));
            RecyclerView plans = screen.findViewById(R.id.mVipRecyclerView);
            plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            plans.layout(0, 0, 1080, plans.getMeasuredHeight());

            // Selects the weekly plan at position 0 instead of the current monthly one.
            Screens.tap(plans.findViewHolderForAdapterPosition(0).itemView);

            // The button now offers the weekly plan's price with Update instead of Unsubscribe.
            assertEquals("US$9.99 Update", text(screen, R.id.tv_confirm));
        } finally {
            weekly.put("offer_id", "sedux_vip_1week");
        }
    }

    /** A non-member's filter on the match tab is locked: its premium cover opens the old premium page, whose purchase unlocks it. */
    @Test
    public void aPaidPurchaseOnTheOldPremiumPageMakesTheAccountPremiumAndUnlocksTheFilter() {
        // A member with no photos and no premium, created directly so the match tab shows cards
        // and a locked filter.
        me = server.store().createAccount("15550400004", JSONObject.parseObject(
                "{\"activated\":true,\"nick_name\":\"Sam\",\"gender\":\"male\",\"sexuality\":\"female\",\"birthday\":\"1995-05-05\"}"));
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits for the first match card, so the main activity has finished loading the match tab.
        TestServer.waitFor(() -> ((SwipeFlingAdapterView) main.findViewById(R.id.swipe_view)).getSelectedView() != null);
        // The filter button takes taps once v1/me has answered.
        TestServer.waitFor(() -> main.findViewById(R.id.iv_filter_btn).hasOnClickListeners());
        Screens.tap(main.findViewById(R.id.iv_filter_btn));
        Dialog filter = ShadowDialog.getLatestDialog();
        // The premium cover lies over the filter because the account is not premium.
        View cover = filter.findViewById(R.id.view_premium);
        assertTrue(cover.isShown());
        // Purchase and token are prepared before the cover is tapped, since the page's pay button
        // completes the payment at once.
        BillingClient.setNextPurchaseForTest("sedux_vip_1month", "token-15550400004");
        server.store().acceptPurchaseToken("token-15550400004");

        Screens.tap(cover);
        Dialog page = ShadowDialog.getLatestDialog();
        RecyclerView plans = page.findViewById(R.id.recycler_view_pay);
        TestServer.waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        // Ticks the page's agreement box, then presses its pay button.
        page.findViewById(R.id.iv_check).performClick();
        page.findViewById(R.id.dtv_btn_r).performClick();

        // The cover hides once the app knows the account is premium, while the filter dialog
        // itself stays open.
        TestServer.waitFor(() -> !cover.isShown());
        assertTrue(filter.isShowing());
        assertTrue(server.store().isVip(me));
        assertTrue(UserInfoManager.getInstance().isVip());
        assertFalse(page.isShowing());
        ApiServer.Request request = server.requests().stream().filter(r -> r.path().equals("v2/orders/paid") && me.id.equals(r.accountId())).findFirst().get();
        // The paid report carries the same purchase token the billing client returned.
        assertEquals("token-15550400004", request.params().getString("purchase_token"));
    }
}
