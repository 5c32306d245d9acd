/*
 * Routes each incoming data payload down up to three paths. A payload with an "event" key becomes
 * a PushConfig posted on the event bus. A "message" value is handed raw to the Rong push manager.
 * A "type" key produces a local chat notification that opens SeduxHistoryActivity. Token refreshes
 * go both to the Rong push manager and to the server's v1/fcm_token endpoint.
 */
package com.norrero.moon;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.norrero.moon.main.SeduxHistoryActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sedux.freyr.R;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;

import io.rong.common.fwlog.FwLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.notification.NotificationUtil;
import io.rong.imkit.notification.RongNotificationManager;
import io.rong.push.PushManager;
import io.rong.push.PushType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.util.NotificationChecker;
import push.PushConfig;
import user.EventBusHelper;

/**
 * Receives FCM messages and token updates. Incoming messages are handled only while the app is in
 * the background.
 * Rating and reward prompts are the exception: they are posted to the screens at any time.
 */
public class SeduxOpen extends FirebaseMessagingService {
    /**
     * Every call uses request code 101 with FLAG_UPDATE_CURRENT, so it reuses one PendingIntent
     * whose type and targetId extras are replaced by the latest call. Notification id 101 is also
     * passed every time.
     */
    private void showChatNotification(String callBack,String title,String type,String targetId) {
        Intent intent = new Intent(getApplicationContext(), SeduxHistoryActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("targetId",targetId);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 101, intent,PendingIntent.FLAG_UPDATE_CURRENT |PendingIntent.FLAG_IMMUTABLE);
        String text;
        // Null or empty content falls back to the generic new-message string from the IM SDK
        // context.
        if (TextUtils.isEmpty(callBack))
            text = IMCenter.getInstance().getContext().getString(R.string.rc_receive_new_message);
        else
            text = callBack;
        NotificationUtil.getInstance().showNotification(getApplicationContext(),title , text, pendingIntent, 101);

    }
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.e("data====", "onMessageReceived: " + message.getData());
        // A prompt carries its event, with type, tu_id and extra (push.PushConfig).
        Map<String, String> data = message.getData();
        // Checked before the foreground test, so these payloads reach the event bus whether or not
        // the app is visible, and all further handling is skipped.
        if (data.containsKey("event")) {
            EventBusHelper.getInstance().post(new PushConfig(data.get("type"), data.get("event"), data.get("tu_id"), data.get("extra")));
            return;
        }
        if (!RongNotificationManager.mIsInForeground){
            try {
                JSONObject jsonObject = new JSONObject(message.getData());
                // The "message" and "type" branches are independent, so one payload can both feed
                // the Rong push manager and show a notification.
                if(jsonObject.has("message")){
                    FwLog.write(3, 1,
                            FwLog.LogTag.L_FCMPush_S.getTag(),
                            "arriveTime|priority|OriginalPriority|SentTime",
                            System.currentTimeMillis(),
                            message.getPriority(),
                            message.getOriginalPriority(),
                            message.getSentTime());
                    String rongcloud = jsonObject.getString("message");
                    Log.e("TAG====", "onMessageReceived: " + rongcloud);
                    PushManager.getInstance().onPushRawData(this, PushType.GOOGLE_FCM, rongcloud);
                }
                if(jsonObject.has("type")){
                    String type  = jsonObject.getString("type");
                    Log.e("type====", "onMessageReceived: " + type);
                    // getString throws JSONException when "content" or "title" is missing; the
                    // catch below then only prints it, and no notification appears. Only targetId
                    // defaults, to an empty string.
                    showChatNotification(jsonObject.getString("content"),jsonObject.getString("title"),type,jsonObject.optString("targetId",""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Empty tokens are ignored. A valid token is registered with Rong push and sent to the
        // server along with whether notifications are currently enabled; the success callback adds
        // nothing beyond its superclass.
        if (!TextUtils.isEmpty(token)){
            PushManager.getInstance().onReceiveToken(this, PushType.GOOGLE_FCM, token, "");
            SeduxInstanceArea.post("v1/fcm_token",new SeduxTouch<com.alibaba.fastjson.JSONObject>(){
                @Override
                protected void onSuccess(com.alibaba.fastjson.JSONObject data, String msg) {
                    super.onSuccess(data, msg);
                }
            }, "token", token, "allow_notify", NotificationChecker.areNotificationsEnabled(getApplicationContext()));
        }
    }
}
