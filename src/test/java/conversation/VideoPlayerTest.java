package conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.Store;
import app.util.AttrsFacade;
import io.rong.imkit.SeduxCall;
import io.rong.imkit.SeduxVideolayout;
import io.rong.imkit.activity.SeduxLocationSwipeActivity;
import io.rong.imkit.conversation.SeduxBoldActivity;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.SeduxCreatorFresh;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import res.IdRes;
import testing.AppTest;
import testing.Screens;
import testing.TestServer;

/** The video player (SeduxLocationSwipeActivity) as a chat opens it: a video bubble, and the album viewer's Play with "needsend". */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends AppTest {
    private static long nextPhone = 15550214000L;
    private static final String VIDEO = "http://127.0.0.1/v.mp4";

    private Store.Account anna;
    private Activity main;
    private Activity chat;

    @Before
    public void signedInWithAMatch() {
        LocalImServer.reset();
        Store.Account me = server.store().createAccount(String.valueOf(nextPhone++), null);
        anna = server.store().createAccount(null, JSONObject.parseObject("{\"activated\":true,\"nick_name\":\"Anna\"}"));
        server.store().like(me.id, anna.id);
        server.store().like(anna.id, me.id);
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(me.id));
        Application app = RuntimeEnvironment.getApplication();
        main = Screens.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TestServer.waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
    }

    /** The match tab's way into the chat. */
    private void openChat() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("comeFromMatch", true);
        RouteUtils.routeToConversationActivity(main, Conversation.ConversationType.PRIVATE, anna.id, bundle);
        chat = Screens.followFrom(main);
        assertTrue(chat instanceof SeduxBoldActivity);
    }

    @Test
    public void tappingAReceivedPublicVideoPlaysItInThePlayer() {
        SeduxVideolayout video = SeduxVideolayout.obtain();
        video.setRemoteUri(Uri.parse("http://127.0.0.1/cover.jpg"));
        Message received = LocalImServer.deliver(anna.id, null, video);
        RongCoreClient.getInstance().updateMessageExpansion(Map.of("video_path", VIDEO, "videotime", "15000"), received.getUId(), null);
        openChat();

        TestServer.waitFor(() -> chat.findViewById(IdRes.rc_shape_image) != null && chat.findViewById(IdRes.rc_shape_image).isShown());
        ((View) chat.findViewById(IdRes.rc_shape_image).getParent()).performClick();

        Activity player = Screens.followFrom(chat);
        assertTrue(player instanceof SeduxLocationSwipeActivity);
        assertEquals(VIDEO, player.getIntent().getStringExtra("video_path"));
        SeduxCreatorFresh view = player.findViewById(IdRes.player);
        assertTrue(view.isShown() && view.getUrl().startsWith(VIDEO + "?token="));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, view.getCurrentState());
        assertEquals(View.GONE, player.findViewById(IdRes.tv_send).getVisibility());   // no "time": nothing to send
    }

    @Test
    public void sendingFromThePlayerOfTheAlbumViewerSendsThePrivateVideoInTheChat() {
        openChat();
        JSONObject item = JSONObject.parseObject("{\"signed_id\":\"alb-v1\",\"media_type\":\"video\",\"duration\":15000,"
                + "\"private_url\":\"" + VIDEO + "\",\"preview_url\":\"http://127.0.0.1/p.jpg\",\"public_url\":\"http://127.0.0.1/b.jpg\"}");
        ARouter.getInstance().build("/me/bigimage_activity").withBoolean("comeFromMessage", true).withInt("currentPosition", 0)
                .withString("mTargetId", anna.id).withString("urls", new JSONArray(List.of(item)).toJSONString()).navigation();
        Activity viewer = Screens.followFrom(chat);

        viewer.findViewById(IdRes.iv_videoplay).performClick();
        Activity player = Screens.followFrom(viewer);
        assertTrue(player instanceof SeduxLocationSwipeActivity);
        player.findViewById(IdRes.tv_send).performClick();

        assertTrue(player.isFinishing() && viewer.isFinishing());
        List<Message> sent = history();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getContent() instanceof SeduxCall);
        assertEquals("http://127.0.0.1/b.jpg", ((SeduxCall) sent.get(0).getContent()).getRemoteUri().toString());
        assertEquals(Map.of("state", "1", "videotime", "15000"), sent.get(0).getExpansion());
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
}
