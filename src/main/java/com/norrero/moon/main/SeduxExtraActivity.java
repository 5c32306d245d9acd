package com.norrero.moon.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.util.JsonParser;
import app.util.SlsLogger;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.TICodec;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.bean.SeduxFemaleMutedBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.tab.TabItemView;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.norrero.moon.main.model.SeduxExtra;
import com.norrero.moon.me.SeduxInitializerFragment;
import com.norrero.moon.me.TRXScoreSeekbarFragment;
import com.norrero.moon.me.ZWWatcherFragment;
import com.norrero.moon.me.event.CChangeHolders;
import com.norrero.moon.me.event.HBChoosesex;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.match.MatchFragment;
import app.util.JsonParser;
import conversation.ConversationListFragment;
import events.LocationEvent;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import navigation.MeetMoreEvent;
import navigation.OpenConversationsEvent;
import notice.NoticeClickEvent;
import user.ShowPremiumEvent;
import user.EventBusHelper;
import com.sedux.freyr.R;

/**
 * The main activity: the match, messages and me tabs (SeduxExtra) under a tab bar. It keeps the
 * member's remaining daily counts, which the tabs read and update.
 */
@Route(path = "/main/main_activity")
public class SeduxExtraActivity extends SeduxShareProvinceActivity {
    public static int matchCount;
    public static int likeCount;
    public static int flashChatCount;
    public static int unlockWlmCount;
    public static int currentTabIndex;

    private TabItemView[] tabViews;
    private final Fragment[] tabs = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusMode();
        tabViews = new TabItemView[]{findViewById(R.id.tab_match), findViewById(R.id.tab_msg), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabViews.length; i++) {
            int index = i;
            tabViews[i].setTabClickListener(tab -> showTab(index));
        }
        showTab(SeduxExtra.match.getValue());
        // Billing is connected once signed in (the purchase screens query products on it; logout ends it).
        BillingManager.getInstance().startConnection(this, null);
        // The daily counts the tabs share: the login fills them, a stored session starts here.
        SeduxInstanceArea.get("v1/privileges", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String msg) {
                SeduxFemaleMutedBean priv = JsonParser.parse(data, SeduxFemaleMutedBean.class);
                likeCount = priv.getLike_count();
                matchCount = priv.getMatch_count();
                flashChatCount = priv.getFlash_chat_count();
                unlockWlmCount = priv.getUnlock_wlm_count();
            }
        });
        // The signed-in member's IM session; then the chat a notification named (launcher extras).
        SeduxInstanceArea.get("v1/imtoken", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String msg) {
                RongIM.connect(data.getString("token"), null);
                openChat(getIntent().getStringExtra("targetId"));
            }
        });
        // The analytics log producer (SlsLogger), made from the log service's credentials.
        SeduxInstanceArea.get("v1/sts_token", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String msg) {
                SlsLogger.getInstance(SeduxVipdialog.getInstance()).initLogProducer(JsonParser.parse(data, TICodec.class));
            }
        });
    }

    /** The match tab starts its option list (101) and filter reminder (102) on this activity: their results are the tab's. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment match = tabs[SeduxExtra.match.getValue()];
        if ((requestCode == 101 || requestCode == 102) && match != null) {
            match.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openChat(String targetId) {
        if (!TextUtils.isEmpty(targetId)) {
            RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, targetId);
        }
    }

    /** The in-app notice of a message was tapped: its chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeClick(NoticeClickEvent event) {
        openChat(event.getUserId());
    }

    /** "Meet more people" (the Msg tab's empty list): the card stack. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetMore(MeetMoreEvent event) {
        showTab(SeduxExtra.match.getValue());
    }

    /** The fragment of a tab, made on first use. */
    private Fragment createTab(int index) {
        if (index == SeduxExtra.match.getValue()) return new MatchFragment();
        if (index == SeduxExtra.Msg.getValue()) return new ConversationListFragment();
        if (index == SeduxExtra.Me.getValue()) return new SeduxInitializerFragment();
        return null;
    }

    /** A tab asks for the premium page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPremiumEvent(ShowPremiumEvent event) {
        SeduxCertificate.showPremiumPage(this, "match", 0, null, null, "");
    }

    /** The member agreed to share their location ("nearby" notice): ask for the permission. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationEvent(LocationEvent event) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
    }

    private void showTab(int index) {
        currentTabIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
        }
        Fragment tab = tabs[index];
        if (tab != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, tab).commitAllowingStateLoss();
        }
        if (index == SeduxExtra.Msg.getValue()) {
            // The Msg tab's "who likes me" header loads on CChangeHolders, once the tab is up.
            getSupportFragmentManager().executePendingTransactions();
            EventBusHelper.getInstance().post(new CChangeHolders());
        }
    }

    /** "Who likes me" (the match tab's no-count screen, the Msg tab's header): the likes list in place of the tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openLikes(OpenConversationsEvent event) {
        showLikes(new TRXScoreSeekbarFragment());
    }

    /**
     * The page of the likes lists: 0 the special followers (Msg tab's header), 1 everyone who likes me.
     * ZWWatcherFragment hands its scroll listener to its RecyclerView, which takes no null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseLikes(HBChoosesex event) {
        showLikes(event.getValue() == 0 ? new ZWWatcherFragment(new RecyclerView.OnScrollListener() {}) : new TRXScoreSeekbarFragment());
    }

    private void showLikes(Fragment list) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, list).commitAllowingStateLoss();
    }
}
