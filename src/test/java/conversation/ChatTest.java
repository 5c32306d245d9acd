package conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.Store;
import app.util.AttrsFacade;
import io.rong.imkit.SeduxHacky;
import io.rong.imkit.conversation.SeduxBoldActivity;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import res.IdRes;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import notice.NoticeClickEvent;
import user.EventBusHelper;

/** The Msg tab and the chat screen over the IM replacement (the other side writes through LocalImServer.deliver). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
    private static long nextPhone = 15550213000L;

    private Store.Account me;
    private Store.Account anna;
    private SeduxExtraActivity main;

    @Before
    public void signedInWithAMatch() {
        LocalImServer.reset();
        me = server.store().createAccount(String.valueOf(nextPhone++), null);
        anna = server.store().createAccount(null, JSONObject.parseObject(
                "{\"activated\":true,\"nick_name\":\"Anna\",\"avatar\":{\"url\":\"http://127.0.0.1/a.jpg\"}}"));
        server.store().like(me.id, anna.id);
        server.store().like(anna.id, me.id);
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        main = (SeduxExtraActivity) Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TestServer.waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
    }

    @Test
    public void afterAMatchTheMsgTabListsTheConversationWithItsLastMessage() {
        Activity chat = openChatFromTheMatch();
        TestServer.waitFor(() -> chat.findViewById(IdRes.fl_click).getVisibility() == View.GONE);   // verify_conversation let it through
        send(chat, "Hello Anna");
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing());

        main.findViewById(IdRes.tab_msg).performClick();

        TestServer.waitFor(() -> rowTexts().contains("Anna") && rowTexts().contains("Hello Anna"));
        assertEquals(1, SeduxExtraActivity.currentTabIndex);
    }

    @Test
    public void aSentTextIsStoredAndShownInTheChatButAnEmptyOneIsNotSent() {
        Activity chat = openChatFromTheMatch();

        send(chat, "   ");
        assertTrue(history().isEmpty());

        send(chat, "How are you?");
        List<Message> stored = history();
        assertEquals(1, stored.size());
        assertEquals("How are you?", ((TextMessage) stored.get(0).getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, stored.get(0).getSentStatus());
        TestServer.waitFor(() -> shownTexts(chat.getWindow().getDecorView()).contains("How are you?"));
    }

    @Test
    public void aReceivedMessageShowsAnUnreadCountThatReadingClears() {
        main.findViewById(IdRes.tab_msg).performClick();
        LocalImServer.deliver(anna.id, null, TextMessage.obtain("Are you there?"));

        TestServer.waitFor(() -> rowTexts().contains("Are you there?") && rowTexts().contains("1"));

        list().getChildAt(0).performClick();   // the row opens the chat, which reads it
        Activity chat = Screens.followFrom(main);
        assertTrue(chat instanceof SeduxBoldActivity);
        TestServer.waitFor(() -> shownTexts(chat.getWindow().getDecorView()).contains("Are you there?"));
        TestServer.waitFor(() -> !rowTexts().contains("1"));
        assertEquals(0, conversation().getUnreadMessageCount());
    }

    @Test
    public void tappingAReceivedPrivatePhotoUnlocksItOnTheServer() {
        JSONObject item = JSONObject.parseObject("{\"signed_id\":\"alb-chat-1\",\"media_type\":\"image\",\"duration\":0,"
                + "\"private_url\":\"http://127.0.0.1/p.jpg\",\"preview_url\":\"http://127.0.0.1/v.jpg\",\"public_url\":\"http://127.0.0.1/b.jpg\"}");
        anna.album.add(item);
        anna.privileges.put("vip", false);
        me.privileges.put("unlock_photo_count", 1);
        SeduxHacky photo = SeduxHacky.obtain();
        photo.setRemoteUri(Uri.parse("http://127.0.0.1/b.jpg"));
        Message sent = LocalImServer.deliver(anna.id, null, photo);
        RongCoreClient.getInstance().updateMessageExpansion(Map.of("state", "1"), sent.getUId(), null);   // as the sender's chat sends it
        server.store().linkMessage(sent.getUId(), "alb-chat-1");
        Activity chat = openChatFromTheMatch();

        TestServer.waitFor(() -> chat.findViewById(IdRes.rl_pic) != null && chat.findViewById(IdRes.rl_pic).isShown());
        ((View) chat.findViewById(IdRes.rl_pic).getParent()).performClick();

        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> r.method().equals("PUT")
                && r.path().equals("v2/messages/unlock") && sent.getUId().equals(r.params().getString("message_id"))));
        TestServer.waitFor(() -> "2".equals(stored(sent.getUId()).getExpansion().get("state")));
        assertEquals("http://127.0.0.1/p.jpg", stored(sent.getUId()).getExpansion().get("realimageurl"));
        assertEquals(0, server.store().privileges(me).getIntValue("unlock_photo_count"));
    }

    @Test
    public void aChatWhoseMemberBlockedTheSignedInOneIsRemovedAndClosed() {
        LocalImServer.deliver(anna.id, null, TextMessage.obtain("Bye"));
        anna.blocked.add(me.id);

        Activity chat = openChatFromTheMatch();

        TestServer.waitFor(chat::isFinishing);
        assertEquals(null, conversation());
    }

    @Test
    public void aNotifiedChatOpensFromTheLauncherAndFromTheInAppNotice() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("targetId", anna.id);
        Activity[] top = {Screens.follow(launch)};
        TestServer.waitFor(() -> (top[0] = Screens.followFrom(top[0])) instanceof SeduxBoldActivity);
        Activity viaPush = top[0];
        assertEquals(anna.id, viaPush.getIntent().getStringExtra("targetId"));

        EventBusHelper.getInstance().post(new NoticeClickEvent(anna.id));
        Activity viaNotice = Screens.followFrom(viaPush);
        assertTrue(viaNotice instanceof SeduxBoldActivity && viaNotice != viaPush);
    }

    // ---- helpers ----

    /** The match tab's way into a chat (RouteUtils with comeFromMatch). */
    private Activity openChatFromTheMatch() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("comeFromMatch", true);
        RouteUtils.routeToConversationActivity(main, Conversation.ConversationType.PRIVATE, anna.id, bundle);
        Activity chat = Screens.followFrom(main);
        assertTrue(chat instanceof SeduxBoldActivity);
        return chat;
    }

    /** Types into the chat's input bar and taps Send. */
    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText(text);
        find(root, Button.class).performClick();
    }

    private RecyclerView list() {
        return main.findViewById(IdRes.rc_conversation_list);
    }

    /** The texts shown in the Msg tab's first row. */
    private List<String> rowTexts() {
        RecyclerView list = list();
        return list == null || list.getChildCount() == 0 ? new ArrayList<>() : shownTexts(list.getChildAt(0));
    }

    private List<Message> history() {
        List<List<Message>> out = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, anna.id, -1, 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.add(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out.get(0);
    }

    private Conversation conversation() {
        List<Conversation> out = new ArrayList<>();
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, anna.id,
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        out.add(conversation);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out.get(0);
    }

    private static Message stored(String uid) {
        List<Message> out = new ArrayList<>();
        RongIMClient.getInstance().getMessageByUid(uid, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                out.add(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return out.get(0);
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && !(view instanceof EditText)) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
