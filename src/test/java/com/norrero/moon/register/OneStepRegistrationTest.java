/*
 * Runs the older registration chain with native graphics, so bitmaps, cropping and the physics
 * view draw for real. signIn registers a fresh number through RegistrationTest past the location
 * step. photoStep then routes by ARouter to the name screen and walks name, genders and birthday
 * to the photo screen, where addPhoto fills a slot through the Albums sheet, the picker and the
 * crop screen. The tests check the registration body the server received, that removing a first
 * photo whose offline upload failed keeps the second photo's upload, and that an accelerometer
 * reading pushes the bodies in the feature physics view. row forces a layout so that view holders
 * exist before they are looked up.
 */
package com.norrero.moon.register;

import static org.junit.Assert.assertEquals;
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.custom.simple.collision.SeduxNumbersSelectionView;
import com.norrero.moon.main.SeduxExtraActivity;
import com.sedux.freyr.R;

import org.jbox2d.dynamics.Body;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import apiserver.ApiServer;
import apiserver.Store;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** The older registration, one screen per step: name, genders, birthday, photos, the feature picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneStepRegistrationTest extends AppTest {
    /**
     * Static, so each test registers a number the store hasn't seen.
     */
    private static long nextNumber = 5550401000L;
    private Store.Account account;

    /** A new number signs in from the launcher as a person does and skips the location step (RegistrationTest's way in). */
    @Before
    public void signIn() {
        String number = String.valueOf(nextNumber++);
        RegistrationTest.registrationFromTheLauncher(number);
        // The store holds the number with a 1 before it.
        account = server.store().accountByPhone("1" + number);
    }

    private static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // Measured at 1080 wide and at most 1920 tall, then laid out by hand, so
        // findViewHolderForAdapterPosition finds a holder for the row.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; null if there is
     * none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Keeps overwriting on each match, so it returns the body of the last such request from this
     * account, or null if there was none.
     */
    private JSONObject lastBody(String method, String path) {
        JSONObject body = null;
        for (ApiServer.Request r : server.requests()) {
            if (r.method().equals(method) && r.path().equals(path) && account.id.equals(r.accountId())) body = r.params();
        }
        return body;
    }

    private static Activity open(Postcard postcard) {
        // navigation() starts the route; followFrom(null) picks up the activity it started.
        postcard.navigation();
        Activity top = Screens.followFrom(null);
        settle();
        return top;
    }

    /** The tip screen that the photo step opens, for a man looking for women: its next opens the feature screen. */
    private static Activity features() {
        // A man looking for women, as the docs above say; the test in the chain instead registers
        // a woman looking for men.
        Activity tip = open(ARouter.getInstance().build("/register/select_tip_body_detail_activity")
                .withString("gender", "male").withString("sexuality", "female"));
        assertTrue(tip instanceof SeduxNestedActivity);
        tap(tip.findViewById(R.id.iv_next));
        Activity screen = Screens.followFrom(tip);
        assertTrue(screen instanceof SeduxWrapActivity);
        settle();
        return screen;
    }

    /** The icon in a feature row (the binding's llFeature1 Freckles, llFeature9 Tattoo, llFeature10 Curvy). */
    private static View icon(Activity screen, int row) {
        // Child 0 of the row layout is its icon.
        return ((ViewGroup) screen.findViewById(row)).getChildAt(0);
    }

    private static void addPhoto(Activity photos) throws Exception {
        addPhoto(photos, 0);
    }

    /** From an empty slot: "Albums", the device's picker answering with the file, the crop screen. */
    private static void addPhoto(Activity photos, int slot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 400 by 300 solid red JPEG at quality 90, written under the app's external pictures
        // folder.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Tapping an empty slot opens the source sheet as a popup.
        tap(row(photos.findViewById(R.id.rv_register_photos), slot).findViewById(R.id.ll_photoselect));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        tap(row(popup.getContentView().findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_txt));   // Albums
        // The picker activity is started by hand, and the next started intent is its request to
        // the system.
        Activity picker = Screens.start(shadowOf(app).getNextStartedActivity());
        Intent pick = shadowOf(app).getNextStartedActivity();
        // Answering that request with the file's Uri runs the picker's result handling, which
        // starts the crop screen.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadowOf(app).getNextStartedActivity();
        Activity crop = Screens.start(cropRequest);
        // The crop button is found by its text in the crop screen's view tree.
        tap(findText(crop.getWindow().getDecorView(), "Crop"));
        // The crop's own result code and intent are fed back to the picker, as the system would
        // deliver them.
        shadowOf(picker).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle();
    }

    /** The chain's name, genders and birthday: its photo step. */
    private static Activity photoStep() {
        Activity name = open(ARouter.getInstance().build("/register/register_name_activity"));
        ((EditText) name.findViewById(R.id.et_register_name)).setText("jane doe");
        tap(name.findViewById(R.id.tv_register_name_next));

        Activity genders = Screens.followFrom(name);
        assertTrue(genders instanceof SeduxSpaceActivity);
        tap(row(genders.findViewById(R.id.rv_sexselect_top), 0));      // Girl
        tap(row(genders.findViewById(R.id.rv_sexselect_bottom), 1));   // Boy
        tap(genders.findViewById(R.id.tv_sexselet_save));

        Activity birthday = Screens.followFrom(genders);
        settle();
        Dialog date = ShadowDialog.getLatestDialog();
        drag(date.findViewById(R.id.wheel_date_picker_month), -100000);      // December 1988
        tap(date.findViewById(R.id.tv_age_done));
        tap(birthday.findViewById(R.id.tv_selectage_next));

        Activity photos = Screens.followFrom(birthday);
        assertTrue(photos instanceof SeduxManagerVerticalActivity);
        return photos;
    }

    @Test
    public void theChainFromTheNameRegistersAndOpensTheMainScreen() throws Exception {
        Activity photos = photoStep();
        addPhoto(photos);

        // The first photo goes to its feature screen, which opens the feature picker at once.
        Activity photoFeatures = Screens.followFrom(photos);
        assertTrue(photoFeatures instanceof SeduxUnselectMusicActivity);
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(R.id.iv_next));                                   // past the intro
        tap(row(picker.findViewById(R.id.rv_edit_features), 0));                 // Freckles
        tap(picker.findViewById(R.id.tv_edit_features_ok));
        tap(photoFeatures.findViewById(R.id.tv_editphoto_save));
        assertTrue(photoFeatures.isFinishing());

        View next = photos.findViewById(R.id.tv_selectage_next);
        TestServer.waitFor(next::isEnabled);   // uploaded: v1/direct_uploads, then the PUT of the file
        tap(next);
        Activity tip = Screens.followFrom(photos);
        assertTrue(tip instanceof SeduxNestedActivity);
        tap(tip.findViewById(R.id.iv_next));

        Activity featureScreen = Screens.followFrom(tip);
        assertTrue(featureScreen instanceof SeduxWrapActivity);
        tap(icon(featureScreen, R.id.ll_register_select));           // Freckles, for a woman looking for men
        tap(featureScreen.findViewById(R.id.tv_register_good_btn));
        // waitForNext waits for the next activity the feature screen starts, the main screen.
        Activity main = Screens.waitForNext(featureScreen);

        assertTrue(main instanceof SeduxExtraActivity);
        JSONObject sent = lastBody("POST", "v1/registrations");
        // The name typed as "jane doe" is sent capitalised as "Jane Doe".
        assertEquals("Jane Doe", sent.getString("nick_name"));
        // Girl picked on top and Boy below come out as gender female and sexuality male.
        assertEquals("female", sent.getString("gender"));
        assertEquals("male", sent.getString("sexuality"));
        // The day is not zero-padded: 1988-12-1.
        assertEquals("1988-12-1", sent.getString("birthday"));
        assertEquals(1, sent.getJSONArray("covers").size());
        assertTrue(account.profile.getBooleanValue("activated"));
    }

    /** The first photo's upload fails (offline), the second's succeeds; the first photo removed, the second is handed on. */
    @Test
    public void removingAFailedFirstPhotoKeepsTheSecondPhotosUpload() throws Exception {
        Activity photos = photoStep();
        RecyclerView list = photos.findViewById(R.id.rv_register_photos);
        addPhoto(photos, 0);
        Activity photoFeatures = Screens.followFrom(photos);
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(R.id.iv_next));
        tap(row(picker.findViewById(R.id.rv_edit_features), 0));
        tap(picker.findViewById(R.id.tv_edit_features_ok));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back right after the save.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);   // offline: the first photo's upload fails before it is sent
        tap(photoFeatures.findViewById(R.id.tv_editphoto_save));
        // Restored at once, so only the first photo's upload met no network.
        shadowOf(network).setActiveNetworkInfo(online);
        // The failed upload shows the error icon on slot 0.
        assertTrue(row(list, 0).findViewById(R.id.iv_upload_err).isShown());
        addPhoto(photos, 1);
        View next = photos.findViewById(R.id.tv_selectage_next);
        TestServer.waitFor(next::isEnabled);   // the second photo uploaded

        // Closing slot 0 removes the failed first photo.
        tap(row(list, 0).findViewById(R.id.iv_photoselect_close));

        // Next stays enabled after the removal, because the second photo's upload is done.
        assertTrue(next.isEnabled());
        tap(next);
        // The covers handed to the next screen in its intent.
        List<String> covers = Screens.followFrom(photos).getIntent().getStringArrayListExtra("covers");
        assertEquals(1, covers.size());
        // the only file sent is the second photo: the first one's upload never started
        ApiServer.Request upload = server.requests().stream().filter(r -> r.path().equals("v1/direct_uploads") && account.id.equals(r.accountId())).findFirst().get();
        assertEquals(upload.params().getJSONObject("blob").getString("checksum"),
                Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(server.store().file(covers.get(0)))));
    }

    @Test
    public void aTiltPushesTheDroppedFeatures() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registered with the shadow sensor manager before the screen opens.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity screen = features();
        View dropped = icon(screen, R.id.ll_register_select10);
        tap(dropped);                                           // into the physics container
        SeduxNumbersSelectionView container = screen.findViewById(R.id.jbColView);
        assertEquals(container, dropped.getParent());
        // The jbox2d body travels on the view's tag under the widthFlip id.
        Body body = (Body) dropped.getTag(R.id.widthFlip);
        // Position and velocity before the sensor reading, for the comparisons below.
        float x = dropped.getX(), vx = body.getLinearVelocity().x, vy = body.getLinearVelocity().y;

        // The phone tilted to its left: x +6, y -1.5 push to the left and (doubled) upwards.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{6f, -1.5f, 9f}).setTimestamp(1).build());
        // A linear impulse changes velocity by impulse over mass: the x reading of 6 gives -6/m,
        // and the y reading of -1.5, doubled, gives -3/m, each within 1e-3.
        assertEquals(vx - 6f / body.getMass(), body.getLinearVelocity().x, 1e-3);
        assertEquals(vy - 3f / body.getMass(), body.getLinearVelocity().y, 1e-3);
        container.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));   // a frame: the world steps
        // The message shows the x position before and after the step if the check fails.
        assertTrue("moved left: " + x + " -> " + dropped.getX(), dropped.getX() < x);
    }
}
