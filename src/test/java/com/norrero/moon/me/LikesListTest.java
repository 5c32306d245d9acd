/*
 * Covers the "who likes me" list and the special followers page, both reached from the Msg tab's
 * header. Each test starts with a fresh activated account, the choreographer paused and the main
 * activity's static unlock count reset. It may then add likes, unlocks or privileges on the server
 * before opening the screens. The private waitFor advances the main looper's clock while polling,
 * which the paused choreographer needs for frames to run. names reads the list adapters' data
 * instead of views, so members off screen count as well.
 */
package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.bean.CCISizeLimiterBean;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.match.SeduxLikeActivity;
import com.norrero.moon.match.SeduxPreviewActivity;
import com.norrero.moon.me.adapter.SeduxPriavte;
import com.norrero.moon.me.adapter.YScrollerFrame;
import com.norrero.moon.me.bean.SeduxDoubleVolume;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** "Who likes me" and the special followers, opened as a member does: the Msg tab's header, then the special followers' empty page. */
@RunWith(RobolectricTestRunner.class)
public class LikesListTest extends AppTest {
    /**
     * Account id of the liker that the tests reveal, like back and pass.
     */
    private static final String LIAM = "100007";
    /**
     * Counts up so each test signs in a new account on the shared server.
     */
    private static long nextPhone = 15550120000L;
    private Store.Account me;
    /**
     * Stored by openSpecialFollowers so a test can check the header's text after the tap has moved
     * on.
     */
    private String headerText;

    @Before
    public void signIn() throws Exception {
        // The Msg tab's header loops its avatars' animations for ever: with the choreographer paused,
        // frames run only as waitFor moves the clock, not without end inside one idle of the looper.
        ShadowChoreographer.setPaused(true);
        // Reset before each test because the field is static and would otherwise keep the previous
        // test's value.
        SeduxExtraActivity.unlockWlmCount = 0;
        JSONObject fields = new JSONObject();
        fields.put("activated", true);
        fields.put("nick_name", "Robin");
        me = server.store().createAccount(String.valueOf(nextPhone++), fields);
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
    }

    /** As TestServer.waitFor, with the main looper's clock running on (the refresh header animates). */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll idles the looper for 50 ms of its clock before testing the condition, so
        // animations and delayed posts move on between checks.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The launcher, the Msg tab and a tap on its "who likes me" header (its text kept), once v1/im/followers filled it: the special followers. */
    private Activity openSpecialFollowers() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.tap(main.findViewById(R.id.tab_msg));
        // Waits until the header row exists and is shown, because the followers answer fills it.
        waitFor(() -> main.findViewById(R.id.rc_conversation_item) != null && main.findViewById(R.id.rc_conversation_item).isShown());
        headerText = ((TextView) main.findViewById(R.id.tv_msg_content)).getText().toString();
        Screens.tap(main.findViewById(R.id.rc_conversation_item));
        return main;
    }

    /** The special followers' empty page (no shared interest) leads to everyone who likes the member; once its first page is in. */
    private Activity openLikes() {
        Activity main = openSpecialFollowers();
        // The empty page's button is the way into the full likes list, so the page must be shown
        // before the tap.
        waitFor(() -> main.findViewById(R.id.ll_special_empty) != null && main.findViewById(R.id.ll_special_empty).isShown());
        Screens.tap(main.findViewById(R.id.tv_special_emptybtn));
        // Done when the list holds as many names as the store has likers for this account.
        waitFor(() -> names(main, R.id.tv_wlm_name).size() == server.store().likers(me).size());
        return main;
    }

    /** The members the list holds, in order (the cards laid out are those on screen). */
    private static List<String> names(Activity main, int nameId) {
        List<String> names = new ArrayList<>();
        // The name id chooses the list: tv_wlm_name means the likes list, and any other id the
        // special followers list.
        RecyclerView list = main.findViewById(nameId == R.id.tv_wlm_name ? R.id.recycler_view : R.id.rv_special);
        // Only two adapter types are read; any other adapter, or no list yet, gives an empty
        // result, so waits can poll before the list exists.
        if (list != null && list.getAdapter() instanceof SeduxPriavte) {
            for (SeduxDoubleVolume m : ((SeduxPriavte) list.getAdapter()).getData()) names.add(m.getNick_name());
        } else if (list != null && list.getAdapter() instanceof YScrollerFrame) {
            for (CCISizeLimiterBean m : ((YScrollerFrame) list.getAdapter()).getItems()) names.add(m.getNick_name());
        }
        return names;
    }

    /** The card of the "who likes me" list on screen that carries the name (set also while it is locked), once laid out. */
    private static View card(Activity main, String name) {
        View[] card = {null};
        waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.recycler_view);
            // Scans only the laid-out children, so the card must be on screen; if several match,
            // the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(R.id.tv_wlm_name);
                if (shown != null && shown.getText().toString().equals(name)) card[0] = list.getChildAt(i);
            }
            return card[0] != null;
        });
        return card[0];
    }

    private ApiServer.Request lastRequest(String path) {
        // Keeps overwriting so the newest matching request is returned, or null if this account
        // made none.
        ApiServer.Request found = null;
        for (ApiServer.Request r : server.requests()) {
            if (r.path().equals(path) && me.id.equals(r.accountId())) found = r;
        }
        return found;
    }

    @Test
    public void theMsgTabsHeaderShowsWhoLikesTheMemberAndOpensTheSpecialFollowers() throws Exception {
        // Gives the profile one interest, which the special page below is expected to report as
        // shared.
        me.profile.getJSONObject("extra_profile").put("interests", JSON.parseArray("[{\"name\":\"Gaming\"}]"));
        // The like comes 5 ms after setup, and the header text below is expected to name this
        // liker.
        Thread.sleep(5);
        server.store().like("100002", me.id);

        Activity main = openSpecialFollowers();

        assertTrue(lastRequest("v1/im/followers") != null);
        assertEquals("Mia likes you", headerText);
        waitFor(() -> names(main, R.id.tv_special_name).size() == 1);
        assertEquals(List.of("Liam"), names(main, R.id.tv_special_name));
        assertEquals("You both like Gaming", ((TextView) main.findViewById(R.id.tv_special_txt)).getText().toString());
    }

    @Test
    public void theListShowsTheMembersWhoLikedTheSignedInMember() throws Exception {
        Thread.sleep(5);
        server.store().like("100002", me.id);

        Activity main = openLikes();

        // Five names: the store's likers for this account, in the order the adapter holds them.
        assertEquals(List.of("Mia", "Ava", "Lily", "Liam", "Ethan"), names(main, R.id.tv_wlm_name));
        // Opening the list asks the server for page 1.
        assertEquals("1", String.valueOf(lastRequest("v2/followers").params().get("page")));
        // Not revealed: the cards are blurred, without names.
        assertFalse(card(main, "Ava").findViewById(R.id.tv_wlm_name).isShown());
        assertTrue(card(main, "Ava").findViewById(R.id.iv_wlm_vague).isShown());
    }

    @Test
    public void likingOneBackMakesAMatch() {
        // The liker is revealed beforehand so its card shows the like button used below.
        me.unlockedLikers.add(LIAM);
        Activity main = openLikes();

        Screens.tap(card(main, "Liam").findViewById(R.id.iv_wlm_like_btn));
        waitFor(() -> !names(main, R.id.tv_wlm_name).contains("Liam"));

        // The like is sent with source "wlm", and because this liker already liked the account,
        // the server is expected to record a match.
        assertEquals("wlm", lastRequest("v1/followings").params().getString("source"));
        assertTrue(server.store().matched(me, server.store().account(LIAM)));
        assertTrue(Screens.followFrom(main) instanceof SeduxLikeActivity);
    }

    @Test
    public void unlockingWithNoUnlocksLeftReturnsTheCodeThatOpensThePremiumPage() {
        Activity main = openLikes();

        // Tapping a locked card with no unlocks left sends the unlock request; the answer opens
        // the premium dialog and the card stays blurred.
        Screens.tap(card(main, "Ava"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        JSONObject sent = lastRequest("v4/wlm/unlock").params();
        assertEquals("100001", sent.getString("user_id"));
        assertEquals("all", sent.getString("from"));
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        assertTrue(premium.findViewById(R.id.tv_subscribe_now) != null);
        assertFalse(card(main, "Ava").findViewById(R.id.tv_wlm_name).isShown());
    }

    @Test
    public void withAnUnlockLeftTheTipAsksFirstAndTheCardIsRevealed() {
        // Gives the account one unlock on the server; the tip dialog comes first, so no request is
        // sent until its confirm is tapped.
        me.privileges.put("unlock_wlm_count", 1);
        Activity main = openLikes();

        Screens.tap(card(main, "Lily"));
        assertEquals(null, lastRequest("v4/wlm/unlock"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> card(main, "Lily").findViewById(R.id.tv_wlm_name).isShown());

        // Confirming spends the unlock, taking the count from 1 to 0.
        assertEquals(0, server.store().privileges(me).getIntValue("unlock_wlm_count"));
        assertTrue(card(main, "Lily").findViewById(R.id.iv_wlm_like_btn).isShown());
    }

    @Test
    public void passingARevealedLikerOnTheirProfileTakesThemOffTheList() {
        me.unlockedLikers.add(LIAM);
        Activity main = openLikes();

        Screens.tap(card(main, "Liam"));
        Activity profile = Screens.followFrom(main);
        assertTrue(profile instanceof SeduxPreviewActivity);
        // Waits for the profile request first, so the pass tap below acts on loaded data.
        waitFor(() -> lastRequest("v2/users/" + LIAM) != null);
        Screens.tap(profile.findViewById(R.id.ll_1));

        waitFor(() -> !names(main, R.id.tv_wlm_name).contains("Liam"));
        assertTrue(me.passed.contains(LIAM));
        // Only the passed liker leaves the list, and the remaining members keep their order.
        assertEquals(List.of("Ava", "Lily", "Ethan"), names(main, R.id.tv_wlm_name));
    }
}
