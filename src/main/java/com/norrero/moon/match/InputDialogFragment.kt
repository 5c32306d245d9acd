package com.norrero.moon.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * The match screen's reply box: a text field whose text goes to the matched member as an IM text
 * message. The listener shows its progress while the message is on its way and hears of success.
 * Android makes it again without arguments on a restore; the host activity removes such a
 * restored fragment at once.
 */
class InputDialogFragment(private val userId: String? = null, private val listener: InputDialogListener? = null) : DialogFragment() {

    interface InputDialogListener {
        fun onSendSuccess()
        fun showProgress()
        fun hideProgress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val input = EditText(context).apply { hint = "Say something nice" }
        val send = TextView(context).apply { text = "Send" }
        send.setOnClickListener { send(input.text.toString().trim()) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        }
    }

    private fun send(text: String) {
        if (text.isEmpty() || userId.isNullOrEmpty()) return
        listener?.showProgress()
        IMCenter.getInstance().sendMessage(
            Message.obtain(userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null, null,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message) {}

                override fun onSuccess(message: Message) {
                    listener?.hideProgress()
                    dismissAllowingStateLoss()
                    listener?.onSendSuccess()
                }

                override fun onError(message: Message, code: RongIMClient.ErrorCode) {
                    listener?.hideProgress()
                }
            }
        )
    }
}
