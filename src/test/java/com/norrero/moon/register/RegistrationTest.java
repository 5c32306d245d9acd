/*
 * Robolectric tests of registration, run at native graphics so bitmaps can be encoded and cropped.
 * Before each test, signIn gets a fresh number signed in through PhoneLoginTest's flow, skips the
 * location step and stores both the registration pager and the server's account for that number.
 * The helpers drive the pager's pages, picked by their fragment tags, and rows of lists that the
 * test measures and lays out by hand. They also run the full photo path: the media permissions,
 * the source popup, the content picker's answer, and a crop whose result is passed back by hand.
 * The tests then check what the server recorded: the account's profile fields and covers, and its
 * request log, filtered to this account and read in order.
 */
package com.norrero.moon.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.settle;
import static testing.Screens.tap;
import static testing.Screens.drag;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvemex.register.fragment.RegisterPhotoFragment;
import com.norrero.moon.main.SeduxExtraActivity;
import com.sedux.freyr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

import apiserver.ApiServer;
import apiserver.Store;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** Registration: the pager from the name to the photos, and the optional steps after it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest extends AppTest {
    /**
     * Static, so its value carries over from one test instance to the next. JUnit makes a new
     * instance for each test, and each test takes the following number: 5550301000, then
     * 5550301001, and so on.
     */
    private static long nextNumber = 5550301000L;
    private Store.Account account;
    private Activity pager;

    /** A new number signs in from the launcher and skips the location step: the registration pager. */
    static Activity registrationFromTheLauncher(String number) {
        Activity locationStep = PhoneLoginTest.signInFromTheLauncher(number)[3];
        assertTrue(locationStep instanceof SeduxCodecActivity);
        // The location step's skip button, which opens the registration pager.
        tap(locationStep.findViewById(R.id.abandon_button));
        Activity pager = Screens.followFrom(locationStep);
        assertTrue(pager instanceof UNotificationActivity);
        // Lets the pager attach its first fragments before page() looks them up.
        settle();
        return pager;
    }

    @Before
    public void signIn() {
        // Post-increment: the current value is used and the counter moves on for the next test.
        String number = String.valueOf(nextNumber++);
        pager = registrationFromTheLauncher(number);
        // The server keys the account by the full number with the US prefix, as in
        // signInFromTheLauncher.
        account = server.store().accountByPhone("1" + number);
    }

    private static View page(Activity pager, int index) {
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default is
        // the position. requireView throws if that page has no view yet.
        return ((FragmentActivity) pager).getSupportFragmentManager().findFragmentByTag("f" + index).requireView();
    }

    private static int currentPage(Activity pager) {
        return ((ViewPager2) pager.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // Exactly 1080 wide and at most 1920 tall. Without this layout pass the list has no view
        // holders, and looking up a row would give null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts only requests made as this test's account, so traffic from other accounts on the
     * server cannot match.
     */
    private boolean requested(String method, String path) {
        for (ApiServer.Request r : server.requests()) {
            if (r.method().equals(method) && r.path().equals(path) && account.id.equals(r.accountId())) return true;
        }
        return false;
    }

    /** Name, gender and a December 1988 birthday, up to the intention page. */
    private static void nameGenderBirthday(Activity pager) {
        EditText name = page(pager, 0).findViewById(R.id.et_register_name);
        name.setText("jane doe");
        // The field capitalises each word as it is typed.
        assertEquals("Jane Doe", name.getText().toString());
        tap(page(pager, 0).findViewById(R.id.tv_register_name_next));

        assertEquals(1, currentPage(pager));
        tap(row(page(pager, 1).findViewById(R.id.rv_sexselect_top), 1));      // Woman
        tap(row(page(pager, 1).findViewById(R.id.rv_sexselect_bottom), 0));   // Man
        tap(page(pager, 1).findViewById(R.id.tv_next));

        assertEquals(2, currentPage(pager));
        // The month goes to December while the starting year and day stay, which gives the
        // 1988-12-01 the first test expects.
        pickDate(+0, true);
        tap(page(pager, 2).findViewById(R.id.tv_selectage_next));
    }

    /** In the birthday dialog the step opened: moves the month wheel to December, the year and day wheels as asked. */
    private static void pickDate(int yearRows, boolean keepDay) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A drag far past the end lands on the wheel's last row, December for the month. The same
        // drag on the day wheel picks its last day.
        drag(dialog.findViewById(R.id.wheel_date_picker_month), -100000);
        if (yearRows != 0) drag(dialog.findViewById(R.id.wheel_date_picker_year), yearRows);
        if (!keepDay) drag(dialog.findViewById(R.id.wheel_date_picker_day), -100000);
        tap(dialog.findViewById(R.id.tv_age_done));
    }

    private static File photoOnTheDevice(String name, int color) throws IOException {
        // A solid 400 by 300 JPEG, which is not 3:4, so the crop step has real work to do.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // The pictures directory may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** From the photo step: a slot, "Albums", the device's picker answering with the file, the crop screen. */
    private static void addPhoto(Activity pager, int slot, File photo) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted ahead of time so that choosing a slot doesn't stop at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        tap(row(page(pager, 4).findViewById(R.id.rv_register_photos), slot).findViewById(R.id.ll_photoselect));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(row(popup.getContentView().findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_txt));   // Albums

        // The first started intent opens the app's picker screen. That screen then asks for
        // content, and the second started intent is that request.
        Activity picker = Screens.start(shadowOf(app).getNextStartedActivity());
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers with the file's Uri, as a gallery would.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadowOf(app).getNextStartedActivity();
        Activity crop = Screens.start(cropRequest);
        tap(findText(crop.getWindow().getDecorView(), "Crop"));
        assertTrue(crop.isFinishing());
        // The crop screen's result is handed back to the picker by hand, since the test only
        // finishes the crop screen and does not deliver its result.
        shadowOf(picker).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
    }

    private static List<Integer> bitmasks(JSONArray options) {
        List<Integer> out = new java.util.ArrayList<>();
        // Bitmasks in the order the options were saved.
        for (int i = 0; i < options.size(); i++) out.add(options.getJSONObject(i).getIntValue("bitmask"));
        return out;
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first view whose text matches. contentEquals
        // compares the characters whatever CharSequence the text is. Returns null if nothing
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aNewMemberGoesThroughThePagerAndIsRegisteredWithTheUploadedPhoto() throws Exception {
        nameGenderBirthday(pager);

        assertEquals(3, currentPage(pager));
        View intention = page(pager, 3);
        // The intention options come from the server. More than one means row 1 exists.
        TestServer.waitFor(() -> ((RecyclerView) intention.findViewById(R.id.recycler)).getAdapter().getItemCount() > 1);
        tap(row(intention.findViewById(R.id.recycler), 0).findViewById(R.id.ll_contain));
        // Rows 0 and 1 are saved as bitmasks 1 and 2, as checked below.
        tap(row(intention.findViewById(R.id.recycler), 1).findViewById(R.id.ll_contain));
        tap(intention.findViewById(R.id.tv_register_name_next));

        assertEquals(4, currentPage(pager));
        addPhoto(pager, 0, photoOnTheDevice("me.jpg", Color.rgb(200, 80, 40)));
        View next = page(pager, 4).findViewById(R.id.tv_selectage_next);
        TestServer.waitFor(next::isEnabled);   // uploaded: v1/direct_uploads, then the PUT of the file
        tap(next);
        Activity optional = Screens.waitForNext(pager);

        assertTrue(optional instanceof LToggleAuthActivity);
        // The server's stored account, read after the pager has moved on to the optional steps.
        JSONObject profile = account.profile;
        assertTrue(profile.getBooleanValue("activated"));
        assertEquals("Jane Doe", profile.getString("nick_name"));
        assertEquals("female", profile.getString("gender"));
        // The Man row picked on the second list is saved as sexuality.
        assertEquals("male", profile.getString("sexuality"));
        assertEquals("1988-12-01", profile.getString("birthday"));
        assertEquals(List.of(1, 2), bitmasks(profile.getJSONObject("extra_profile").getJSONArray("intention")));
        JSONArray covers = profile.getJSONArray("covers");
        assertEquals(1, covers.size());
        byte[] uploaded = server.store().file(covers.getJSONObject(0).getString("signed_id"));
        java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(uploaded));
        // Width to height of 3 to 4: for example 300 by 400 gives 3 × 400 = 4 × 300 = 1200.
        assertEquals(3 * image.getHeight(), 4 * image.getWidth());   // cropped to 3:4 before the upload
        // After registering, the app also fetched its IM token.
        assertTrue(requested("GET", "v1/imtoken"));
    }

    @Test
    public void anAgeUnder18IsRefused() {
        EditText name = page(pager, 0).findViewById(R.id.et_register_name);
        name.setText("Kid");
        tap(page(pager, 0).findViewById(R.id.tv_register_name_next));
        // The opposite choices from nameGenderBirthday: they play no part in the age check.
        tap(row(page(pager, 1).findViewById(R.id.rv_sexselect_top), 0));
        tap(row(page(pager, 1).findViewById(R.id.rv_sexselect_bottom), 1));
        tap(page(pager, 1).findViewById(R.id.tv_next));

        pickDate(-1000000, false);   // the youngest year the wheel offers, December 31

        LocalDate today = LocalDate.now();
        // If today is in year Y, the picked birthday is December 31 of Y minus 18. That date is a
        // full eighteen years ago only when today is December 31.
        boolean eighteenToday = today.getMonthValue() == 12 && today.getDayOfMonth() == 31;
        View confirm = page(pager, 2).findViewById(R.id.tv_selectage_next);
        // The greedy pattern removes everything up to the last '-', leaving the final part of the
        // birthday label, which must be the year.
        assertEquals((today.getYear() - 18) + "", ((TextView) page(pager, 2).findViewById(R.id.tv_selectage_birth)).getText().toString().replaceAll(".*-", ""));
        assertEquals(eighteenToday, confirm.isEnabled());
        // Raw touches, so a disabled button gets the tap without anything happening.
        long t = SystemClock.uptimeMillis();
        confirm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        // The pager moves on to page 3 only when the age was accepted.
        assertEquals(eighteenToday ? 3 : 2, currentPage(pager));
    }

    @Test
    public void anOptionalStepSavesToTheProfile() throws Exception {
        Activity optional = optionalSteps();
        tap(optional.findViewById(R.id.title_text));   // skips the height
        View interests = page(optional, 1);
        // More than two options, so row 2 exists.
        TestServer.waitFor(() -> ((RecyclerView) interests.findViewById(R.id.recycler)).getAdapter().getItemCount() > 2);
        tap(row(interests.findViewById(R.id.recycler), 0).findViewById(R.id.ll_contain));
        tap(row(interests.findViewById(R.id.recycler), 2).findViewById(R.id.ll_contain));
        TextView done = interests.findViewById(R.id.tv_register_name_next);
        // The done label ends with the number of choices made.
        assertTrue(done.getText().toString().endsWith("(2)"));
        tap(done);

        TestServer.waitFor(() -> requested("PUT", "v2/profile"));
        // Rows 0 and 2 are saved as bitmasks 1 and 4.
        assertEquals(List.of(1, 4), bitmasks(account.profile.getJSONObject("extra_profile").getJSONArray("interests")));
        assertEquals(2, currentPage(optional));   // on to the profession step
    }

    @Test
    public void skippingEveryOptionalStepReachesTheMainActivity() throws Exception {
        Activity optional = optionalSteps();
        // Five skips go past every optional step.
        for (int i = 0; i < 5; i++) {
            tap(optional.findViewById(R.id.title_text));
        }
        assertTrue(Screens.followFrom(optional) instanceof SeduxExtraActivity);
        // When every step is skipped, the profile is never saved.
        assertFalse(requested("PUT", "v2/profile"));
    }

    /** The pager up to the photo step, for a member who wants everyone. */
    private void pagerAtThePhotos() {
        nameGenderBirthday(pager);
        View intention = page(pager, 3);
        TestServer.waitFor(() -> ((RecyclerView) intention.findViewById(R.id.recycler)).getAdapter().getItemCount() > 1);
        // Only one intention is picked, which is enough to go on.
        tap(row(intention.findViewById(R.id.recycler), 0).findViewById(R.id.ll_contain));
        tap(intention.findViewById(R.id.tv_register_name_next));
        assertEquals(4, currentPage(pager));
    }

    /** The pager to its end, with one photo: the optional steps it opens. */
    private Activity optionalSteps() throws IOException {
        pagerAtThePhotos();
        addPhoto(pager, 0, photoOnTheDevice("me.jpg", Color.GREEN));
        View next = page(pager, 4).findViewById(R.id.tv_selectage_next);
        TestServer.waitFor(next::isEnabled);
        tap(next);
        // The optional steps open only after the pager's last step has been sent.
        Activity optional = Screens.waitForNext(pager);
        assertTrue(optional instanceof LToggleAuthActivity);
        settle();
        return optional;
    }

    private String checksumOfUpload(int n) {
        int seen = 0;
        for (ApiServer.Request r : server.requests()) {
            // seen++ compares before it increments. For n = 1, the first matching upload has seen
            // at 0 and is passed over, and the second one returns.
            if (r.path().equals("v1/direct_uploads") && account.id.equals(r.accountId()) && seen++ == n) {
                return r.params().getJSONObject("blob").getString("checksum");
            }
        }
        // Fails the test when this account made fewer than n + 1 uploads.
        throw new AssertionError("no upload " + n);
    }

    /** The account's first cover, of the two it must have, as its upload's checksum reads. */
    private String checksumOfTheFirstOfTwoCovers() throws Exception {
        JSONArray covers = account.profile.getJSONArray("covers");
        assertEquals(2, covers.size());
        byte[] front = server.store().file(covers.getJSONObject(0).getString("signed_id"));
        // The stored file's MD5 digest in Base64, the same form as the blob checksum each upload
        // sends, so the two can be compared.
        return java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5").digest(front));
    }

    @Test
    public void aPhotoDraggedToTheFrontIsTheFirstCover() throws Exception {
        pagerAtThePhotos();
        RecyclerView photos = page(pager, 4).findViewById(R.id.rv_register_photos);
        addPhoto(pager, 0, photoOnTheDevice("first.jpg", Color.RED));
        // The close icon shows once the photo has uploaded.
        TestServer.waitFor(() -> row(photos, 0).findViewById(R.id.iv_photoselect_close).isShown());   // uploaded
        addPhoto(pager, 1, photoOnTheDevice("second.jpg", Color.BLUE));
        TestServer.waitFor(() -> row(photos, 1).findViewById(R.id.iv_photoselect_close).isShown());

        // What the item touch helper calls when the second photo is dragged onto the first.
        RegisterPhotoFragment fragment = (RegisterPhotoFragment) ((FragmentActivity) pager).getSupportFragmentManager().findFragmentByTag("f4");
        // Lays the list out so that both view holders exist for onMove.
        row(photos, 0);
        // Moves the photo at position 1 onto position 0. The call returns true when the move is
        // accepted.
        assertTrue(fragment.new DragSortCallback().onMove(photos, photos.findViewHolderForAdapterPosition(1), photos.findViewHolderForAdapterPosition(0)));
        tap(page(pager, 4).findViewById(R.id.tv_selectage_next));
        Screens.waitForNext(pager);

        // Upload 1 was the blue photo, which is now the first cover.
        assertEquals(checksumOfUpload(1), checksumOfTheFirstOfTwoCovers());
    }

    /** The first photo's upload fails (offline) and is retried after the second one's: it is still the first cover. */
    @Test
    public void aFirstPhotoUploadedAfterTheSecondIsStillTheFirstCover() throws Exception {
        pagerAtThePhotos();
        RecyclerView photos = page(pager, 4).findViewById(R.id.rv_register_photos);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline add.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);   // offline: the first photo's upload fails before it is sent
        addPhoto(pager, 0, photoOnTheDevice("first.jpg", Color.RED));
        shadowOf(network).setActiveNetworkInfo(online);
        // The error icon on the first slot shows that its upload failed.
        assertTrue(row(photos, 0).findViewById(R.id.iv_upload_err).isShown());
        addPhoto(pager, 1, photoOnTheDevice("second.jpg", Color.BLUE));
        TestServer.waitFor(() -> row(photos, 1).findViewById(R.id.iv_photoselect_close).isShown());   // uploaded

        tap(row(photos, 0).findViewById(R.id.iv_upload_err));   // the retry
        TestServer.waitFor(() -> row(photos, 0).findViewById(R.id.iv_photoselect_close).isShown());
        tap(page(pager, 4).findViewById(R.id.tv_selectage_next));
        Screens.waitForNext(pager);

        // upload 0 is the second photo (the first one's first try sent nothing), upload 1 the first photo's retry
        assertEquals(checksumOfUpload(1), checksumOfTheFirstOfTwoCovers());
    }

    @Test
    public void theLifeStyleChipsAreShownOnceAfterTheListIsBoundAgain() throws Exception {
        Activity optional = optionalSteps();
        for (int i = 0; i < 3; i++) {
            // Three skips reach the fourth optional page, index 3.
            tap(optional.findViewById(R.id.title_text));   // height, interests, profession skipped
        }
        RecyclerView groups = page(optional, 3).findViewById(R.id.recycler);
        TestServer.waitFor(() -> groups.getAdapter().getItemCount() > 0);
        int chips = ((ViewGroup) row(groups, 0).findViewById(R.id.flow_layout)).getChildCount();
        assertTrue(chips > 1);
        // Rebinds every row. An unchanged chip count shows that binding replaces the chips rather
        // than adding more.
        groups.getAdapter().notifyDataSetChanged();
        assertEquals(chips, ((ViewGroup) row(groups, 0).findViewById(R.id.flow_layout)).getChildCount());
    }

    @Test
    public void backTwiceOnTheOptionalStepsClosesThemWithoutASecondDialog() throws Exception {
        Activity optional = optionalSteps();
        int dialogs = ShadowDialog.getShownDialogs().size();
        optional.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        settle();
        // The first back press shows exactly one dialog and leaves the screen open.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(optional.isFinishing());
        optional.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(optional.isFinishing());
        // The second back press finishes the screen without showing another dialog.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
