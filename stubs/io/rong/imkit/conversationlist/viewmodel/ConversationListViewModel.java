// Stand-in for RongCloud's IMKit (not served): the conversation list's view model. It answers
// from the in-process client (RongIMClient.getConversationList: latest first, with unread
// counts) and loads again whenever the store or a member's name changes. The notice is shown
// while the client is not connected.
package io.rong.imkit.conversationlist.viewmodel;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.SeduxSubmitDivideBean;
import io.rong.imkit.event.Event;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListViewModel extends AndroidViewModel {
    private final MutableLiveData<List<SeduxSubmitDivideBean>> conversations = new MutableLiveData<>();
    private final MutableLiveData<NoticeContent> notice = new MutableLiveData<>();
    private final MutableLiveData<Event.RefreshEvent> refresh = new MutableLiveData<>();

    private final LocalImServer.Listener storeListener = (type, targetId) -> load();
    private final RongUserInfoManager.UserDataObserver userObserver = new RongUserInfoManager.UserDataObserver() {
        @Override
        public void onUserUpdate(UserInfo info) {
            new Handler(Looper.getMainLooper()).post(() -> load());
        }

        @Override
        public void onGroupUpdate(Group group) {
        }

        @Override
        public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
        }
    };

    public ConversationListViewModel(Application application) {
        super(application);
        LocalImServer.addListener(storeListener);
        RongUserInfoManager.getInstance().addUserDataObserver(userObserver);
    }

    /** Loads the whole list; isEventManual also ends the refresh or load-more the user started. */
    public void getConversationList(boolean loadMore, boolean isEventManual) {
        // Every call reloads the whole list and loadMore only picks the finish event, unlike
        // IMKit's view model, which loads conversations page by page.
        load();
        if (isEventManual) {
            refresh.setValue(new Event.RefreshEvent(loadMore ? RefreshState.LoadFinish : RefreshState.RefreshFinish));
        }
    }

    /** Loads one conversation again and puts it in its place (or drops it when it is gone). */
    public void getConversation(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                List<SeduxSubmitDivideBean> list = new ArrayList<>();
                if (conversations.getValue() != null) {
                    for (SeduxSubmitDivideBean item : conversations.getValue()) {
                        Conversation core = item.getBaseUiConversation().mCore;
                        if (!(core.getConversationType() == type && core.getTargetId().equals(targetId))) {
                            list.add(item);
                        }
                    }
                }
                if (conversation != null) {
                    int at = 0;
                    while (at < list.size() && list.get(at).getBaseUiConversation().mCore.getSentTime() >= conversation.getSentTime()) at++;
                    list.add(at, new SeduxSubmitDivideBean(new BaseUiConversation(conversation)));
                }
                conversations.setValue(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** Clears the app's shown notifications (the IM notifications among them). */
    public void clearAllNotification() {
        NotificationManager manager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }

    public LiveData<List<SeduxSubmitDivideBean>> getConversationListLiveData() {
        return conversations;
    }

    public LiveData<NoticeContent> getNoticeContentLiveData() {
        return notice;
    }

    public LiveData<Event.RefreshEvent> getRefreshEventLiveData() {
        return refresh;
    }

    private void load() {
        boolean connected = RongIMClient.getInstance().getCurrentUserId() != null;
        NoticeContent current = notice.getValue();
        if (current == null || current.isShowNotice() == connected) {
            notice.setValue(new NoticeContent(!connected, connected ? "" : "Not connected", 0));
        }
        if (!connected) {
            conversations.setValue(new ArrayList<>());
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                List<SeduxSubmitDivideBean> items = new ArrayList<>();
                for (Conversation conversation : list) items.add(new SeduxSubmitDivideBean(new BaseUiConversation(conversation)));
                conversations.setValue(items);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    protected void onCleared() {
        LocalImServer.removeListener(storeListener);
        RongUserInfoManager.getInstance().removeUserDataObserver(userObserver);
    }
}
