package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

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
        fields.put("covers", List.of(cover));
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

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void aNewNameSavedInTheEditorReachesTheServerAndTheTab() throws InterruptedException {
        Store.Account me = member("15550430002", "Mia", LocalDate.now().minusYears(29));
        Activity main = openMeTab();
        TestServer.waitFor(() -> main.findViewById(IdRes.ll_meprofile_edit) != null);

        main.findViewById(IdRes.ll_meprofile_edit).performClick();
        Activity editor = Screens.followFrom(main);
        assertTrue(editor instanceof SeduxValuateVideotimeActivity);
        TestServer.waitFor(() -> text(editor, IdRes.tv_ed_name).equals("Mia"));

        editor.findViewById(IdRes.ll_ed_name).performClick();
        Activity nameEditor = Screens.followFrom(editor);
        EditText field = nameEditor.findViewById(IdRes.et_ed_name);
        assertEquals("Mia", field.getText().toString());
        // an empty name: the code's own check sends nothing and keeps the screen open
        field.setText("  ");
        nameEditor.findViewById(IdRes.tv_et_name_next).performClick();
        assertFalse(nameEditor.isFinishing());
        assertTrue(server.requests().stream().noneMatch(r -> r.path().equals("v1/profile/check_nickname")));

        Thread.sleep(600);   // past the save button's double-tap guard (on the wall clock)
        field.setText("zoe");   // title-cased as it is typed
        assertEquals("Zoe", field.getText().toString());
        nameEditor.findViewById(IdRes.tv_et_name_next).performClick();
        TestServer.waitFor(nameEditor::isFinishing);
        returnResult(nameEditor, editor);
        assertEquals("Zoe", text(editor, IdRes.tv_ed_name));

        editor.findViewById(IdRes.tv_ed_post).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertEquals("Zoe", me.profile.getString("nick_name"));
        assertEquals(List.of("cover-15550430002"), me.profile.getJSONArray("covers").stream().map(c -> ((JSONObject) c).getString("signed_id")).toList());

        Screens.resume(main);
        TestServer.waitFor(() -> text(main, IdRes.tv_me_name).equals("Zoe,"));
    }

    @Test
    public void theMeTabShowsTheSignedInMembersNameAndAge() {
        member("15550430001", "Mia", LocalDate.now().minusYears(29).minusDays(3));
        Activity main = openMeTab();

        TestServer.waitFor(() -> main.findViewById(IdRes.tv_me_name) != null && text(main, IdRes.tv_me_name).equals("Mia,"));
        assertEquals("29", text(main, IdRes.tv_me_age));
    }
}
