package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import apiserver.Store;
import app.util.AttrsFacade;
import res.IdRes;
import res.StringRes;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** Reporting a member: the category chooser, then the report text. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTest {

    @Test
    public void aReportReachesTheServerWithItsCategoryAndBothScreensClose() {
        Store.Account me = server.store().createAccount("15550420001", JSONObject.parseObject("{\"activated\":true}"));
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        ARouter.getInstance().build("/me/reportchoose_activity").withString("uid", "100001").navigation();
        Activity chooser = Screens.followFrom(null);

        chooser.findViewById(IdRes.ll_re_scam).performClick();
        Activity report = Screens.followFrom(chooser);
        assertTrue(report instanceof SeduxMindActivity);

        // only spaces: the code's own check refuses it without asking the server
        ((EditText) report.findViewById(IdRes.et_report)).setText("   ");
        report.findViewById(IdRes.submit_button).performClick();
        assertEquals(report.getString(StringRes.input_not_empty),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.toast_message)).getText().toString());
        assertTrue(server.store().records("reportings").stream().noneMatch(r -> me.id.equals(r.getString("reporter_id"))));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the button's double-tap guard
        ((EditText) report.findViewById(IdRes.et_report)).setText(" Asked me for money ");
        report.findViewById(IdRes.submit_button).performClick();

        TestServer.waitFor(report::isFinishing);
        List<JSONObject> reports = server.store().records("reportings");
        JSONObject sent = reports.get(reports.size() - 1);
        assertEquals(me.id, sent.getString("reporter_id"));
        assertEquals("100001", sent.getString("id"));
        assertEquals("scam", sent.getString("type"));
        assertEquals("Asked me for money", sent.getString("detail"));
        assertTrue(chooser.isFinishing());
    }
}
