/*
 * Walks one member report from end to end. A fresh activated account is signed in by token. The
 * test taps the top match card to open that member's page, and the page's more sheet then leads to
 * the category chooser and the report text screen. A whitespace-only report must be refused on the
 * device with no record on the server. A padded report must then reach the store trimmed, with
 * reporter, reported member and category, and both screens must finish.
 */
package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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

import java.time.Duration;
import java.util.List;

import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** Reporting a member from the member page's sheet: the category chooser, then the report text. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTest {

    @Test
    public void aReportReachesTheServerWithItsCategoryAndBothScreensClose() {
        // Made straight in the store as an activated profile; with its token saved below, the
        // launcher lands on the match stack used next.
        Store.Account me = server.store().createAccount("15550420001", JSONObject.parseObject(
                "{\"activated\":true,\"nick_name\":\"Sam\",\"gender\":\"male\",\"sexuality\":\"female\",\"birthday\":\"1995-05-05\"}"));
        // Saving the account's token is what signs the app in as this member.
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        SwipeFlingAdapterView stack = main.findViewById(R.id.swipe_view);
        TestServer.waitFor(() -> stack.getSelectedView() != null);
        // The first card's member is the one the tap opens and the one the report must name.
        String member = ((SeduxHelpOver) stack.getAdapter().getItem(0)).getId();
        View card = stack.getSelectedView();
        View band = card.findViewById(R.id.rl_match_detail_layout);
        // The touch point sits at x=10 and halfway down the detail band, so it falls inside that
        // band.
        float y = band.getTop() + band.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart reads as a tap rather than a swipe, so
        // the card opens the member page.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        Activity page = Screens.followFrom(main);
        TextView name = page.findViewById(R.id.tv_ud_name);
        // Waiting for the name means the page has loaded before its more sheet is opened.
        TestServer.waitFor(() -> name.getText().length() > 0);
        Screens.tap(page.findViewById(R.id.iv_ud_more));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_report));
        Activity chooser = Screens.followFrom(page);
        assertTrue(chooser instanceof SeduxQueryActivity);

        // ll_re_scam chooses the scam category, which the record below must carry as type scam.
        chooser.findViewById(R.id.ll_re_scam).performClick();
        Activity report = Screens.followFrom(chooser);
        assertTrue(report instanceof SeduxMindActivity);

        // only spaces: the code's own check refuses it without asking the server
        ((EditText) report.findViewById(R.id.et_report)).setText("   ");
        report.findViewById(R.id.submit_button).performClick();
        assertEquals(report.getString(R.string.input_not_empty),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        // No reporting record exists for this account yet, so nothing reached the server.
        assertTrue(server.store().records("reportings").stream().noneMatch(r -> me.id.equals(r.getString("reporter_id"))));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the button's double-tap guard
        ((EditText) report.findViewById(R.id.et_report)).setText(" Asked me for money ");
        report.findViewById(R.id.submit_button).performClick();

        // The report screen finishes only after the submit has gone through.
        TestServer.waitFor(report::isFinishing);
        List<JSONObject> reports = server.store().records("reportings");
        JSONObject sent = reports.get(reports.size() - 1);
        assertEquals(me.id, sent.getString("reporter_id"));
        assertEquals(member, sent.getString("id"));
        assertEquals("scam", sent.getString("type"));
        // The surrounding spaces are trimmed before the text is sent.
        assertEquals("Asked me for money", sent.getString("detail"));
        // The chooser finishes as well, so the member page is what is left.
        assertTrue(chooser.isFinishing());
    }
}
