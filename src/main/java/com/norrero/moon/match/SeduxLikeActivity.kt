/*
 * Shows the post-match screen: the two users' avatars slide in from opposite sides while a PAG
 * animation plays. From here the user can send a fixed greeting or open a dialog to type a reply
 * to the matched user. Route extras are injected into userId and the avatar fields in onCreate
 * before initView reads them. A successful send from either path shows a success toast and closes
 * the screen. AppState.isMatchedPageShowing stays true from onCreate until onDestroy.
 */
package com.norrero.moon.match

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import app.databinding.FriendBinding
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.ImageLoader2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import io.rong.imkit.R
import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import com.alibaba.android.arouter.launcher.ARouter
import user.AppState

/**
 * Shown after a match; lets the user greet the matched user.
 */
@Route(path = "/match/matched_activity")
class SeduxLikeActivity : SeduxShareProvinceActivity() {

    /**
     * Filled by route injection from the "uid" extra. It is the target id of the
     * private-conversation greeting and is passed to the reply dialog.
     */
    @Autowired(name = "uid") @JvmField var userId: String? = null
    @Autowired(name = "avatar") @JvmField var avatarUrl: String? = null
    @Autowired(name = "target_avatar") @JvmField var targetAvatarUrl: String? = null

    private lateinit var binding: FriendBinding
    private var animatorSet: AnimatorSet? = null
    /**
     * The currently open reply dialog, if any. It is replaced on each reply tap and torn down in
     * onDestroy.
     */
    private var inputDialog: InputDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set at the start of onCreate and cleared again in onDestroy.
        AppState.isMatchedPageShowing = true
        binding = FriendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Injection must run before initView, which reads the avatar URLs to load the images.
        ARouter.getInstance().inject(this)
        showWLMMatched = true
        setStatusMode()
        initView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses no enter animation and the given exit animation for the closing screen.
        overridePendingTransition(0, R.anim.sedux_defaults)
    }

    fun initView() {
        if (!avatarUrl.isNullOrEmpty()) {
            ImageLoader2.loadImage(binding.leftAvatar, avatarUrl)
        }
        if (!targetAvatarUrl.isNullOrEmpty()) {
            ImageLoader2.loadImage(binding.rightAvatar, targetAvatarUrl)
        }
        binding.finishView.setOnClickListener { onBackClick(it) }
        binding.leftIcon.setOnClickListener { onSayHelloClick(it) }
        binding.titleView.setOnClickListener { onReplyClick(it) }
        startEntranceAnimation()
    }

    private fun startEntranceAnimation() {
        val screenWidth = resources.displayMetrics.widthPixels
        // Each layout starts half a screen width toward the other side and animates back to 0. On
        // a 1080-pixel-wide screen, the left layout starts at +540 and the right at -540. Both
        // reach 0 after 1000 ms, and the overshoot interpolator carries them briefly past 0 before
        // they settle.
        binding.leftLayout.translationX = screenWidth / 2f
        binding.rightLayout.translationX = -screenWidth / 2f

        val leftAnimator = ObjectAnimator.ofFloat(binding.leftLayout, "translationX", 0f)
        val rightAnimator = ObjectAnimator.ofFloat(binding.rightLayout, "translationX", 0f)

        leftAnimator.duration = 1000
        leftAnimator.interpolator = OvershootInterpolator()
        rightAnimator.duration = 1000
        rightAnimator.interpolator = OvershootInterpolator()

        animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // Both slides start together. The set is kept in a field so onDestroy can cancel it.
        animatorSet?.playTogether(leftAnimator, rightAnimator)
        animatorSet?.start()

        // PAG animation
        if (binding.pagView != null) {
            binding.pagView.setPath("assets://matched_bmp.pag")
            binding.pagView.setRepeatCount(1)
            binding.pagView.play()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private var sayingHello = false

    private fun onSayHelloClick(view: View) {
        // Blocks duplicate greetings. The flag stays set after a success, when the screen closes,
        // and is cleared only in onError, so a failed send can be tried again.
        if (sayingHello) return
        sayingHello = true
        sendTextMessage("Hello 👋")
    }

    private fun onReplyClick(view: View) {
        // Taps that ClickThrottle reports as throttled are ignored.
        if (ClickThrottle.isTapThrottled()) return
        // Any earlier dialog is torn down and dropped before a new one is built, so only one
        // instance is tracked at a time.
        inputDialog?.let {
            it.onDestroy()
            inputDialog = null
        }
        inputDialog = InputDialogFragment(userId, InputDialogCallbackImpl(this))
        inputDialog?.show(supportFragmentManager, "inputDialog")
    }

    private fun sendTextMessage(message: String) {
        val messageContent = TextMessage.obtain(message)
        // The message goes to the private conversation with userId. The callback below decides the
        // outcome: success closes the screen, and failure re-enables the greeting.
        IMCenter.getInstance().sendMessage(
            Message.obtain(userId, Conversation.ConversationType.PRIVATE, messageContent),
            null,
            null,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message) {}

                override fun onSuccess(message: Message) {
                    val toast = CustomToast(this@SeduxLikeActivity, getString(R.string.msg_sent_success), 1)
                    toast.show()
                    finish()
                }

                // Clearing the flag lets onSayHelloClick send again. The error code's message is
                // shown as a toast.
                override fun onError(message: Message, code: RongIMClient.ErrorCode) {
                    sayingHello = false
                    CustomToast(this@SeduxLikeActivity, code.message, 2).show()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AppState.isMatchedPageShowing = false
        if (binding.pagView != null) {
            binding.pagView.freeCache()
        }
        // Cancels the slide animations if they are still running, then tears down any open reply
        // dialog.
        animatorSet?.cancel()
        inputDialog?.onDestroy()
    }

/**
 * Receives callbacks from the reply dialog. A sent reply shows the same success toast as the
 * greeting and closes the screen. showProgress and hideProgress show and hide messageLayout.
 */
private inner class InputDialogCallbackImpl(private val activity: SeduxLikeActivity) :
    InputDialogFragment.InputDialogListener {
    override fun onSendSuccess() {
        val toast = CustomToast(activity, getString(R.string.msg_sent_success), 1)
        toast.show()
        finish()
    }

    override fun showProgress() {
        binding.messageLayout.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.messageLayout.visibility = View.GONE
    }
}

}
