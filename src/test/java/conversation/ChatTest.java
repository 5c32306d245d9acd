/*
 * Robolectric tests of the Msg tab and the chat screen, driven the way a member uses them. Each
 * test runs after AppTest's set-up, then gets a fresh account signed in by token and mutually
 * liked with the `anna` account, with the app started from its launch intent. The other side's
 * messages come from LocalImServer.deliver, while the server's store holds albums, privileges,
 * blocks and links to messages. Helpers read the IM client's stored history, conversation or
 * message through callbacks that must have run before the call returns. Other helpers walk the
 * shown view tree to find rows, texts and buttons.
 */
package conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.Store;
import app.util.AttrsFacade;
import io.rong.imkit.SeduxCall;
import io.rong.imkit.SeduxHacky;
import io.rong.imkit.SeduxVideolayout;
import io.rong.imkit.activity.SeduxLocationSwipeActivity;
import io.rong.imkit.conversation.SeduxBoldActivity;
import io.rong.imkit.feature.location.SeduxAdjustFragmentActivity;
import io.rong.imkit.widget.SeduxCreatorFresh;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;
import com.sedux.freyr.R;

/**
 * The Msg tab and the chat screen over the IM replacement (the other side writes through LocalImServer.deliver).
 * A chat opens as a member opens it: the launcher, the Msg tab and a tap on the conversation's row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
    /**
     * Static, so it keeps counting across this class's tests. Each set-up takes the next number,
     * for example 15550213000 and then 15550213001, so no two accounts created here share a phone.
     */
    private static long nextPhone = 15550213000L;
    /**
     * Used only as the album video's private_url. The stored message carries the public_url
     * instead.
     */
    private static final String VIDEO = "http://127.0.0.1/v.mp4";

    private Store.Account me;
    private Store.Account anna;
    private SeduxExtraActivity main;

    @Before
    public void signedInWithAMatch() {
        LocalImServer.reset();
        // The signed-in account has a phone and no profile. `anna` gets the reverse: no phone, and
        // a profile that is activated and has a nick name and an avatar.
        me = server.store().createAccount(String.valueOf(nextPhone++), null);
        // Nobody else likes me: with two likers the Msg tab's header loops its avatars' animations for
        // ever, and an idle of Robolectric's looper would run their frames without end.
        server.store().likers(me).forEach(m -> m.liked.remove(me.id));
        anna = server.store().createAccount(null, JSONObject.parseObject(
                "{\"activated\":true,\"nick_name\":\"Anna\",\"avatar\":{\"url\":\"http://127.0.0.1/a.jpg\"}}"));
        // A like is recorded in each direction, so the conversation row is named by the nick name
        // or by `anna.id`.
        server.store().like(me.id, anna.id);
        server.store().like(anna.id, me.id);
        // JUnit runs AppTest.freshState before this method, and that flushes AttrsFacade. The
        // token is therefore put back after the flush and before the launcher starts, so the app
        // starts signed in.
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        // The cast fails with ClassCastException unless the launcher chain ends on
        // SeduxExtraActivity.
        main = (SeduxExtraActivity) Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Nothing is delivered until the IM client reports a current user, because the tests'
        // deliveries and history reads need it connected.
        TestServer.waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
    }

    @Test
    public void aSentTextIsStoredShownAndListedInTheMsgTabButAnEmptyOneIsNotSent() {
        Activity chat = openChatFromTheMsgTab();
        usable(chat);

        // The whitespace-only text leaves only the greeting that openChatFromTheMsgTab delivered,
        // so the history size stays at 1.
        send(chat, "   ");
        assertEquals(1, history().size());

        send(chat, "How are you?");
        List<Message> stored = history();
        assertEquals(2, stored.size());
        // History is newest first, so index 0 is the text just sent.
        assertEquals("How are you?", ((TextMessage) stored.get(0).getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, stored.get(0).getSentStatus());
        TestServer.waitFor(() -> shownTexts(chat.getWindow().getDecorView()).contains("How are you?"));

        // Back finishes the chat. The row on the Msg tab then shows the last text, which is waited
        // for because the list can update after the finish.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing());
        TestServer.waitFor(() -> rowTexts().contains("How are you?"));
    }

    @Test
    public void theEmptyMsgTabsMeetMorePeopleLeadsBackToTheCardStack() {
        // No message was delivered in this test, so the Msg tab shows its empty state with the
        // "meet more people" view.
        Screens.tap(main.findViewById(R.id.tab_msg));
        TestServer.waitFor(() -> main.findViewById(R.id.tv_meet_more_people) != null && main.findViewById(R.id.tv_meet_more_people).isShown());

        Screens.tap(main.findViewById(R.id.tv_meet_more_people));
        assertTrue(main.findViewById(R.id.tab_match).isSelected());
        // The card-stack tab is selected and the conversation list is no longer in the main
        // activity's view tree.
        assertNull(main.findViewById(R.id.rc_conversation_list));
    }

    @Test
    public void aReceivedMessageShowsAnUnreadCountThatReadingClears() {
        Screens.tap(main.findViewById(R.id.tab_msg));
        LocalImServer.deliver(anna.id, null, TextMessage.obtain("Are you there?"));

        // The row shows both the text and an unread count of "1".
        TestServer.waitFor(() -> rowTexts().contains("Are you there?") && rowTexts().contains("1"));

        Screens.tap(row());   // the row opens the chat, which reads it
        Activity chat = Screens.followFrom(main);
        assertTrue(chat instanceof SeduxBoldActivity);
        TestServer.waitFor(() -> shownTexts(chat.getWindow().getDecorView()).contains("Are you there?"));
        // The "1" disappears only once the opened chat has read the message. The stored unread
        // count is then checked as 0.
        TestServer.waitFor(() -> !rowTexts().contains("1"));
        assertEquals(0, conversation().getUnreadMessageCount());
    }

    @Test
    public void ownAlbumPhotoAndVideoPickedFromTheInputBarsStripAreEachSentOnce() {
        // The album is filled before the chat opens, so the strip loads both items. The video's
        // duration of 15000 is what makes its tv_time show, which `thumbnail` relies on.
        me.album.add(JSONObject.parseObject("{\"signed_id\":\"alb-p1\",\"media_type\":\"image\",\"duration\":0,\"private_url\":\"http://127.0.0.1/p1.jpg\","
                + "\"preview_url\":\"http://127.0.0.1/v1.jpg\",\"public_url\":\"http://127.0.0.1/b1.jpg\"}"));
        me.album.add(JSONObject.parseObject("{\"signed_id\":\"alb-v1\",\"media_type\":\"video\",\"duration\":15000,\"private_url\":\"" + VIDEO + "\","
                + "\"preview_url\":\"http://127.0.0.1/v2.jpg\",\"public_url\":\"http://127.0.0.1/b2.jpg\"}"));
        Activity chat = openChatFromTheMsgTab();
        usable(chat);
        RecyclerView strip = chat.findViewById(R.id.rv_msg_album);
        assertEquals(View.GONE, strip.getVisibility());

        Screens.tap(button(chat, "+"));
        // After "+" the strip shows two children, one for the photo and one for the video.
        TestServer.waitFor(() -> strip.isShown() && strip.getChildCount() == 2);
        Screens.tap(thumbnail(strip, false));   // the photo opens the album viewer, whose send button sends it
        Activity viewer = Screens.followFrom(chat);
        Screens.tap(viewer.findViewById(R.id.ll_send_btn));
        assertTrue(viewer.isFinishing());
        Screens.tap(thumbnail(strip, true));    // the video opens the player, whose send button sends it
        Activity player = Screens.followFrom(chat);
        assertTrue(player instanceof SeduxLocationSwipeActivity);
        Screens.tap(player.findViewById(R.id.tv_send));
        assertTrue(player.isFinishing());

        List<Message> stored = history();   // newest first; the oldest is Anna's
        // Three messages are stored: the greeting, the photo, and the video.
        assertEquals(3, stored.size());
        assertEquals("http://127.0.0.1/b2.jpg", ((SeduxCall) stored.get(0).getContent()).getRemoteUri().toString());
        // The video's expansion has state "1" and carries the album duration as videotime. The
        // photo at index 1 has state "1" only.
        assertEquals(Map.of("state", "1", "videotime", "15000"), stored.get(0).getExpansion());
        assertEquals("http://127.0.0.1/b1.jpg", ((SeduxHacky) stored.get(1).getContent()).getRemoteUri().toString());
        assertEquals(Map.of("state", "1"), stored.get(1).getExpansion());
        assertEquals(Message.SentStatus.SENT, stored.get(1).getSentStatus());
    }

    @Test
    public void tappingAReceivedPrivatePhotoUnlocksItOnTheServer() {
        JSONObject item = JSONObject.parseObject("{\"signed_id\":\"alb-chat-1\",\"media_type\":\"image\",\"duration\":0,"
                + "\"private_url\":\"http://127.0.0.1/p.jpg\",\"preview_url\":\"http://127.0.0.1/v.jpg\",\"public_url\":\"http://127.0.0.1/b.jpg\"}");
        anna.album.add(item);
        // `anna` has no VIP privilege and the viewer has one photo unlock. The unlock spends that
        // one, which is why the count ends at 0.
        anna.privileges.put("vip", false);
        me.privileges.put("unlock_photo_count", 1);
        SeduxHacky photo = SeduxHacky.obtain();
        photo.setRemoteUri(Uri.parse("http://127.0.0.1/b.jpg"));
        Message sent = LocalImServer.deliver(anna.id, null, photo);
        // Before the chat opens, the expansion is given state "1". The store then links the
        // message's UID to the album item, so the server can find the item's private_url.
        RongCoreClient.getInstance().updateMessageExpansion(Map.of("state", "1"), sent.getUId(), null);   // as the sender's chat sends it
        server.store().linkMessage(sent.getUId(), "alb-chat-1");
        Activity chat = openChatFromTheMsgTab();

        TestServer.waitFor(() -> chat.findViewById(R.id.rl_pic) != null && chat.findViewById(R.id.rl_pic).isShown());
        // The tap goes to rl_pic's parent view, not to rl_pic itself.
        Screens.tap((View) chat.findViewById(R.id.rl_pic).getParent());

        // The server must receive a PUT to v2/messages/unlock whose message_id is this message's
        // UID.
        TestServer.waitFor(() -> server.requests().stream().anyMatch(r -> r.method().equals("PUT")
                && r.path().equals("v2/messages/unlock") && sent.getUId().equals(r.params().getString("message_id"))));
        // After the unlock, the stored expansion turns to state "2" and gains realimageurl, set to
        // the item's private_url.
        TestServer.waitFor(() -> "2".equals(stored(sent.getUId()).getExpansion().get("state")));
        assertEquals("http://127.0.0.1/p.jpg", stored(sent.getUId()).getExpansion().get("realimageurl"));
        assertEquals(0, server.store().privileges(me).getIntValue("unlock_photo_count"));
    }

    @Test
    public void tappingAReceivedPublicVideoPlaysItInThePlayer() {
        SeduxVideolayout video = SeduxVideolayout.obtain();
        video.setRemoteUri(Uri.parse("http://127.0.0.1/cover.jpg"));
        Message received = LocalImServer.deliver(anna.id, null, video);
        String path = server.store().fileUrl("v.mp4");   // on the app's server, so it is played with the token
        // The expansion supplies the video path and a videotime of 15000.
        RongCoreClient.getInstance().updateMessageExpansion(Map.of("video_path", path, "videotime", "15000"), received.getUId(), null);
        Activity chat = openChatFromTheMsgTab();

        TestServer.waitFor(() -> chat.findViewById(R.id.rc_shape_image) != null && chat.findViewById(R.id.rc_shape_image).isShown());
        Screens.tap((View) chat.findViewById(R.id.rc_shape_image).getParent());

        Activity player = Screens.followFrom(chat);
        assertTrue(player instanceof SeduxLocationSwipeActivity);
        SeduxCreatorFresh view = player.findViewById(R.id.player);
        // The player's URL is the path followed by "?token=". A file on another host would not
        // start this way.
        assertTrue(view.isShown() && view.getUrl().startsWith(path + "?token="));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, view.getCurrentState());
        assertEquals(View.GONE, player.findViewById(R.id.tv_send).getVisibility());   // no "time": nothing to send
    }

    @Test
    public void aReceivedLocationOpensTheLocationPreviewWhichReadsTheMessage() {
        LocalImServer.deliver(anna.id, null, LocationMessage.obtain(30.27, -97.77, "Zilker Park"));
        Activity chat = openChatFromTheMsgTab();

        // The chat shows the location as "[Location] " followed by its name, and that exact text
        // is also the tap target.
        TestServer.waitFor(() -> text(chat.getWindow().getDecorView(), "[Location] Zilker Park") != null);
        Screens.tap(text(chat.getWindow().getDecorView(), "[Location] Zilker Park"));

        Activity preview = Screens.followFrom(chat);
        assertTrue(preview instanceof SeduxAdjustFragmentActivity);
        assertTrue(shownTexts(preview.getWindow().getDecorView()).contains("Location"));
        // Without a message in the intent the preview logs "location message is null".
        assertTrue(ShadowLog.getLogsForTag(SeduxAdjustFragmentActivity.class.getCanonicalName()).isEmpty());
    }

    @Test
    public void aChatWhoseMemberBlockedTheSignedInOneIsRemovedAndClosed() {
        // The message is delivered first so that a conversation exists. The block is added after
        // it, so the chat still opens and then closes itself.
        LocalImServer.deliver(anna.id, null, TextMessage.obtain("Bye"));
        anna.blocked.add(me.id);

        Activity chat = openChatFromTheMsgTab();

        TestServer.waitFor(chat::isFinishing);
        // The conversation is removed, so the IM client's lookup gives null.
        assertEquals(null, conversation());
    }

    // ---- helpers ----

    /** The Msg tab and a tap on Anna's row (Anna writes first when nothing is there yet). */
    private Activity openChatFromTheMsgTab() {
        // A greeting is delivered only when no conversation exists yet. Tests that delivered their
        // own message keep it as the last one.
        if (conversation() == null) LocalImServer.deliver(anna.id, null, TextMessage.obtain("Hi there"));
        Screens.tap(main.findViewById(R.id.tab_msg));
        TestServer.waitFor(() -> row() != null);
        Screens.tap(row());
        // followFrom picks up the activity that the row tap started.
        Activity chat = Screens.followFrom(main);
        assertTrue(chat instanceof SeduxBoldActivity);
        return chat;
    }

    /** Waits until v1/verify_conversation let the member use the chat (its cover is gone). */
    private static void usable(Activity chat) {
        // The cover fl_click must be GONE. Until then taps in the chat do not reach the input bar.
        TestServer.waitFor(() -> chat.findViewById(R.id.fl_click).getVisibility() == View.GONE);
    }

    /** Types into the chat's input bar and taps Send. */
    private static void send(Activity chat, String text) {
        // The first EditText found depth-first in the chat's tree is taken as the input bar.
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        // performClick is called directly rather than Screens.tap, so there is no throttle reset,
        // no pause and no looper settle. Callers wait with waitFor or read stored state.
        button(chat, "Send").performClick();
    }

    /** The Msg tab's row of the conversation with Anna (named by her id until her name is in), or null. */
    private View row() {
        RecyclerView list = main.findViewById(R.id.rc_conversation_list);
        // A missing list, for example when another tab is shown, ends the loop at once and gives
        // null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            List<String> texts = shownTexts(list.getChildAt(i));
            // A row matches on the nick name or, before the profile is loaded, on `anna.id`.
            if (texts.contains("Anna") || texts.contains(anna.id)) return list.getChildAt(i);
        }
        return null;
    }

    private List<String> rowTexts() {
        View row = row();
        // An empty list instead of null lets callers test `contains` without a null check.
        return row == null ? new ArrayList<>() : shownTexts(row);
    }

    /** The strip's thumbnail of the video (its duration shows), or of the photo. */
    private static View thumbnail(RecyclerView strip, boolean video) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // A video thumbnail shows tv_time and a photo thumbnail does not. The first child
            // whose tv_time visibility matches the request is returned.
            if (strip.getChildAt(i).findViewById(R.id.tv_time).isShown() == video) return strip.getChildAt(i);
        }
        throw new AssertionError("no thumbnail");
    }

    private List<Message> history() {
        // The list is a holder that the anonymous callback can fill. `get(0)` needs onSuccess to
        // have run before getHistoryMessages returns; after onError or an async answer it throws
        // IndexOutOfBoundsException.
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
                        // When no conversation exists, the null passed here is what
                        // `conversation()` returns. Tests rely on that null.
                        out.add(conversation);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return out.get(0);
    }

    private static Message stored(String uid) {
        // Same holder pattern: `get(0)` throws unless onSuccess ran synchronously.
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
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) return texts;
        // EditText is excluded, so typed but unsent text never counts as shown.
        if (view instanceof TextView && !(view instanceof EditText)) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static Button button(Activity activity, String label) {
        TextView found = text(activity.getWindow().getDecorView(), label);
        // Gives null when the label is missing or belongs to a TextView that is not a Button, so a
        // caller's click then throws NullPointerException.
        return found instanceof Button ? (Button) found : null;
    }

    /** The shown view whose text is the given one. */
    private static TextView text(View view, String label) {
        // The search is depth-first and the first shown TextView whose text equals the label wins.
        // Hidden TextViews do not match, but their children are still searched.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(label)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is returned when it matches. Visibility is not checked here.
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
