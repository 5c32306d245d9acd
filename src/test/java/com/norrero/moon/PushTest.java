package com.norrero.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.RemoteMessage;
import com.norrero.moon.main.SeduxHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import apiserver.Store;
import app.util.AttrsFacade;
import app.util.SlsLogger;
import io.rong.imkit.notification.RongNotificationManager;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** The push service (SeduxOpen, declared in the manifest) and the start of the analytics log producer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    private Store.Account signIn(String phone) {
        Store.Account me = server.store().createAccount(phone, new JSONObject());
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        return me;
    }

    private static SeduxOpen pushService() {
        return Robolectric.buildService(SeduxOpen.class).create().get();
    }

    private static RemoteMessage chatPush() {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(Map.of("type", "chat", "title", "Anna", "content", "Hi there", "targetId", "200777"))
                .build();
    }

    @Test
    public void aNewPushTokenReachesTheServer() {
        Store.Account me = signIn("15550910001");
        pushService().onNewToken("fcm-token-15550910001");
        TestServer.waitFor(() -> "fcm-token-15550910001".equals(me.fcmToken));
        JSONObject sent = server.store().records("fcm_tokens").stream()
                .filter(r -> me.id.equals(r.getString("account_id"))).findFirst().get();
        assertTrue(sent.getBooleanValue("allow_notify"));
    }

    @Test
    public void aChatPushInTheBackgroundShowsANotificationThatOpensTheLauncherOnTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        RongNotificationManager.mIsInForeground = false;
        pushService().onMessageReceived(chatPush());

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Anna", shadowOf(shown).getContentTitle().toString());
        assertEquals("Hi there", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SeduxHistoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("chat", open.getStringExtra("type"));
        assertEquals("200777", open.getStringExtra("targetId"));

        // with the app on screen the push shows nothing
        notifications.cancelAll();
        signIn("15550910002");
        Activity main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(RongNotificationManager.mIsInForeground);
        pushService().onMessageReceived(chatPush());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theMainActivityStartsTheLogProducerWithTheServersCredentials() {
        Store.Account me = signIn("15550910003");
        SlsLogger logger = SlsLogger.getInstance(RuntimeEnvironment.getApplication());
        Object before = logger.getClient();
        ARouter.getInstance().build("/main/main_activity").navigation();
        Screens.followFrom(null);
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v1/sts_token") && me.id.equals(r.accountId())));
        TestServer.waitFor(() -> logger.getClient() != null && logger.getClient() != before);
    }
}
