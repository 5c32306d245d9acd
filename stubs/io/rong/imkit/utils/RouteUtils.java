// Stand-in for RongCloud's IMKit (not served): opens the chat screen. The app registers its own
// conversation activity (the customised one, SeduxBoldActivity) with registerActivity at start;
// the intent carries "targetId" and "ConversationType" (the type's lower-case name) plus the
// caller's bundle.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;

public class RouteUtils {
    public static final String TARGET_ID = "targetId";
    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TITLE = "title";

    public enum RongActivityType {
        ConversationActivity, SubConversationListActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES =
            new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        routeToConversationActivity(context, type, targetId, null);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type,
                                                   String targetId, Bundle bundle) {
        Intent intent = intentFor(context, RongActivityType.ConversationActivity);
        if (intent == null || type == null) return;
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(CONVERSATION_TYPE, type.getName());
        if (bundle != null) intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void routeToSubConversationListActivity(Context context, Conversation.ConversationType type, String title) {
        Intent intent = intentFor(context, RongActivityType.SubConversationListActivity);
        if (intent == null || type == null) return;
        intent.putExtra(CONVERSATION_TYPE, type.getName());
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    private static Intent intentFor(Context context, RongActivityType type) {
        Class<? extends Activity> activity = ACTIVITIES.get(type);
        // With no activity registered, the stub only logs and opens nothing, unlike IMKit, which
        // falls back to its own conversation activities.
        if (context == null || activity == null) {
            RLog.e("RouteUtils", "no activity registered for " + type + " (RouteUtils.registerActivity)");
            return null;
        }
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
