/*
 * Drives the app's push service and main activity under Robolectric against the test server that
 * AppTest shares. Each test first stores a session token for a fresh account, so the app's
 * requests are made as that account. It then acts (a new FCM token, an incoming chat message, a
 * launch) and waits on the server's store or request log for the effect. The chat test also sets a
 * static foreground flag, and its outcome depends on that flag being set before the message
 * arrives.
 */
package com.norrero.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import apiserver.Store;
import app.util.AttrsFacade;
import app.util.SlsLogger;
import io.rong.imkit.conversation.SeduxBoldActivity;
import io.rong.imkit.notification.RongNotificationManager;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** The push service (SeduxOpen, declared in the manifest) and the start of the analytics log producer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
    /**
     * Creates the account on the test server and stores its token under "token", the key the other
     * tests here also clear or read as the session. Call it before starting any service or
     * activity that talks to the server.
     */
    private Store.Account signIn(String phone) {
        Store.Account me = server.store().createAccount(phone, new JSONObject());
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        return me;
    }

    /**
     * Builds and creates a new service instance on each call; the tests use only its callbacks.
     */
    private static SeduxOpen pushService() {
        return Robolectric.buildService(SeduxOpen.class).create().get();
    }

    /**
     * Data-only message of type "chat" whose targetId is the account the notification should open;
     * its title and content are the strings the test then expects on the notification.
     */
    private static RemoteMessage chatPush(String targetId) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(Map.of("type", "chat", "title", "Anna", "content", "Hi there", "targetId", targetId))
                .build();
    }

    /**
     * Resolves the package's launcher intent and follows it to the activity it opens, as a tap on
     * the app icon would.
     */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void aNewPushTokenReachesTheServer() {
        Store.Account me = signIn("15550910001");
        pushService().onNewToken("fcm-token-15550910001");
        // The token reaches the server asynchronously, so the test waits for the store's account
        // to carry it before reading the fcm_tokens records.
        TestServer.waitFor(() -> "fcm-token-15550910001".equals(me.fcmToken));
        // get() throws if no record for this account exists, which fails the test instead of
        // letting it pass.
        JSONObject sent = server.store().records("fcm_tokens").stream()
                .filter(r -> me.id.equals(r.getString("account_id"))).findFirst().get();
        assertTrue(sent.getBooleanValue("allow_notify"));
    }

    /** In the background a chat push is a notification, whose tap opens the chat; with the app on screen it shows nothing. */
    @Test
    public void aChatPushInTheBackgroundShowsANotificationThatOpensTheChat() {
        signIn("15550910002");
        Store.Account anna = server.store().createAccount(null, JSONObject.parseObject("{\"activated\":true,\"nick_name\":\"Anna\"}"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Static flag read on the notification path. It must be false before the message arrives,
        // or no notification is posted and get(0) below fails.
        RongNotificationManager.mIsInForeground = false;
        pushService().onMessageReceived(chatPush(anna.id));

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Anna", shadowOf(shown).getContentTitle().toString());
        assertEquals("Hi there", shadowOf(shown).getContentText().toString());
        // A one-element array lets the lambda below replace the top activity as each screen starts
        // the next, until the chat screen is reached.
        Activity[] top = {Screens.follow(shadowOf(shown.contentIntent).getSavedIntent())};
        TestServer.waitFor(() -> (top[0] = Screens.followFrom(top[0])) instanceof SeduxBoldActivity);
        assertEquals(anna.id, top[0].getIntent().getStringExtra("targetId"));

        // Clears the first notification so that the count below reflects only the second message.
        notifications.cancelAll();
        // This second message arrives while the chat screen started above is on top, and the test
        // expects it to post nothing.
        pushService().onMessageReceived(chatPush(anna.id));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** The main activity asks v1/sts_token for the log service's credentials and makes the log producer from the answer. */
    @Test
    public void theMainActivityStartsTheLogProducerOnceTheServerSentItsCredentials() {
        Store.Account me = signIn("15550910003");
        SlsLogger logger = SlsLogger.getInstance(RuntimeEnvironment.getApplication());
        // Kept to tell a newly made client from one that existed before the launch: a client that
        // was already set must be replaced, not just be present.
        Object before = logger.getClient();
        launch();
        // Waits first for this account's credentials request and then for the client to change, so
        // the producer is shown to follow the answer.
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v1/sts_token") && me.id.equals(r.accountId())));
        TestServer.waitFor(() -> logger.getClient() != null && logger.getClient() != before);
    }
}
