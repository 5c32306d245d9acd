/*
 * Drives the private album screen under Robolectric against the test server and checks both the
 * screen and the requests or records the server ends up with. Each test signs in a fresh member
 * and grants media access. The test then opens the album from the Me tab's row through openAlbum,
 * adds a picture with addFromGallery or opens a tile with openTile, and inspects the activity each
 * helper hands back. The tests cover the upload chain, deleting in the viewer, the non-VIP path,
 * paging in the viewer, backing out during an upload and a refused picture. The static phones
 * counter carries across tests, while main lives for one test so a second openAlbum starts from
 * the same Me tab.
 */
package com.norrero.moon.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.widget.SeduxMyself;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import apiserver.ApiServer;
import apiserver.Store;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The private album (the Me tab's private album row), its upload chain and the media viewer. */
@RunWith(RobolectricTestRunner.class)
public class PrivateAlbumTest extends AppTest {
    /**
     * Static so it outlives JUnit's new instance per test: each sign-in appends the next count to
     * the number, so every test gets its own account.
     */
    private static int phones;
    private Store.Account me;
    /**
     * Opened lazily by openAlbum and kept for the rest of the test, so a reload taps the same Me
     * tab row again.
     */
    private Activity main;

    @Before
    public void signIn() {
        // A fresh account each time keeps album items and VIP state from one test out of the next.
        me = MeTabTest.member("155504110" + (phones++), "Mia", LocalDate.now().minusYears(29));
        // Granted for the whole test, so the gallery pick in addFromGallery runs with media access
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void aVipAddsAPhotoThatIsUploadedAndShowsAfterAReload() throws Exception {
        // Set on the server before the album opens, because openAlbum waits for the VIP status
        // reply that decides which page shows.
        server.store().setVip(me, true);
        File photo = jpeg(64, 48);
        SeduxSortRealActivity album = openAlbum();
        // The request count before the add, so the list compared below holds only what this add
        // caused.
        int from = server.requests().size();

        addFromGallery(album, photo);
        // Index 1 is the new tile: the adapter already holds one entry before any item is added,
        // as the tiny-picture test shows with a size of 1.
        TestServer.waitFor(() -> album.adapter.getItems().get(1).getUploading() == 3);

        // One VIP check, one direct-upload request, three PUTs whose direct/ paths are collapsed
        // to "direct", then the album record. Requests under files/ are filtered out so that only
        // the upload chain is compared.
        assertEquals(List.of("GET v2/user_vip_status", "POST v2/direct_uploads", "PUT direct", "PUT direct", "PUT direct", "POST v2/albums"),
                server.requests().subList(from, server.requests().size()).stream()
                        .filter(r -> !r.path().startsWith("files/"))
                        .map(r -> r.method() + " " + r.path().replaceAll("^direct/.*", "direct")).collect(Collectors.toList()));
        // The item the upload created is now the account's first album entry in the store.
        JSONObject item = me.album.get(0);
        assertEquals("image", item.getString("media_type"));
        // The private copy must be byte-identical to the picked JPEG while the public copy must
        // differ, so what is stored as public is not the original file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().file(Store.fileName(item.getString("private_url"))));
        assertFalse(Arrays.equals(Files.readAllBytes(photo.toPath()), server.store().file(Store.fileName(item.getString("public_url")))));

        // With no upload running, back closes the album at once, unlike
        // backDuringAnUploadAsksBeforeLeavingTheAlbum.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(album.isFinishing());
        // The second open reuses main and loads the album again. Two adapter entries means the one
        // uploaded item came back from the server.
        SeduxSortRealActivity reloaded = openAlbum();
        TestServer.waitFor(() -> reloaded.adapter.getItems().size() == 2);
        assertEquals(item.getString("signed_id"), reloaded.adapter.getItems().get(1).getSigned_id());
        // The list, not the empty tip, is what shows once the album holds an item.
        assertTrue(reloaded.mSmartRefreshLayout.isShown());
    }

    @Test
    public void deletingAPhotoInTheViewerRemovesItFromTheServer() {
        server.store().setVip(me, true);
        // Seeded straight into the store, so the album opens with one item and no upload.
        me.album.add(item("alb1", "image"));
        SeduxSortRealActivity album = openAlbum();

        // Adapter index 1 is the first real item, after the leading entry.
        SeduxBlurActivity viewer = openTile(album, 1);
        viewer.findViewById(R.id.iv_delete).performClick();
        // The delete button asks first; dtv_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dtv_ok).performClick();

        assertTrue(viewer.isFinishing());
        // Both the store and the adapter must drop the item; a size of 1 is the adapter back to
        // its lone leading entry.
        TestServer.waitFor(() -> me.album.isEmpty() && album.adapter.getItems().size() == 1);
        // The delete is the last request sent, on a v1 path ending in the item's signed id.
        assertEquals("v1/privphotos/alb1", last().path());
        // With nothing left, the empty tip shows again.
        assertTrue(album.mRlTip.isShown());
    }

    @Test
    public void aNonVipOpeningTheAlbumGetsThePremiumPage() {
        // No setVip here, so the account keeps the store's default status.
        SeduxSortRealActivity album = openAlbum();
        assertEquals("Get a private album", album.mTvAdd.getText().toString());
        // No v2/albums request was made for this account, so this path never loads the album's
        // contents.
        assertTrue(server.requests().stream().noneMatch(r -> r.path().equals("v2/albums") && me.id.equals(r.accountId())));

        // The same button that opens the source sheet for a VIP opens the subscription dialog
        // here.
        album.mTvAdd.performClick();

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_subscribe_now));
        assertFalse(album.sheetPopup.isShowing());
        // A request for this account carrying this event_name must arrive; waitFor lets it come
        // after the dialog has shown.
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> me.id.equals(r.accountId()) && "profile/unlock_private_album/vip".equals(r.params().getString("event_name"))));
    }

    @Test
    public void theViewerPagesThroughTheAlbumsItems() {
        server.store().setVip(me, true);
        me.album.add(item("alb1", "image"));
        me.album.add(item("alb2", "video"));
        me.album.add(item("alb3", "image"));
        SeduxSortRealActivity album = openAlbum();

        // Adapter index 2 is the second item, alb2, the video, which is why the pager starts at
        // position 1.
        SeduxBlurActivity viewer = openTile(album, 2);
        SeduxMyself pager = viewer.findViewById(R.id.pv);
        // The viewer pages over all three items, not only the tapped one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // On the video page the play icon shows and the send button stays hidden.
        assertTrue(viewer.findViewById(R.id.iv_videoplay).isShown());
        assertFalse(viewer.findViewById(R.id.ll_send_btn).isShown());

        // Moving to position 2 (alb3, an image) hides the play icon, keeps delete and moves
        // currentPosition with the pager.
        pager.setCurrentItem(2);
        assertFalse(viewer.findViewById(R.id.iv_videoplay).isShown());
        assertTrue(viewer.findViewById(R.id.iv_delete).isShown());
        assertEquals("alb3", viewer.mediaList.get(viewer.currentPosition).getSigned_id());
    }

    @Test
    public void backDuringAnUploadAsksBeforeLeavingTheAlbum() throws Exception {
        server.store().setVip(me, true);
        SeduxSortRealActivity album = openAlbum();
        addFromGallery(album, jpeg(64, 48));
        // Straight after the pick the tile's uploading state is 1, before the chain has run.
        assertEquals(1, album.adapter.getItems().get(1).getUploading());

        // Back while that upload is under way opens a dialog instead of finishing the album.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(album.isFinishing());

        // Once the state reaches 3, the same value the first test waits on, and the dialog is
        // gone, a second back finishes the album.
        TestServer.waitFor(() -> album.adapter.getItems().get(1).getUploading() == 3);
        ShadowDialog.getLatestDialog().dismiss();
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(album.isFinishing());
    }

    @Test
    public void thePickerRefusesATinyPictureAndNothingIsUploaded() throws Exception {
        server.store().setVip(me, true);
        SeduxSortRealActivity album = openAlbum();

        // A 10 by 10 JPEG is refused, where the 64 by 48 one the other tests use is accepted.
        addFromGallery(album, jpeg(10, 10));

        assertEquals("File type not supported, please choose again.", ShadowToast.getTextOfLatestToast());
        // Only the leading entry is left, and no direct-upload request was made for this account.
        assertEquals(1, album.adapter.getItems().size());
        assertTrue(server.requests().stream().noneMatch(r -> r.path().equals("v2/direct_uploads") && me.id.equals(r.accountId())));
    }

    /** Opens the album from the Me tab's row, once the VIP status (and the album) has come. */
    private SeduxSortRealActivity openAlbum() {
        // Reused within a test, so reopening the album starts from the same Me tab activity.
        if (main == null) {
            main = MeTabTest.openMeTab();
        }
        Screens.tap(main.findViewById(R.id.ll_meprofile_private));
        // followFrom returns the activity that the tap on main started.
        SeduxSortRealActivity album = (SeduxSortRealActivity) Screens.followFrom(main);
        // Returns only once one of the two states is visible, so callers never inspect a
        // half-loaded screen.
        TestServer.waitFor(() -> album.mRlTip.isShown() || album.mSmartRefreshLayout.isShown());
        return album;
    }

    /** Add, then Albums in the source sheet, then answers Android's picker with the file. */
    private static void addFromGallery(SeduxSortRealActivity album, File file) {
        album.mTvAdd.performClick();
        TestServer.waitFor(() -> album.sheetPopup.isShowing());
        // The sheet's rows sit in a list; row 0 is the Albums choice.
        ViewGroup rows = album.sheetPopup.getContentView().findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.tv_txt).performClick();
        // The album starts the picker activity, which is started here by hand.
        Activity picker = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A second started intent follows the picker; it is drained so later
        // getNextStartedActivity calls don't see it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker in turn asks the system for content and waits for a result.
        ShadowActivity.IntentForResult ask = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        // Answering with the file's Uri hands it to the picker; idling the main looper lets that
        // result run through to the album.
        shadowOf(picker).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tile at this adapter index and follows to the viewer. */
    private static SeduxBlurActivity openTile(SeduxSortRealActivity album, int index) {
        // Waits until at least index+1 tiles are laid out, because getChildAt returns null for a
        // child that doesn't exist yet.
        TestServer.waitFor(() -> album.mRvPhoto.getChildCount() > index);
        album.mRvPhoto.getChildAt(index).findViewById(R.id.ll_photoselect).performClick();
        return (SeduxBlurActivity) Screens.followFrom(album);
    }

    /**
     * Builds an album entry as the store keeps it: all three URLs point at one existing store
     * file, and only a video gets a duration, 15000, with 0 otherwise.
     */
    private static JSONObject item(String signedId, String type) {
        // The true flag makes the fastjson object keep its keys in insertion order.
        JSONObject item = new JSONObject(true);
        String url = server.store().fileUrl("100001_1.png");
        item.put("signed_id", signedId);
        item.put("media_type", type);
        item.put("duration", type.equals("video") ? 15000 : 0);
        item.put("private_url", url);
        item.put("preview_url", url);
        item.put("public_url", url);
        return item;
    }

    /**
     * The most recent request the server saw; it throws on an empty request list.
     */
    private static ApiServer.Request last() {
        return server.requests().get(server.requests().size() - 1);
    }

    /**
     * Writes a temporary JPEG whose pixel colours vary with both x and y, so the picture isn't one
     * flat colour; its size decides whether the picker takes it.
     */
    private static File jpeg(int width, int height) throws Exception {
        File file = File.createTempFile("album", ".jpg");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, x * 0x030201 + y * 0x000300);
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
