/*
 * Drives the Me tab and its profile editor end to end under Robolectric, against a test server
 * whose store holds each account's profile. member seeds a signed-in account, openMeTab starts the
 * launcher and switches to the tab, and openEditor, open and addPhoto walk the further screens.
 * Each child screen's result is handed to its caller by returnResult once the child finishes, and
 * only then does the caller update. The tests press the editor's save and read the stored profile
 * to see what the server received, using row to lay out a RecyclerView so its view holders exist
 * before they are clicked.
 */
package com.norrero.moon.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.register.adapter.SeduxTilsLove;
import com.norrero.moon.register.SeduxChildBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The Me tab of the main activity, and the profile editor it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AppTest {

    /** A registered member with one photo, signed in. */
    static Store.Account member(String phone, String name, LocalDate birthday) {
        // Builds the profile fields as JSON, with the age worked out from the birthday by the
        // store, so the two always agree for the seeded account.
        JSONObject fields = new JSONObject();
        fields.put("nick_name", name);
        fields.put("birthday", birthday.toString());
        fields.put("age", Store.age(birthday));
        fields.put("gender", "female");
        fields.put("sexuality", "male");
        fields.put("activated", true);
        JSONObject cover = new JSONObject();
        cover.put("signed_id", "cover-" + phone);
        // The cover's URL points at a file the store serves, so the editor and the tab load a real
        // image.
        cover.put("url", server.store().fileUrl("100001_1.png"));
        fields.put("covers", List.of(cover));
        // The same cover object is also the avatar, so the member starts with exactly one photo
        // that is both.
        fields.put("avatar", cover);
        Store.Account a = server.store().createAccount(phone, fields);
        // The token saved here is the session the launcher finds, so this must run before
        // openMeTab or the app would start signed out.
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(a.id));
        return a;
    }

    /** The launcher with the stored session, then the Me tab of the main activity, once it shows the member (v1/me). */
    static Activity openMeTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is followed through the launcher's screens, and the assert checks it
        // ends on the main activity, which needs the stored token.
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(main instanceof SeduxExtraActivity);
        main.findViewById(R.id.tab_me).performClick();
        // The null check is needed because the tab's views may not exist right after the click; a
        // non-empty name means v1/me has answered.
        TestServer.waitFor(() -> main.findViewById(R.id.tv_me_name) != null && text(main, R.id.tv_me_name).length() > 0);
        return main;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity finished, Activity caller) {
        // Fails here if the child screen never finished, rather than handing its caller a result
        // it never set.
        assertTrue(finished.isFinishing());
        // Delivers the child's own starting intent, result code and result data to the caller's
        // onActivityResult, as the system would on return.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void aNewNameSavedInTheEditorReachesTheServerAndTheTab() throws InterruptedException {
        // The birthday is 29 years back, so the member is an adult whatever day the test runs.
        Store.Account me = member("15550430002", "Mia", LocalDate.now().minusYears(29));
        Activity main = openMeTab();
        TestServer.waitFor(() -> main.findViewById(R.id.ll_meprofile_edit) != null);

        main.findViewById(R.id.ll_meprofile_edit).performClick();
        Activity editor = Screens.followFrom(main);
        assertTrue(editor instanceof SeduxValuateVideotimeActivity);
        TestServer.waitFor(() -> text(editor, R.id.tv_ed_name).equals("Mia"));

        editor.findViewById(R.id.ll_ed_name).performClick();
        Activity nameEditor = Screens.followFrom(editor);
        EditText field = nameEditor.findViewById(R.id.et_ed_name);
        assertEquals("Mia", field.getText().toString());
        // an empty name: the code disables Next, and its own check sends nothing and keeps the screen open
        field.setText("  ");
        assertFalse(nameEditor.findViewById(R.id.tv_et_name_next).isEnabled());
        nameEditor.findViewById(R.id.tv_et_name_next).performClick();
        assertFalse(nameEditor.isFinishing());
        // No request for the name check may appear, which proves the blank name was stopped on the
        // device.
        assertTrue(server.requests().stream().noneMatch(r -> r.path().equals("v1/profile/check_nickname")));

        Thread.sleep(600);   // past the save button's double-tap guard (on the wall clock)
        field.setText("zoe");   // title-cased as it is typed
        assertEquals("Zoe", field.getText().toString());
        nameEditor.findViewById(R.id.tv_et_name_next).performClick();
        TestServer.waitFor(nameEditor::isFinishing);
        returnResult(nameEditor, editor);
        // At this point only the editor shows the new name; nothing is saved until the editor's
        // own save below.
        assertEquals("Zoe", text(editor, R.id.tv_ed_name));

        editor.findViewById(R.id.tv_ed_post).performClick();
        TestServer.waitFor(editor::isFinishing);
        // The save sent the new name, which is now in the store's copy of the profile.
        assertEquals("Zoe", me.profile.getString("nick_name"));
        // The one existing cover is still the only one, so saving a name neither drops nor
        // duplicates photos.
        assertEquals(List.of("cover-15550430002"), me.profile.getJSONArray("covers").stream().map(c -> ((JSONObject) c).getString("signed_id")).toList());

        // Resuming makes the main activity load the member again; the tab shows the name followed
        // by a comma.
        Screens.resume(main);
        TestServer.waitFor(() -> text(main, R.id.tv_me_name).equals("Zoe,"));
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * label; returns null when none matches, which callers do not check.
     */
    private static View findText(View view, String text) {
        // contentEquals compares characters only, so a styled label still matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Measures at 1080 pixels wide and up to 1920 high, then lays out, so the RecyclerView
        // binds its rows; without this, findViewHolderForAdapterPosition returns null and the next
        // line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only rows that fit in the laid-out height have a holder, so a position past the visible
        // rows also gives null here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Me tab's profile editor, once it shows the member's name. */
    private static Activity openEditor() {
        Activity main = openMeTab();
        // Waits for "Mia," in particular, so this helper only works for members seeded with that
        // name.
        TestServer.waitFor(() -> main.findViewById(R.id.tv_me_name) != null && text(main, R.id.tv_me_name).equals("Mia,"));
        main.findViewById(R.id.ll_meprofile_edit).performClick();
        Activity editor = Screens.followFrom(main);
        TestServer.waitFor(() -> text(editor, R.id.tv_ed_name).equals("Mia"));
        return editor;
    }

    /** A photo of one colour put in the editor's slot: "Albums", the device's picker answering with the file, the crop screen. */
    private static void addPhoto(RecyclerView photos, int slot, String name, int color) throws IOException {
        // Writes a 400 by 300 JPEG filled with one colour into the app's external pictures folder;
        // mkdirs is needed because the folder may not exist yet.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granting the media permissions up front lets the slot open the picker without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        row(photos, slot).findViewById(R.id.ll_photoselect).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // The popup's list is laid out like any other, and its first row is the albums entry.
        row(menu.getContentView().findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_txt).performClick();
        // Runs the work the click posted, so the picker screen has been started before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The first started activity is the app's picker screen, and the next one recorded is the
        // system pick intent that screen sent.
        Activity picker = Screens.start(shadowOf(app).getNextStartedActivity());
        Intent pick = shadowOf(app).getNextStartedActivity();
        // Answers the pick with the file's URI, as the device's gallery would.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadowOf(app).getNextStartedActivity();
        // The picker then asks for the crop screen; it is started here and its Crop button, found
        // by its label, is pressed.
        Activity crop = Screens.start(cropRequest);
        findText(crop.getWindow().getDecorView(), "Crop").performClick();
        // The crop result goes back to the picker screen, which passes the cropped photo on to the
        // editor's slot.
        shadowOf(picker).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the crop screen decodes and writes the real image
    public void aPhotoAddedInTheEditorIsUploadedAndSavedAsTheSecondCover() throws Exception {
        Store.Account me = member("15550430003", "Mia", LocalDate.now().minusYears(29));
        Activity editor = openEditor();
        RecyclerView photos = editor.findViewById(R.id.rv_ed_photos);
        // Slot 1 is the first empty slot, since slot 0 holds the member's existing cover.
        addPhoto(photos, 1, "beach.jpg", Color.BLUE);

        // v1/direct_uploads, the PUT of the file, then the cover check; the slot shows it uploaded
        TestServer.waitFor(() -> row(photos, 1).findViewById(R.id.iv_photoselect_close).isShown());
        editor.findViewById(R.id.tv_ed_post).performClick();
        TestServer.waitFor(editor::isFinishing);
        // Two covers now: the original stays first and the new upload is second.
        assertEquals(2, me.profile.getJSONArray("covers").size());
        assertEquals("cover-15550430003", me.profile.getJSONArray("covers").getJSONObject(0).getString("signed_id"));
        // The second cover's signed id names a file the store actually received, so the upload
        // happened before the save.
        assertTrue(server.store().file(me.profile.getJSONArray("covers").getJSONObject(1).getString("signed_id")).length > 0);
    }

    /** A member with three photos, cover-a, cover-b and cover-c, each its own picture. */
    private static Store.Account threeCovers(String phone) {
        Store.Account me = member(phone, "Mia", LocalDate.now().minusYears(29));
        List<JSONObject> covers = new ArrayList<>();
        for (String id : List.of("a", "b", "c")) {
            JSONObject cover = new JSONObject();
            cover.put("signed_id", "cover-" + id);
            // Every cover uses the same image file, but a different query suffix gives each its
            // own URL, which the tests use to tell them apart.
            cover.put("url", server.store().fileUrl("100001_1.png") + "?" + id);
            covers.add(cover);
        }
        // Replaces the one cover member created, directly in the store's profile, before the app
        // loads it.
        me.profile.put("covers", covers);
        return me;
    }

    /** The middle one of three photos deleted: the third moves up, and a photo added after the two is saved after them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoAddedAfterTheMiddleOneIsDeletedIsSavedAfterTheOtherTwo() throws Exception {
        Store.Account me = threeCovers("15550430006");
        Activity editor = openEditor();
        RecyclerView photos = editor.findViewById(R.id.rv_ed_photos);

        // Deletes cover-b at position 1, and idling applies the adapter change so cover-c moves up
        // to position 1.
        row(photos, 1).findViewById(R.id.iv_photoselect_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the deletion, slot 2 is the first empty slot, so the new photo lands after cover-a
        // and cover-c.
        addPhoto(photos, 2, "garden.jpg", Color.GREEN);

        // Waits for both this account's cover check on the server and the close icon on slot 2,
        // which shows the upload finished.
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v1/profile/check_cover") && me.id.equals(r.accountId()))
                && row(photos, 2).findViewById(R.id.iv_photoselect_close).isShown());
        editor.findViewById(R.id.tv_ed_post).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertEquals(3, me.profile.getJSONArray("covers").size());
        assertEquals("cover-a", me.profile.getJSONArray("covers").getJSONObject(0).getString("signed_id"));
        // cover-c moved up into second place, and the new upload, checked next, is third.
        assertEquals("cover-c", me.profile.getJSONArray("covers").getJSONObject(1).getString("signed_id"));
        assertTrue(server.store().file(me.profile.getJSONArray("covers").getJSONObject(2).getString("signed_id")).length > 0);
    }

    /** The first of three photos dragged to the end, then deleted: the other two show and are saved in the order shown. */
    @Test
    public void aPhotoDraggedToTheEndAndDeletedLeavesTheOtherTwoInTheOrderShown() {
        Store.Account me = threeCovers("15550430007");
        Activity editor = openEditor();
        RecyclerView photos = editor.findViewById(R.id.rv_ed_photos);
        // Laying out the list first makes the holders for positions 0 and 2 exist.
        row(photos, 0);
        RecyclerView.ViewHolder first = photos.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder third = photos.findViewHolderForAdapterPosition(2);
        // What the item touch helper calls when the first photo is dragged onto the third.
        SeduxValuateVideotimeActivity.SeduxFactorySwipe drag = ((SeduxValuateVideotimeActivity) editor).new SeduxFactorySwipe();
        // onMove accepts the move of the first photo onto the third, and onMoved reports it as
        // going from position 0 to 2.
        assertTrue(drag.onMove(photos, first, third));
        drag.onMoved(photos, first, 0, third, 2, 0, 0);

        // After the move, the first holder now shows cover-a at the end, so its close icon deletes
        // cover-a.
        first.itemView.findViewById(R.id.iv_photoselect_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<SeduxChildBean> shown = ((SeduxTilsLove) photos.getAdapter()).getItems();
        assertTrue(shown.get(0).getUrl().endsWith("?b"));
        assertTrue(shown.get(1).getUrl().endsWith("?c"));
        // The freed third slot is an empty slot with no URL.
        assertNull(shown.get(2).getUrl());
        editor.findViewById(R.id.tv_ed_post).performClick();
        TestServer.waitFor(editor::isFinishing);
        // The saved order matches the order shown: cover-b, then cover-c, with nothing for the
        // empty slot.
        assertEquals(List.of("cover-b", "cover-c"), me.profile.getJSONArray("covers").stream().map(c -> ((JSONObject) c).getString("signed_id")).toList());
    }

    /** Opens a sub-editor from the caller's button. */
    private static Activity open(Activity caller, int button) {
        caller.findViewById(button).performClick();
        Activity opened = Screens.followFrom(caller);
        // Idling runs the new screen's posted setup before the caller uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void theSubEditorsHandTheirChoicesBackToTheEditorsSave() throws InterruptedException {
        Store.Account me = member("15550430004", "Mia", LocalDate.now().minusYears(29));
        Activity main = openMeTab();
        TestServer.waitFor(() -> main.findViewById(R.id.tv_me_name) != null && text(main, R.id.tv_me_name).equals("Mia,"));
        Activity editor = open(main, R.id.ll_meprofile_edit);
        TestServer.waitFor(() -> text(editor, R.id.tv_ed_name).equals("Mia"));

        Activity aboutMe = open(editor, R.id.tv_ed_aboutme);
        ((EditText) aboutMe.findViewById(R.id.et_ed_aboutme)).setText("Coffee first");
        aboutMe.findViewById(R.id.tv_et_about_next).performClick();
        TestServer.waitFor(aboutMe::isFinishing);   // checked by v1/profile/check_about_me, not yet saved
        returnResult(aboutMe, editor);
        assertEquals("Coffee first", text(editor, R.id.tv_ed_aboutme));
        // The stored about-me is still empty, so the text lives only in the editor until its save.
        assertEquals("", me.profile.getString("about_me"));

        Activity intention = open(editor, R.id.iv_ed_editfeatures);
        assertTrue(intention instanceof HRecyclerviewPathActivity);
        RecyclerView intentions = intention.findViewById(R.id.recycler);
        // More than one item means the choices have loaded; position 1 is then chosen.
        TestServer.waitFor(() -> intentions.getAdapter().getItemCount() > 1);
        row(intentions, 1).findViewById(R.id.ll_contain).performClick();
        Thread.sleep(600);   // past the done button's double-tap guard (on the wall clock)
        intention.findViewById(R.id.tv_register_name_next).performClick();
        // The intention screen is not awaited because its done tap finishes it directly;
        // returnResult still asserts that it finished.
        returnResult(intention, editor);

        Activity fantasies = open(editor, R.id.iv_ed_fantasies);
        assertTrue(fantasies instanceof BJXSandboxActivity);
        RecyclerView fantasyList = fantasies.findViewById(R.id.recycler);
        TestServer.waitFor(() -> fantasyList.getAdapter().getItemCount() > 1);
        // The first fantasy in the list is chosen; the save below stores it under extra_profile.
        row(fantasyList, 0).findViewById(R.id.ll_contain).performClick();
        Thread.sleep(600);
        fantasies.findViewById(R.id.tv_register_name_next).performClick();
        returnResult(fantasies, editor);

        Activity birthday = open(editor, R.id.ll_ed_birth);
        assertTrue(birthday instanceof SeduxStubsActivity);
        Dialog date = ShadowDialog.getLatestDialog();
        Screens.drag(date.findViewById(R.id.wheel_date_picker_month), -100000);   // December
        Screens.drag(date.findViewById(R.id.wheel_date_picker_day), -100000);     // the 31st
        Screens.tap(date.findViewById(R.id.tv_age_done));
        // The date dialog's done only sets the date; the screen's confirm button finishes it with
        // the result.
        Screens.tap(birthday.findViewById(R.id.confirm_button));
        returnResult(birthday, editor);

        // One save sends all four choices gathered from the sub-editors together.
        editor.findViewById(R.id.tv_ed_post).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertEquals("Coffee first", me.profile.getString("about_me"));
        assertEquals("Short-term fun", me.profile.getJSONObject("extra_profile").getJSONArray("intention").getJSONObject(0).getString("name"));
        assertEquals("Role play", me.profile.getJSONObject("extra_profile").getJSONArray("fantasies").getJSONObject(0).getString("name"));
        // The year stays as seeded, and the wheels changed only the month and day, to 12 and 31.
        assertEquals(LocalDate.now().minusYears(29).withMonth(12).withDayOfMonth(31).toString(), me.profile.getString("birthday"));
    }

    @Test
    public void anAddressWithoutACountryShowsAsItIs() {
        Store.Account me = member("15550430010", "Mia", LocalDate.now().minusYears(29));
        // An address with no country part is put straight into the stored profile before the tab
        // loads.
        me.profile.put("address", "Springfield");
        Activity main = openMeTab();
        TestServer.waitFor(() -> text(main, R.id.tv_me_address).equals("Springfield"));
    }

    @Test
    public void helpShowsTheSupportAddressOfTheServersSettings() {
        // The account only needs to exist and be signed in; the help text comes from the server's
        // settings, not from the profile.
        member("15550430099", "Mia", LocalDate.now().minusYears(29));
        Activity main = openMeTab();
        TestServer.waitFor(() -> main.findViewById(R.id.ll_meprofile_help) != null);
        main.findViewById(R.id.ll_meprofile_help).performClick();

        TextView address = ShadowDialog.getLatestDialog().findViewById(R.id.tv_email);
        // The dialog shows the support address from those settings inside a fixed sentence.
        assertEquals("Need help? Email us at support@sedux.example", address.getText().toString());
    }

    /** The hometown row searches the cities (Places, started with the key the server hands out) and hands the pick back. */
    @Test
    public void theHometownSearchFindsTheCityTypedAndHandsItToTheEditor() {
        member("15550430005", "Mia", LocalDate.now().minusYears(29));
        Activity main = openMeTab();
        main.findViewById(R.id.ll_meprofile_edit).performClick();
        Activity editor = Screens.followFrom(main);
        // The hometown row opens its own search screen from the editor.
        editor.findViewById(R.id.ll_hometown).performClick();
        Activity search = Screens.followFrom(editor);

        ((EditText) search.findViewById(R.id.et_address)).setText("Chica");
        RecyclerView list = search.findViewById(R.id.rv_address);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        TextView chicago = row(list, 0).findViewById(R.id.tv_address);
        // The first result begins with the city and state; the full text is what the editor later
        // shows.
        assertTrue(chicago.getText().toString().startsWith("Chicago, IL"));
        chicago.performClick();

        // Picking a row finishes the search screen, and its result is handed back to the editor by
        // hand.
        returnResult(search, editor);
        assertEquals("Chicago, IL, USA", text(editor, R.id.tv_hometown));
    }
}
