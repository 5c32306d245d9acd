/*
 * Sends rating and reward prompts to the push service as Firebase data messages and checks what
 * appears on screen and what reaches the test server. Each test signs in a fresh account and
 * launches the app, then calls prompt with a type, an event and an optional tu_id and extra.
 * prompt zeroes ClickThrottle's static timestamp by reflection, so back-to-back prompts and a
 * sheet's submit are not held back by the throttle. Reward prompts open a separate activity;
 * rating prompts show dialog fragments found by tag, "aaa" or "ddd". Outcomes are read from the
 * store's ratings records and from the recorded requests, both limited to the test's account.
 */
package com.galrafen.you.libs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.RemoteMessage;
import com.norrero.moon.SeduxOpen;
import com.norrero.moon.main.BDCharacterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.Store;
import app.util.AttrsFacade;
import app.util.ClickThrottle;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** Rating and reward prompts, pushed as data messages to the push service (SeduxOpen): the rating sheets, the reward dialog. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndRewardTest extends AppTest {

    /**
     * Set by mainActivity; ratings() and the request filters match against its id.
     */
    private Store.Account me;

    /** Signs in and starts the app, which opens the main activity; it (as every screen) answers the prompts. */
    private Activity mainActivity(String phone) {
        me = server.store().createAccount(phone, new JSONObject());
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        // Launches through the package's launch intent and returns the activity it leads to.
        return Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Hands the push service a prompt as Firebase delivers a data message, past the one-second prompt throttle. */
    private static void prompt(String type, String event, String tuId, String extra) throws Exception {
        // The throttle keeps its last time in a static field, so the field is set with a null
        // target; zero puts the next call outside the one-second window.
        Field last = ClickThrottle.class.getDeclaredField("lastSwipeMillis");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Copied into a HashMap because Map.of gives an immutable map, and tu_id and extra are
        // added only when non-null.
        Map<String, String> data = new HashMap<>(Map.of("type", type, "event", event));
        if (tuId != null) data.put("tu_id", tuId);
        if (extra != null) data.put("extra", extra);
        // A service built on each call receives the message directly, the way Firebase would hand
        // it over.
        Robolectric.buildService(SeduxOpen.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // Idling the main looper runs the UI work the message posted, so the prompt is on screen
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        last.setLong(null, 0);   // the sheet's submit shares the throttle
    }

    private static Dialog sheet(Activity screen, String tag) {
        // Null when no fragment has this tag, as when the prompt opened the other kind of sheet.
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /**
     * Clicks child n - 1 of the rating bar, so star(sheet, 4) clicks the fourth star.
     */
    private static void star(Dialog sheet, int n) {
        ((ViewGroup) sheet.findViewById(R.id.rating_bar)).getChildAt(n - 1).performClick();
    }

    /**
     * Only this account's rating records, in the order the store returns them.
     */
    private List<JSONObject> ratings() {
        return server.store().records("ratings").stream().filter(r -> me.id.equals(r.getString("account_id"))).toList();
    }

    @Test
    public void aRewardEventOpensTheRewardDialogWhoseOkClaimsTheReward() throws Exception {
        Activity main = mainActivity("15550900001");
        // Read first so that the claim can be checked as an increase of exactly one.
        int flashChats = server.store().privileges(me).getIntValue("flash_chat_count");
        prompt("reward", "like_10", "welcome_gift", null);

        Activity reward = Screens.waitForNext(main);
        assertTrue(reward instanceof BDCharacterActivity);
        assertEquals("A gift for you", ((TextView) reward.findViewById(R.id.tv_welfare_label)).getText().toString());
        // Each reward line ends with a newline, the last one included.
        assertEquals("1 Flash chat\n1 Like revealed\n", ((TextView) reward.findViewById(R.id.tv_welfare_bottom_content)).getText().toString());
        TextView ok = reward.findViewById(R.id.tv_welfare_love_to);
        assertEquals("Claim", ok.getText().toString());
        ok.performClick();

        assertTrue(reward.isFinishing());
        // The claim reaches the server asynchronously, so the count is polled rather than read
        // once.
        TestServer.waitFor(() -> server.store().privileges(me).getIntValue("flash_chat_count") == flashChats + 1);
        assertTrue(me.claimedRewards.contains("welcome_gift"));
    }

    @Test
    public void aDeclinedRewardClaimsNothing() throws Exception {
        Activity main = mainActivity("15550900002");
        prompt("reward", "like_10", "rating_thanks", null);
        Activity reward = Screens.waitForNext(main);
        Screens.tap(reward.findViewById(R.id.iv_close));

        assertTrue(reward.isFinishing());
        // No v1/rewards request from this account shows that closing sent no claim.
        assertTrue(server.requests().stream().noneMatch(r -> me.id.equals(r.accountId()) && r.path().equals("v1/rewards")));
        assertTrue(me.claimedRewards.isEmpty());
    }

    @Test
    public void aRatingEventShowsTheRatingSheetAndItsStarsReachTheServer() throws Exception {
        Activity main = mainActivity("15550900003");
        // The extra value becomes the trigger stored with the rating.
        prompt("distribute", "match_like", null, "match_like_10");
        Dialog sheet = sheet(main, "aaa");
        assertTrue(sheet.isShowing());

        // With four stars, submit is enabled with no text entered.
        star(sheet, 4);
        TextView submit = sheet.findViewById(R.id.tv_submit);
        assertTrue(submit.isShown() && submit.isEnabled());
        submit.performClick();

        // The rating is posted asynchronously, so the test waits for the record to appear.
        TestServer.waitFor(() -> !ratings().isEmpty());
        assertEquals("match_like_10", ratings().get(0).getString("trigger"));
        assertEquals(4, ratings().get(0).getIntValue("star_count"));
        assertEquals(me.id, ratings().get(0).getString("account_id"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aLowRatingNeedsWordsAndClosingUnratedReportsNoStars() throws Exception {
        Activity main = mainActivity("15550900004");
        prompt("distribute", "chat", null, "chat_5");
        Dialog sheet = sheet(main, "aaa");
        star(sheet, 2);
        TextView submit = sheet.findViewById(R.id.tv_submit);
        // With two stars, submit stays disabled until text is entered.
        assertFalse(submit.isEnabled());
        ((EditText) sheet.findViewById(R.id.et_content)).setText("Too few people nearby");
        assertTrue(submit.isEnabled());
        submit.performClick();
        TestServer.waitFor(() -> ratings().size() == 1);
        assertEquals(2, ratings().get(0).getIntValue("star_count"));

        // A second prompt works at once because prompt reset the throttle; closing this sheet
        // unrated still posts a rating, with zero stars and its own trigger.
        prompt("distribute", "chat", null, "chat_6");
        sheet(main, "aaa").findViewById(R.id.iv_close).performClick();
        TestServer.waitFor(() -> ratings().size() == 2);
        assertEquals(0, ratings().get(1).getIntValue("star_count"));
        assertEquals("chat_6", ratings().get(1).getString("trigger"));
    }

    @Test
    public void aCustomRatingEventShowsTheFeedbackSheetWhichThanksWithoutACall() throws Exception {
        Activity main = mainActivity("15550900005");
        prompt("custom", "album", null, null);
        // The custom type shows the "ddd" sheet, and the "aaa" one is absent.
        Dialog sheet = sheet(main, "ddd");
        assertTrue(sheet.isShowing());
        assertNull(sheet(main, "aaa"));

        star(sheet, 1);
        TextView submit = sheet.findViewById(R.id.tv_submit);
        assertFalse(submit.isEnabled());
        ((EditText) sheet.findViewById(R.id.et_content)).setText("Slow photos");
        submit.performClick();

        // Submitting replaces the rating panel with a done panel inside the same dialog.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_rating_panel).getVisibility());
        assertTrue(sheet.findViewById(R.id.ll_done_panel).isShown());
        sheet.findViewById(R.id.tv_dismiss).performClick();
        assertFalse(sheet.isShowing());
        // No request under v1/tumbsup_notifies from this account shows that the feedback was not
        // sent.
        assertTrue(server.requests().stream().noneMatch(r -> me.id.equals(r.accountId()) && r.path().startsWith("v1/tumbsup_notifies")));
    }
}
