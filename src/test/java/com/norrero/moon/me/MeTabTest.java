package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import apiserver.Store;
import app.util.AttrsFacade;
import res.IdRes;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** The Me tab of the main activity, and the profile editor it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AppTest {

    /** A registered member with one photo, signed in. */
    static Store.Account member(String phone, String name, LocalDate birthday) {
        JSONObject fields = new JSONObject();
        fields.put("nick_name", name);
        fields.put("birthday", birthday.toString());
        fields.put("age", Store.age(birthday));
        fields.put("gender", "female");
        fields.put("sexuality", "male");
        fields.put("activated", true);
        JSONObject cover = new JSONObject();
        cover.put("signed_id", "cover-" + phone);
        cover.put("url", server.store().fileUrl("100001_1.png"));
        fields.put("covers", java.util.List.of(cover));
        fields.put("avatar", cover);
        Store.Account a = server.store().createAccount(phone, fields);
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(a.id));
        return a;
    }

    /** The launcher with the stored session, then the Me tab of the main activity. */
    static Activity openMeTab() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(main instanceof SeduxExtraActivity);
        main.findViewById(IdRes.tab_me).performClick();
        return main;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheSignedInMembersNameAndAge() {
        member("15550430001", "Mia", LocalDate.now().minusYears(29).minusDays(3));
        Activity main = openMeTab();

        TestServer.waitFor(() -> main.findViewById(IdRes.tv_me_name) != null && text(main, IdRes.tv_me_name).equals("Mia,"));
        assertEquals("29", text(main, IdRes.tv_me_age));
    }
}
