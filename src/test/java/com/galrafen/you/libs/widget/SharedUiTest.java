package com.galrafen.you.libs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;


import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.Store;
import app.util.AttrsFacade;
import app.util.CustomToast;
import app.util.ImageLoader2;
import app.util.LoadingDialog;
import res.IdRes;
import res.StringRes;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** The dialogs, toasts, loaders and image loading that the screens share, shown from a running screen. */
@RunWith(RobolectricTestRunner.class)
public class SharedUiTest extends AppTest {

    private static Activity screen() {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), SeduxHistoryActivity.class));
    }

    @Test
    public void aConfirmDialogCallsBackForEachButtonAndCloses() {
        Activity screen = screen();
        List<String> calls = new ArrayList<>();
        SeduxCertificate.SeduxShareClock clock = new SeduxCertificate.SeduxShareClock() {
            @Override
            public void onLeftBack() {
                calls.add("left");
            }

            @Override
            public void onRightBack() {
                calls.add("right");
            }
        };
        SeduxCertificate.showConfirmDialog(screen, false, true, "Title", "Info", "Yes", "No", clock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(IdRes.dtv_btn_l).performClick();
        assertFalse(dialog.isShowing());

        SeduxCertificate.showConfirmDialog(screen, false, true, "Title", "Info", "Yes", "No", clock);
        ShadowDialog.getLatestDialog().findViewById(IdRes.dtv_btn_r).performClick();

        // the left button reports onRightBack and the right one onLeftBack (as the code says)
        assertEquals(List.of("right", "left"), calls);
    }

    @Test
    public void theProfileActionSheetBlocksAMemberOnTheServer() {
        Store.Account me = server.store().createAccount("15550300001", new JSONObject());
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Activity screen = screen();
        String[] status = {null};
        SeduxPurchaseLimitedFragment sheet = new SeduxPurchaseLimitedFragment(screen, s -> status[0] = s,
                "100001", "", "", "Report", screen.getString(StringRes.add_tolist));
        sheet.show(screen.getFragmentManager(), "sheet");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        sheet.getDialog().findViewById(IdRes.prompt_block).performClick();

        TestServer.waitFor(() -> status[0] != null);
        assertTrue(me.blocked.contains("100001"));
        ApiServer.Request request = server.requests().get(server.requests().size() - 1);
        assertEquals("v1/blockings", request.path());
    }

    @Test
    public void aToastAndTheLoadingDialogShowAndGo() {
        Activity screen = screen();
        new CustomToast(screen, "Saved", 1).show();
        assertNotNull(ShadowToast.getLatestToast());

        LoadingDialog.showDialog(screen);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        LoadingDialog.dismissDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void imagesLoadFromTheServer() {
        Activity screen = screen();
        ImageView view = new ImageView(screen);
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        ImageLoader2.loadImage(view, server.store().fileUrl("100001_1.png"));
        TestServer.waitFor(() -> view.getDrawable() != null);
    }
}
