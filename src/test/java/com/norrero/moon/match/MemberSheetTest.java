/*
 * Reaches a member's page from the top card of the match tab's swipe stack and uses the page's
 * action sheet. memberPage signs in the account and can make the shown member blocked and mutually
 * liked on the server before the page opens. It then taps the card's detail band and waits until
 * the page's profile request has been answered. The fields me and member are set there and read by
 * each test's waits on the server's block and unmatch lists.
 */
package com.norrero.moon.match;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.match.model.SeduxHelpOver;
import com.norrero.moon.match.widget.flingswipe.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The member page's action sheet: Block blocks, and Unblock and Unmatch report back to the page. */
@RunWith(RobolectricTestRunner.class)
public class MemberSheetTest extends AppTest {

    private Store.Account me;
    private String member;

    /** Signed in on the match tab, the top card tapped once its member is blocked and matched as asked. */
    private Activity memberPage(String phone, boolean blockedAndMatched) {
        // Creates an activated profile with gender, sexuality and birthday; the stack below is
        // expected to fill for this account.
        me = server.store().createAccount(phone, JSONObject.parseObject(
                "{\"activated\":true,\"nick_name\":\"Sam\",\"gender\":\"male\",\"sexuality\":\"female\",\"birthday\":\"1995-05-05\"}"));
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        SwipeFlingAdapterView stack = main.findViewById(R.id.swipe_view);
        TestServer.waitFor(() -> stack.getSelectedView() != null);
        // The member is whoever the server put first in the stack; the test does not choose one.
        member = ((SeduxHelpOver) stack.getAdapter().getItem(0)).getId();
        // The state changes after the card is loaded and before the page opens, so the page's own
        // request sees the member as blocked and matched.
        if (blockedAndMatched) {
            me.blocked.add(member);
            // Records likes in both directions, which give the match that the Unmatch test later
            // undoes.
            server.store().like(me.id, member);
            server.store().like(member, me.id);
        }
        View card = stack.getSelectedView();
        View band = card.findViewById(R.id.rl_match_detail_layout);
        // Touches the vertical middle of the detail band at x=10; for example, a band with top 400
        // and height 100 gives y=450. A down followed by an up 50 ms later makes a tap.
        float y = band.getTop() + band.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        Activity page = Screens.followFrom(main);
        TextView name = page.findViewById(R.id.tv_ud_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        // The card's data shows first; the menu's block entry comes with the server's answer (what the caller can do).
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v2/users/" + member)));
        // A logged request does not mean the app has handled its answer, so 300 ms more of
        // wall-clock time passes before the menu is used.
        long answered = System.currentTimeMillis() + 300;
        TestServer.waitFor(() -> System.currentTimeMillis() > answered);
        return page;
    }

    /**
     * Opens the sheet and returns the latest dialog, which assumes the tap showed it at once.
     */
    private static Dialog sheet(Activity page) {
        Screens.tap(page.findViewById(R.id.iv_ud_more));
        return ShadowDialog.getLatestDialog();
    }

    private static String blockLabel(Dialog sheet) {
        return ((TextView) sheet.findViewById(R.id.prompt_block)).getText().toString();
    }

    @Test
    public void blockBlocksTheMemberAndClosesThePage() {
        Activity page = memberPage("15550460001", false);
        Dialog sheet = sheet(page);
        assertEquals("Block", blockLabel(sheet));

        Screens.tap(sheet.findViewById(R.id.prompt_block));

        // Blocking and closing both follow server round trips, so the test waits for both
        // together.
        TestServer.waitFor(() -> me.blocked.contains(member) && page.isFinishing());
    }

    @Test
    public void unblockOffersBlockAgainAndUnmatchClosesThePage() {
        Activity page = memberPage("15550460002", true);
        Dialog sheet = sheet(page);
        assertEquals("Unblock", blockLabel(sheet));
        Screens.tap(sheet.findViewById(R.id.prompt_block));
        // The toast confirms that the app handled the unblock answer before the sheet is opened
        // again and expected to read Block.
        TestServer.waitFor(() -> !me.blocked.contains(member) && ShadowToast.showedCustomToast("delete blacklist success", R.id.toast_message));

        sheet = sheet(page);
        assertEquals("Block", blockLabel(sheet));
        Screens.tap(sheet.findViewById(R.id.unmatch));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));   // the confirmation's Unmatch

        TestServer.waitFor(() -> me.unmatched.contains(member) && page.isFinishing());
    }
}
