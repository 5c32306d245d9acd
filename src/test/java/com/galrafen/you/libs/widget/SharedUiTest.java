/*
 * Checks that the Me tab's avatar is filled from the account's cover by fetching that cover from
 * the test server. The test copies an existing image under a new name and creates an account whose
 * covers list holds that file's id and URL. It then signs in, opens the Me tab, waits until the
 * avatar view has a drawable, and confirms that the server saw a request for that exact file.
 */
package com.galrafen.you.libs.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/** The image loading that the screens share (ImageLoader2 over Glide), seen on the Me tab's avatar. */
@RunWith(RobolectricTestRunner.class)
public class SharedUiTest extends AppTest {
    @Test
    public void theMeTabsAvatarIsTheCoverLoadedFromTheServer() {
        Store store = server.store();
        store.putFile("shared_ui_cover.png", store.file("100001_1.png"));   // a file no other test loads
        JSONObject cover = new JSONObject();
        cover.put("signed_id", "shared_ui_cover.png");
        cover.put("url", store.fileUrl("shared_ui_cover.png"));
        JSONObject fields = new JSONObject();
        fields.put("nick_name", "Ada");
        // The account's covers list holds one entry pointing at the copied file.
        fields.put("covers", List.of(cover));
        Store.Account me = store.createAccount("15550300001", fields);
        AttrsFacade.resolveInstance().putValue("token", store.tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Screens.tap(main.findViewById(R.id.tab_me));

        // The avatar view exists only once the tab has loaded, and its drawable is set only after
        // the image arrives.
        TestServer.waitFor(() -> main.findViewById(R.id.iv_myprofile_avatar) != null
                && ((ImageView) main.findViewById(R.id.iv_myprofile_avatar)).getDrawable() != null);
        // Only this test uses the file name, so a matching request shows the image was fetched for
        // this screen.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("files/shared_ui_cover.png")));
    }
}
