// Stand-in for RongCloud's IMKit (not served): the chat screen's input bar: a "+" button, which
// shows and hides the board that the screen hands it (setBoard), a text field and a Send button,
// which sends the text as a TextMessage to the bound conversation. An empty (or blank) text is
// not sent.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final Button send;
    private Conversation.ConversationType type;
    private String targetId;
    private View board;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setContentDescription("Photos and videos");
        plus.setOnClickListener(v -> {
            if (board != null) board.setVisibility(board.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        addView(plus, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setHint("Type a message");
        addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> sendText());
        addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The conversation the Send button writes to. */
    public void bindToConversation(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    /** The view that "+" shows and hides (the kit's plugin board). */
    public void setBoard(View board) {
        this.board = board;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || type == null || targetId == null) return;
        Message message = Message.obtain(targetId, type, TextMessage.obtain(text));
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
        input.setText("");
    }
}
