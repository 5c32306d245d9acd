// Stand-in for RongCloud's IMKit (not served): the chat screen's fragment: the conversation's
// messages (oldest at the top, from RongIMClient.getHistoryMessages) above the input bar. It
// reads "targetId" and "ConversationType" from its arguments or its activity's intent, loads
// again whenever the store changes for this conversation, and marks it read while shown.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {
    private static final int PAGE = 500;

    private RecyclerView list;
    private MessageListAdapter adapter;
    private RongExtension extension;
    private Conversation.ConversationType type;
    private String targetId;

    private final LocalImServer.Listener storeListener = (changedType, changedTarget) -> {
        if (changedType == type && changedTarget != null && changedTarget.equals(targetId)) {
            load();
            if (isResumed()) markRead();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        extension = new RongExtension(inflater.getContext());
        root.addView(extension, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        targetId = args != null && args.containsKey("targetId") ? args.getString("targetId")
                : intent != null ? intent.getStringExtra("targetId") : null;
        String typeName = args != null && args.containsKey("ConversationType") ? args.getString("ConversationType")
                : intent != null ? intent.getStringExtra("ConversationType") : null;
        type = typeName == null ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.valueOf(typeName.toUpperCase(Locale.US));
        adapter = new MessageListAdapter();
        list.setAdapter(adapter);
        extension.bindToConversation(type, targetId);
        LocalImServer.addListener(storeListener);
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        markRead();
    }

    @Override
    public void onDestroyView() {
        LocalImServer.removeListener(storeListener);
        super.onDestroyView();
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    /** Nothing here (no panel) takes the back press. */
    public boolean onBackPressed() {
        return false;
    }

    private void load() {
        if (targetId == null || adapter == null) return;
        // Only the newest PAGE (500) messages are fetched, in a single call per change with no way
        // to load older ones, and a failed load leaves the list as it was; the real IMKit chat
        // screen fetches more history as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, PAGE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<UiMessage> items = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) items.add(new UiMessage(messages.get(i)));
                        adapter.setDataCollection(items);
                        if (!items.isEmpty()) list.scrollToPosition(items.size() - 1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void markRead() {
        if (targetId != null) RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }
}
