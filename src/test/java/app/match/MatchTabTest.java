/*
 * Drives the real app under Robolectric against an in-process test server. Each test signs in a
 * fresh account, launches through the launcher intent, and acts on the card stack by clicks or raw
 * touch events. It then checks the screens together with the server's request log and store state.
 * Helpers wait on conditions instead of fixed delays because loads and IM sends finish
 * asynchronously. Tests that lower a store threshold put it back in finally, since the store is
 * held by the static server. The stub data puts the member AVA on top of the stack, so most
 * assertions start from that card.
 */
package app.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.widget.rangeseekbar.SeduxTrueLeft;
import com.norrero.moon.JTKResonGlideActivity;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.match.OWImagesMoneyActivity;
import com.norrero.moon.match.SeduxLikeActivity;
import com.norrero.moon.match.SeduxPreviewActivity;
import com.norrero.moon.match.model.SeduxHelpOver;
import com.norrero.moon.match.widget.flingswipe.SwipeFlingAdapterView;
import com.norrero.moon.me.YPlanObtainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import user.UserInfoManager;
import com.sedux.freyr.R;

/** The match tab: its card stack from stubs/server, passes, likes, the limits, the filter and the detail page. */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest extends AppTest {
    /**
     * Id of the stub member whose card tops the stack; pass and like requests must carry it.
     */
    private static final String AVA = "100001";
    /**
     * signIn increments before use, so the first account gets 15550900001, the next 15550900002,
     * and no two tests share an account.
     */
    private static long phone = 15550900000L;

    /**
     * The filter being edited and the day's counts live for the process (statics of the tab and the main activity):
     * each test starts without a filter and, as the process starts, before the main activity loaded the counts.
     */
    @Before
    public void noFilter() {
        MatchFragment.filterBean = null;
        // launch waits for matchCount above 0, so zeroing it here makes that wait mean this test's
        // counts arrived rather than a previous test's.
        SeduxExtraActivity.matchCount = 0;
    }

    /** An activated man looking for women, signed in, with a day's counter set to what is left. */
    private static Store.Account signIn(boolean vip, String counter, int left) {
        Store.Account a = server.store().createAccount(String.valueOf(++phone), JSONObject.parseObject(
                "{\"activated\":true,\"nick_name\":\"Sam\",\"gender\":\"male\",\"sexuality\":\"female\",\"birthday\":\"1995-05-05\"}"));
        server.store().setVip(a, vip);
        // add takes a delta, so the target minus the current value lands the counter exactly on
        // left: with 5 now and left 1, it adds -4.
        if (counter != null) server.store().add(a, counter, left - server.store().privileges(a).getIntValue(counter));
        // Storing the token where the app reads its session is what lets launch skip sign-in.
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(a.id));
        return a;
    }

    /** Starts the app as Android does; with the session it opens the main activity on the match tab, once its cards and counts came. */
    private static Activity launch(boolean vip) {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // All three must hold: a top card, the app's VIP flag agreeing with the account, and the
        // counts loaded; acting earlier could race those loads.
        TestServer.waitFor(() -> stack(main).getSelectedView() != null && UserInfoManager.getInstance().isVip() == vip
                && SeduxExtraActivity.matchCount > 0);
        return main;
    }

    private static SwipeFlingAdapterView stack(Activity main) {
        return main.findViewById(R.id.swipe_view);
    }

    private static String topName(Activity main) {
        // The name view ends with ", " and the age sits in its own view, which is why assertions
        // compare against "Ava, ".
        return ((TextView) stack(main).getSelectedView().findViewById(R.id.tv_match_item_name)).getText().toString();
    }

    /** Clicks and lets the card animations run. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // idleFor advances the main looper's clock by one second so delayed animation callbacks
        // run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The member's latest request of the kind (with the given parameter, if any), once it reached the server. */
    private static ApiServer.Request waitForRequest(Store.Account me, String method, String path, String... param) {
        // One-element array because the lambda can only capture effectively final locals but must
        // hand back its match.
        ApiServer.Request[] found = {null};
        // reduce keeps the last match, and the optional parameter filter skips same-path requests
        // without it, e.g. the unfiltered first v4/discovers that lacks age_min.
        TestServer.waitFor(() -> (found[0] = server.requests().stream().filter(r -> me.id.equals(r.accountId())
                && r.method().equals(method) && r.path().equals(path) && (param.length == 0 || r.params().containsKey(param[0])))
                .reduce((x, y) -> y).orElse(null)) != null);
        return found[0];
    }

    @Test
    public void swipingLeftRecordsAPassAndShowsTheNextCard() {
        Store.Account me = signIn(false, null, 0);
        Activity main = launch(false);
        assertEquals("Ava, ", topName(main));
        assertEquals("30", ((TextView) stack(main).getSelectedView().findViewById(R.id.tv_match_item_age)).getText().toString());

        click(main, R.id.out_swipe_left);

        // A pass posts the card's member id to v1/passings, and the store records it in passed.
        ApiServer.Request pass = waitForRequest(me, "POST", "v1/passings");
        assertEquals(AVA, pass.params().getString("id"));
        assertTrue(me.passed.contains(AVA));
        // The next stub member has moved up to the top.
        assertEquals("Mia, ", topName(main));
    }

    /** When the server asks for the missing parts of the profile with a pass, the complete-profile prompt opens with them. */
    @Test
    public void aPassTheServerAnswersWithMissingProfilePartsOpensThePrompt() {
        Store.Account me = signIn(false, null, 0);
        // At 1 the very first pass is answered with the missing profile parts; finally restores 10
        // even if an assertion fails.
        server.store().completionPromptAfter = 1;
        try {
            Activity main = launch(false);

            click(main, R.id.out_swipe_left);
            Activity top = Screens.waitForNext(main);

            assertTrue(top instanceof YPlanObtainActivity);
            // Equality with the store's own list shows the screen took the parts from the server's
            // answer.
            assertEquals(server.store().incompleteAttrs(me), ((YPlanObtainActivity) top).incompleteAttrs);
        } finally {
            server.store().completionPromptAfter = 10;
        }
    }

    @Test
    public void swipingRightOnAMemberWhoLikedYouOpensTheMatchScreen() {
        Store.Account me = signIn(false, null, 0);
        Activity main = launch(false);

        // The stub AVA already likes this account, so a like here completes a match.
        click(main, R.id.out_swipe_right);
        Activity top = Screens.waitForNext(main);

        assertTrue(top instanceof SeduxLikeActivity);
        assertTrue(server.store().matched(me, server.store().account(AVA)));

        // Send only once the IM client is connected as this account, so the message goes out under
        // the right user.
        TestServer.waitFor(() -> server.store().imTokenFor(me).equals(RongIMClient.getInstance().getCurrentUserId()));
        click(top, R.id.iv_match_send);
        // The match screen's one-tap send uses its default greeting, read back as the latest
        // message in the private conversation.
        assertEquals("Hello 👋", ((TextMessage) lastMessageTo(AVA).getContent()).getContent());
        assertTrue(top.isFinishing());
    }

    /** The reply box, made again by Android without its member, closes; Reply opens a new one, whose text goes to the match. */
    @Test
    public void aReplyBoxMadeAgainByAndroidClosesAndReplyOpensANewOne() throws InterruptedException {
        Store.Account me = signIn(false, null, 0);
        Activity main = launch(false);
        click(main, R.id.out_swipe_right);
        Activity top = Screens.waitForNext(main);
        TestServer.waitFor(() -> server.store().imTokenFor(me).equals(RongIMClient.getInstance().getCurrentUserId()));
        Thread.sleep(600);   // Reply takes one tap in half a second
        click(top, R.id.et_match_message);
        // The reply box lives in a DialogFragment tagged inputDialog; both later lookups depend on
        // that tag.
        assertTrue(((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag("inputDialog").isAdded());

        top = Screens.recreate(top);

        FragmentManager fragments = ((FragmentActivity) top).getSupportFragmentManager();
        assertNull(fragments.findFragmentByTag("inputDialog"));
        Thread.sleep(600);
        click(top, R.id.et_match_message);
        // requireDialog throws when the fragment has no dialog, so this also proves the second
        // Reply opened one.
        Dialog reply = ((DialogFragment) fragments.findFragmentByTag("inputDialog")).requireDialog();
        // The box's first child is the text field and its second the send button; the test depends
        // on that order.
        ViewGroup box = (ViewGroup) ((ViewGroup) reply.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText("Hi Ava");
        Screens.tap(box.getChildAt(1));
        assertEquals("Hi Ava", ((TextMessage) lastMessageTo(AVA).getContent()).getContent());
        assertTrue(top.isFinishing());
    }

    private static Message lastMessageTo(String targetId) {
        List<Message> out = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // Reads the list straight after the call, so the callback must already have run; with no
        // messages get(0) throws.
        return out.get(0);
    }

    @Test
    public void runningOutOfMatchesShowsTheNoCountScreen() {
        // A VIP with exactly one match left.
        Store.Account me = signIn(true, "match_count", 1);
        // Removing this account from AVA's likes makes the swipe a plain like that uses up the
        // last match instead of a mutual one.
        server.store().account(AVA).liked.remove(me.id);
        Activity main = launch(true);

        click(main, R.id.out_swipe_right);
        TestServer.waitFor(() -> main.findViewById(R.id.tv_match_like_count) != null
                && ((TextView) main.findViewById(R.id.tv_match_like_count)).length() > 0);

        assertTrue(me.liked.containsKey(AVA));
        // The no-count screen shows how many liked this account; the stub data gives three.
        assertEquals("3 people already liked you!", ((TextView) main.findViewById(R.id.tv_match_like_count)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_match_no_count).isShown());
        assertFalse(stack(main).isShown());
    }

    /** The last match went elsewhere (another phone) after the counts came: the server's 30104 brings the no-count screen. */
    @Test
    public void theServersOutOfMatchesAnswerShowsTheNoCountScreen() {
        Store.Account me = signIn(true, "match_count", 1);
        Activity main = launch(true);
        // Only the server's counter drops to 0; the app still believes one is left, so it sends
        // the pass.
        server.store().add(me, "match_count", -1);

        click(main, R.id.out_swipe_left);

        TestServer.waitFor(() -> main.findViewById(R.id.tv_match_no_count) != null && main.findViewById(R.id.tv_match_no_count).isShown());
        // Exactly one pass request: the app shows the screen on 30104 without retrying, and the
        // store keeps no pass.
        assertEquals(1, server.requests().stream().filter(r -> me.id.equals(r.accountId()) && r.path().equals("v1/passings")).count());
        assertFalse(me.passed.contains(AVA));
    }

    /** After a pass with no filter set the server asks for one: the reminder's edit opens the filter dialog. */
    @Test
    public void theServersFilterReminderOpensTheFilterDialog() {
        signIn(true, null, 0);
        // Makes the first pass bring the filter reminder; 5 is put back in finally.
        server.store().filterReminderAfter = 1;
        try {
            Activity main = launch(true);

            click(main, R.id.out_swipe_left);
            Activity reminder = Screens.waitForNext(main);
            assertTrue(reminder instanceof JTKResonGlideActivity);
            Screens.tap(reminder.findViewById(R.id.tv_welfare_love_to));
            assertTrue(reminder.isFinishing());
            // Robolectric does not return results by itself; receiveResult delivers the reminder's
            // result code and intent to the main activity.
            shadowOf(main).receiveResult(reminder.getIntent(), shadowOf(reminder).getResultCode(), shadowOf(reminder).getResultIntent());

            // The filter dialog is recognised by its age seek bar being on screen.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sb_age).isShown());
        } finally {
            server.store().filterReminderAfter = 5;
        }
    }

    /** Without Premium and with no likes left, a like is held back and the premium page offers more. */
    @Test
    public void withNoLikesLeftALikeOpensThePremiumPageInstead() {
        // A non-VIP account whose like counter is at 0.
        Store.Account me = signIn(false, "like_count", 0);
        Activity main = launch(false);

        click(main, R.id.out_swipe_right);

        // The app reports the limit by an event request named match/like_limit, which is what the
        // wait watches for.
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> me.id.equals(r.accountId())
                && "match/like_limit".equals(r.params().getString("event_name"))));
        // No like reached the store and the card stayed on top.
        assertTrue(me.liked.isEmpty());
        assertEquals("Ava, ", topName(main));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_subscribe_now).isShown());
    }

    @Test
    public void theFilterWithAnAgeRangeShowsOnlyMembersInIt() {
        Store.Account me = signIn(true, null, 0);
        Activity main = launch(true);

        click(main, R.id.iv_filter_btn);
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeduxTrueLeft) filter.findViewById(R.id.sb_age)).setRange(28, 30, true);
        filter.findViewById(R.id.tv_save).performClick();

        // The age_min parameter picks the filtered load over the launch's unfiltered one.
        ApiServer.Request load = waitForRequest(me, "GET", "v4/discovers", "age_min");
        assertEquals("28", load.params().getString("age_min"));
        assertEquals("30", load.params().getString("age_max"));
        TestServer.waitFor(() -> stack(main).getSelectedView() != null);
        List<String> ages = stack(main).getAdapter() == null ? List.of() : adapterAges(stack(main));
        // The store serves the three stub members aged 28 to 30 in this order.
        assertEquals(List.of("30", "28", "29"), ages);
    }

    /** The option list of the filter (Premium): the interests chosen there show in the filter and go with the next filtered load. */
    @Test
    public void interestsChosenInTheFilterGoWithTheFilteredLoad() {
        Store.Account me = signIn(true, null, 0);
        Activity main = launch(true);
        click(main, R.id.iv_filter_btn);
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();

        filter.findViewById(R.id.clInterestFilter).performClick();
        Activity options = Screens.followFrom(main);
        assertTrue(options instanceof OWImagesMoneyActivity);
        RecyclerView list = options.findViewById(R.id.recycler);
        TestServer.waitFor(() -> list.getChildCount() > 0);
        // getChildCount covers only rows laid out on screen, so the Hiking row must be among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.getText().toString().equals("Hiking")) list.getChildAt(i).findViewById(R.id.ll_contain).performClick();
        }
        click(options, R.id.confirm);
        assertTrue(options.isFinishing());
        // Hands the option list's result back to main so the filter dialog can show the choice.
        shadowOf(main).receiveResult(options.getIntent(), shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertEquals("Hiking", ((TextView) filter.findViewById(R.id.tv_skills)).getText().toString());
        filter.findViewById(R.id.tv_save).performClick();

        ApiServer.Request load = waitForRequest(me, "GET", "v4/discovers", "interests");
        // Interests go as a JSON array of ids; Hiking's id in the stub list is 1.
        assertEquals("[1]", load.params().getString("interests"));
        TestServer.waitFor(() -> stack(main).getSelectedView() != null);
        // Only one stub member has that interest, and it is AVA.
        assertEquals(1, stack(main).getAdapter().getCount());
        assertEquals("Ava, ", topName(main));
    }

    private static List<String> adapterAges(SwipeFlingAdapterView stack) {
        // Reads every adapter item, not only the laid-out cards, as SeduxHelpOver ages in adapter
        // order.
        return java.util.stream.IntStream.range(0, stack.getAdapter().getCount())
                .mapToObj(i -> String.valueOf(((SeduxHelpOver) stack.getAdapter().getItem(i)).getAge())).collect(Collectors.toList());
    }

    @Test
    public void theDetailPageShowsTheMemberAndItsLikeReachesTheServer() {
        Store.Account me = signIn(false, null, 0);
        Activity main = launch(false);
        View card = stack(main).getSelectedView();
        View band = card.findViewById(R.id.rl_match_detail_layout);
        // A point 10 px from the left edge, halfway down the detail band.
        float y = band.getTop() + band.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Down then up 50 ms later at the same point reads as a tap rather than a swipe or long
        // press.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));

        Activity detail = Screens.followFrom(main);
        assertTrue(detail instanceof SeduxPreviewActivity);
        // The detail page loads the member from v2/users/{id} before its texts are checked.
        waitForRequest(me, "GET", "v2/users/" + AVA);
        assertEquals("Ava, ", ((TextView) detail.findViewById(R.id.tv_ud_name)).getText().toString());
        assertEquals("Coffee first, adventures second.", ((TextView) detail.findViewById(R.id.tv_ud_aboutme)).getText().toString());

        // Clicking ll_2 is what sends the like asserted below.
        click(detail, R.id.ll_2);

        ApiServer.Request like = waitForRequest(me, "POST", "v1/followings");
        assertEquals(AVA, like.params().getString("id"));
        // A like from the detail page carries Profile as its source.
        assertEquals("Profile", like.params().getString("source"));
        assertTrue(me.liked.containsKey(AVA));
    }
}
