/*
 * Runs the match screen's swipe card stack. Cards come from the v4/discovers endpoint into a
 * MatchListAdapter shown by a SwipeFlingAdapterView, and this fragment's fling callbacks decide
 * what each swipe costs and which request it sends: v1/passings for a left swipe, and
 * v1/followings or v1/flashchats for a right one. The remaining quota lives in static counters on
 * SeduxExtraActivity. Swipes decrement these counters locally and every v1/privileges reply
 * overwrites them. refreshViewState, showCards and updateSwipeRules read the counters to choose
 * between the card stack, the empty layout and the no-count page, and to lock either swipe side.
 * Filter choices are edited in the static filterBean and recorded as tempFilter once applied, and
 * the filtered flag tells loadCards which request to repeat. EventBus registration happens in
 * onViewCreated, but swipeView and the adapter that most handlers touch are only set by initView
 * from onFirstResume.
 */
package app.match;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.match.SeduxPreviewActivity;
import com.norrero.moon.match.adapter.SeduxLocationRadius;
import com.norrero.moon.match.model.SeduxHelpOver;
import com.norrero.moon.match.widget.flingswipe.SwipeFlingAdapterView;
import com.norrero.moon.register.bean.BQCCoverBean;
import com.norrero.moon.register.bean.KHRegisterBean;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxAspectBean;
import com.galrafen.you.libs.bean.SeduxFemaleMutedBean;
import com.galrafen.you.libs.bean.SeduxPickerNetworkBean;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.dialog.OneTimePaymentDialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.AppDialogKtHelperKt;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.SeduxDatabaseOfficialView;
import com.galrafen.you.libs.widget.SeduxGallerySized;
import com.galrafen.you.libs.widget.SeduxResendRevolve;
import com.galrafen.you.libs.widget.XZNumberService;
import com.galrafen.you.libs.widget.rangeseekbar.SeduxTrueLeft;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.rong.imkit.SeduxLogo;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import user.AppState;
import user.EventBusHelper;
import user.ShowPremiumEvent;
import user.UserInfoManager;

import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGView;

import events.CycleViewEvent;
import events.FeatureSelectEvent;
import events.GoToChatEvent;
import events.LocationEvent;
import events.NotifyEvent;
import events.PremiumTimerEvent;
import events.SwipeLeftDelayEvent;
import events.SwipeLeftEvent;

import u4.MatchListAdapter;

import callback.DialogClickCallback;

import app.util.AppUtils;
import app.util.Analytics;
import app.util.AttrsFacade;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ClickThrottle2;
import app.util.ImageLoader2;
import app.util.JsonParser;
import app.util.CustomToast;
import app.util.MmkvStore;
import app.util.ToastUtils;

import app.card.BoostEvent;
import app.card.CardInfo;
import app.card.FreshCacheEvent;

import media.cache.VideoCacheManager;
import media.cache.VideoPreLoader;

import events.ChangeSexEvent;
import signals.CheckNotifyEvent;
import signals.FreshMeEvent;
import signals.GiftEvent;

import navigation.OpenConversationsEvent;
import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.Subscribe;
/**
 * Match / discovery fragment.
 * Shows card stack, swipe left/right, sends flash chat, messages, video previews.
 */
@Instrumented
public class MatchFragment extends SeduxBlueFragment implements
        SwipeFlingAdapterView.FlingListener,
        SwipeFlingAdapterView.DataSetListener,
        SwipeFlingAdapterView.ItemClickListener {

    /**
     * Set in initView, which runs from onFirstResume. Every fling callback, event handler and
     * click listener that swipes or locks a side goes through this view.
     */
    private SwipeFlingAdapterView swipeView;
    private LinearLayout noDataLayout;
    private SeduxResendRevolve progressBar;
    private RelativeLayout timerLayout;
    private TextView timerText;
    private TextView emptyLabel;
    private TextView emptyContent;
    private View noCountView;
    private ImageView filterButton;
    private ImageView emptyIcon;
    private ViewStub limitStub;
    private ViewStub noCountStub;
    private View limitView;
    private TextView pickFeatureBtn;
    /**
     * Built by initGlide before initView and passed to every cover preload, so prefetched images
     * go into the disk cache with the same strategy.
     */
    private RequestOptions glideOptions;

    private PAGView pagLoading;
    private PAGView pagTimer;
    private PAGView pagBoost;
    private PAGView pagEmpty;
    private PAGView pagEmptyFilter;

    /**
     * Used only by openAboutMe. onActivityResult has a parameter of the same name that hides this
     * field, and it branches on result codes first.
     */
    private final int requestCode = 34;
    /**
     * Each dialog is kept so that its show method can skip building a second copy while the first
     * one is still showing; noticeDialog is built once and then shown again on later calls.
     */
    private Dialog flashDialog;
    private Dialog limitDialog;
    private AlertDialog noticeDialog;
    private OneTimePaymentDialog payDialog;

    /**
     * Interval subscriptions. premiumTimer and boostTimer are disposed only in onDestroy, while
     * countdown is also disposed by cancelTimer each time showCards runs.
     */
    private Disposable premiumTimer;
    private Disposable boostTimer;
    private Disposable countdown;
    private MatchListAdapter cardAdapter;
    /**
     * Created in onFirstResume; loadDiscover pushes true into it after a filtered page has been
     * added to the adapter.
     */
    private PublishSubject<Boolean> loadedSubject;
    private PublishSubject<Boolean> readySubject;
    private Timer timer;
    /**
     * At most one tip popup is kept: showTip dismisses the current one before building another,
     * and dismissTip clears the field.
     */
    private TipPopup tipPopup;
    /**
     * Profile attribute names taken from a follow or pass reply. showProfilePrompt uses them once
     * and then nulls the list, so a second prompt call opens nothing.
     */
    private ArrayList<String> incompleteAttrs;

    // Filter state
    public KHRegisterBean tempFilter;
    /**
     * Ages and distance of the last filtered request. They start at 0, resetCards writes back 18,
     * 45 and 100, and loadDiscover compares new dialog values with them to skip a request that
     * would repeat the current one.
     */
    private int minAge;
    private int maxAge;
    private int distanceMax;
    private String sexuality = "";
    private int swipeCount = 0;
    private String features = "";
    /**
     * Total swipe allowance shown by the progress bar. updateConfigCount reads it from the VIP or
     * the non-VIP configuration key and adds giftCount when a gift was granted; the bar's progress
     * is configCount minus the remaining matchCount.
     */
    private int configCount;
    /**
     * Read from the stored old_vip_version flag (default true) in onFirstResume. When true, VIP
     * users see the progress bar and get the no-count page once their matches run out; when false,
     * refreshViewState never shows that page and the bar is shown only to non-VIP users.
     */
    private boolean oldVip = true;
    /**
     * Set by loadDiscover when a filter is applied and cleared by resetCards; while it is true,
     * loadCards and its prefetches send the filtered request instead of the plain one.
     */
    private boolean filtered;
    AlertDialog filterDialog;
    /**
     * Set by the swipe events that come from other screens, so that the next card exit updates the
     * counters and the view but sends no pass, follow or flash chat request. Both exit callbacks
     * clear it.
     */
    private boolean skipSwipe;
    /**
     * Read by the next sendFlashChat to choose its page_action and source values, and cleared by
     * it straight after the request is queued.
     */
    private boolean flashClicked;
    private boolean fromProfile;
    /**
     * Set when a plain discover reply carries notification. notifyPendingPush posts NotifyEvent(1)
     * once for it and then clears it.
     */
    private boolean pendingNotify;
    /**
     * Sign of the last horizontal drag from onScroll: -1 is left and 1 is right. A dx of 0 leaves
     * it unchanged, and onSwipeBlocked uses it to tell which side refused the swipe.
     */
    private int swipeDirection;
    /**
     * Playback position of the top card's video, saved in onPause and restored by onResume while
     * tab 0 is the current tab.
     */
    private int videoPosition;
    /**
     * Swipes added by a gift result; it defaults to 10 and is replaced by the giftCount extra in
     * onActivityResult.
     */
    private int giftCount = 10;
    /**
     * Records that the user has been seen as VIP. refreshVipState acts only on the first switch
     * from non-VIP to VIP, and each pay-success path sets this to true.
     */
    private boolean paidOnce;
    private Boolean falseFlag = false;

    /**
     * Static, so the filter being edited outlives this fragment instance. The dialog callbacks
     * edit it, loadDiscover reads its selection lists, and onCloseFilter replaces it with a copy
     * of tempFilter, which drops edits that were never applied.
     */
    public static KHRegisterBean filterBean;

    @Override
    protected int getContentView() {
        return R.layout.sedux_colors_fragment;
    }

    /**
     * Runs when a new card reaches the top. It checks the prefetch threshold and resumes image
     * loading first. Then, if a top card exists, it sets that card's swipe locks and starts its
     * video.
     */
    @Override
    public void onTopCardChanged() {
        swipeCount = 0;
        checkFilled();
        dismissLoading();
        if (swipeView.getTopCardListener() == null) return;
        SeduxHelpOver top = (SeduxHelpOver) swipeView.getTopCardListener().getDataObject();
        updateSwipeRules(top);
        playVideo(top);
    }

    /**
     * Sizes the progress bar by VIP status and sets its maximum to the configured allowance. With
     * addedGift the caller sets the progress after raising matchCount. Example: configCount 20,
     * gift 10 and matchCount 3 give a maximum of 30, then the caller sets the progress to 30 - 13
     * = 17.
     */
    @SuppressLint("ResourceAsColor")
    private void updateConfigCount(boolean addedGift) {
        progressBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.flingUnbind));
        progressBar.setProgressColors(ContextCompat.getColor(getContext(), R.color.topbgSubscriberFree),
                ContextCompat.getColor(getContext(), R.color.dimplesKernel));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        if (UserInfoManager.getInstance().isVip()) {
            lp.width = getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.judgeRoute);
            configCount = AttrsFacade.resolveInstance().getInt("configuration_vip_count", 0);
        } else {
            lp.width = getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.hackyRadiusStroke);
            configCount = AttrsFacade.resolveInstance().getInt("configuration_count", 0);
        }
        progressBar.setLayoutParams(lp);
        // The gift is added before the audit check, so configCount includes it even for audit
        // users, whose bar is hidden and whose maximum is left untouched.
        if (addedGift) configCount += giftCount;
        if (UserInfoManager.getInstance().isAuditUser()) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // A zero allowance keeps the bar's previous maximum instead of setting it to 0.
        if (configCount != 0) progressBar.setMaxProgress(configCount);
        if (!addedGift) progressBar.setProgress(configCount - SeduxExtraActivity.matchCount, false);
    }

    /**
     * Chooses between the no-count page and the card stack. The no-count page appears only for a
     * VIP user when oldVip is true and matchCount is at or below zero; it hides the stack, the
     * filter, the boost and the timer. Every other case goes to showCards with the same flag.
     */
    private void refreshViewState(boolean afterFilterLoad) {
        if (oldVip || !UserInfoManager.getInstance().isVip()) {
            if (SeduxExtraActivity.matchCount <= 0 && UserInfoManager.getInstance().isVip() && oldVip) {
                // A ViewStub has no parent once it has been inflated, so inflation happens on the
                // first visit only and later visits reuse noCountView.
                if (noCountStub.getParent() != null) {
                    noCountView = noCountStub.inflate();
                    noCountStub.setVisibility(View.VISIBLE);
                }
                findLinearLayout(R.id.ll_right).setVisibility(View.GONE);
                filterButton.setVisibility(View.GONE);
                pagBoost.setVisibility(View.GONE);
                timerLayout.setVisibility(View.GONE);
                if (noCountView != null) {
                    noCountView.setVisibility(View.VISIBLE);
                    loadPrivilegeInfo(noCountView);
                }
                swipeView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                return;
            }
        }
        showCards(afterFilterLoad);
    }

    /**
     * Info code 3 is MediaPlayer's MEDIA_INFO_VIDEO_RENDERING_START. The cover image is removed
     * only once the first video frame is drawn, and returning true marks every info event as
     * handled.
     */
    private static boolean onVideoInfo(ImageView cover, VideoView video, int what, int extra) {
        if (what == 3) {
            cover.setVisibility(View.GONE);
            video.requestFocus();
        }
        return true;
    }

    /**
     * Scaling mode 2 is MediaPlayer's scale-to-fit-with-cropping mode. The info listener is
     * attached here because the MediaPlayer is only handed over once it is prepared, and looping
     * keeps the clip repeating after start.
     */
    private static void onVideoPrepared(ImageView cover, VideoView video, MediaPlayer mp) {
        mp.setVideoScalingMode(2);
        mp.setOnInfoListener((mediaPlayer, what, extra) -> onVideoInfo(cover, video, what, extra));
        video.start();
        mp.setLooping(true);
    }

    /**
     * When playback ends, the video is paused and the cover is put back over it.
     */
    private static void onVideoCompletion(VideoView video, ImageView cover, MediaPlayer mp) {
        video.pause();
        cover.setVisibility(View.VISIBLE);
    }

    /**
     * Any player error brings the cover back. Returning true stops VideoView from showing its own
     * error dialog.
     */
    private static boolean onVideoError(ImageView cover, MediaPlayer mp, int what, int extra) {
        cover.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Dismissing the filter dialog shows the profile prompt that sendPassing held back while the
     * filter reminder was open; with no held attributes nothing happens.
     */
    private void onFilterDismiss(DialogInterface dialog) {
        showProfilePrompt();
    }

    private static void openEditData(View v) {
        ARouter.getInstance().build("/me/editdata_activity").navigation();
    }

    private static void updateCountdown(SeduxDatabaseOfficialView tv, long totalSeconds, Long tick) {
        if (tv != null) {
            // Ticks count up from 0, so with a 90-second range tick 0 shows 89 and the last tick
            // (89) shows 0. The caller passes a range length in seconds as totalSeconds, not a
            // timestamp.
            long seconds = totalSeconds - tick - 1;
            tv.setTextContent(DateUtils.formatDuration(seconds).replace(":", ""));
        }
    }

    /**
     * Click handler for the likes row on the no-count page. It logs the tap and posts
     * OpenConversationsEvent, which this fragment's chooseWLMEvent also receives to close an open
     * filter dialog.
     */
    private static void openWlm(View v) {
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "premium_match_runout_wlm_click");
        EventBusHelper.getInstance().post(new OpenConversationsEvent());
    }

    /**
     * Initial handler of the empty-state button; showCards replaces it whenever the card list is
     * empty.
     */
    private static void sendPremiumEvent(View view) {
        EventBusHelper.getInstance().post(new ShowPremiumEvent());
    }

    /**
     * The order matters here. oldVip is read before initView because initView uses it to decide
     * whether the progress bar shows. initView creates the adapter before loadCards adds to it,
     * and updateConfigCount needs the progressBar that initView finds.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onFirstResume() {
        paidOnce = UserInfoManager.getInstance().isVip();
        initGlide();
        oldVip = AttrsFacade.resolveInstance().getBoolean("old_vip_version", true);
        readySubject = PublishSubject.create();
        loadedSubject = PublishSubject.create();
        timer = new Timer();
        initView();
        updateConfigCount(false);
        loadCards(false);
        // This is the same shared-element name that onItemClicked passes when it opens the preview
        // screen.
        ViewCompat.setTransitionName(swipeView, "testImg");
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "match_page_show");
        SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "match", "ts", System.currentTimeMillis());
        ClickThrottle2.throttle(findImageView(R.id.iv_flash_chat_btn));
        loadDiscount();
        loadBoostConfig();
    }

    /**
     * Left empty: refilling is triggered by checkFilled, which onTopCardChanged calls.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
    }

    /**
     * Posts a right swipe on a regular card. Failure code 30104 replaces the stack with the
     * no-count page, using the same steps as refreshViewState's branch. Any other failure fetches
     * privileges again, so the counters that onRightCardExit already lowered match the server.
     */
    private void sendFollow(SeduxHelpOver card) {
        SeduxInstanceArea.post("v1/followings", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == 30104) {
                    swipeView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    if (noCountStub.getParent() != null) {
                        noCountView = noCountStub.inflate();
                        noCountStub.setVisibility(View.VISIBLE);
                        findLinearLayout(R.id.ll_right).setVisibility(View.GONE);
                    }
                    filterButton.setVisibility(View.GONE);
                    pagBoost.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    if (noCountView != null) {
                        noCountView.setVisibility(View.VISIBLE);
                        loadPrivilegeInfo(noCountView);
                    }
                } else {
                    syncPrivileges(false);
                }
            }

            @Override
            protected void onSuccess(JSONObject body, String msg) {
                // Flags in a successful reply are handled in order: notification prompt, location
                // notice, profile prompt, then the matched screen. So several screens can open
                // from one follow.
                super.onSuccess(body, msg);
                if (body.getBooleanValue("notification"))
                    EventBusHelper.getInstance().post(new NotifyEvent(2));
                if (body.getBooleanValue("location_check")) showLocationNotice();
                if (isAdded() && body.getBooleanValue("profile_completeness")
                        && body.containsKey("incomplete_attrs")) {
                    // Stored before showProfilePrompt, which reads the list, opens the edit dialog
                    // and then clears it.
                    incompleteAttrs = body.getObject("incomplete_attrs", ArrayList.class);
                    showProfilePrompt();
                }
                if (body.getBooleanValue("matched")) {
                    // The matched screen gets the other user's id, the user's own cover URL and
                    // the card's avatar URL.
                    ARouter.getInstance().build("/match/matched_activity")
                            .withString("uid", card.getId())
                            .withString("avatar", UserInfoManager.getInstance().getCoverUrl())
                            .withString("target_avatar", card.getAvatar().getUrl())
                            .navigation();
                }
            }
        }, "id", card.getId(), "source", "Match");
    }

    private void showProfilePrompt() {
        if (incompleteAttrs != null) {
            ARouter.getInstance().build("/me/edit_profile_dialog").withStringArrayList("incomplete_attrs", incompleteAttrs).navigation();
            // Cleared after one navigation, so a later dismiss of the filter dialog or a later
            // activity result does not open the prompt twice.
            incompleteAttrs = null;
        }
    }

    /**
     * Replaces all four shared counters with server values and resizes the bar. Only
     * fromCountdown (the countdown's end) also rebuilds the view state.
     */
    private void syncPrivileges(boolean fromCountdown) {
        SeduxInstanceArea.get("v1/privileges", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                SeduxFemaleMutedBean priv = JsonParser.parse(body, SeduxFemaleMutedBean.class);
                SeduxExtraActivity.likeCount = priv.getLike_count();
                SeduxExtraActivity.matchCount = priv.getMatch_count();
                SeduxExtraActivity.flashChatCount = priv.getFlash_chat_count();
                SeduxExtraActivity.unlockWlmCount = priv.getUnlock_wlm_count();
                // updateConfigCount(false) sets the progress to configCount minus the fresh
                // matchCount, so the bar jumps to the server's value.
                updateConfigCount(false);
                if (fromCountdown) refreshViewState(false);
            }
        });
    }

    /**
     * Called from CheckNotifyEvent and BoostEvent; the flag limits NotifyEvent(1) to one post for
     * each discover reply that asked for it.
     */
    private void notifyPendingPush() {
        if (pendingNotify) {
            pendingNotify = false;
            EventBusHelper.getInstance().post(new NotifyEvent(1));
        }
    }

    /**
     * Returns true when a flash chat must not go ahead because flashChatCount is exactly 0.
     * Non-VIP users get the premium page, where paying unlocks both sides and refetches
     * privileges; VIP users get the one-time payment dialog. For any other count it returns false
     * and the caller swipes right.
     */
    private boolean handleFlashCharge(CardInfo card) {
        if (SeduxExtraActivity.flashChatCount == 0) {
            if (!UserInfoManager.getInstance().isVip()) {
                dismissLoading();
                if (isActivityAlive()) {
                    SeduxCertificate.showPremiumPage(getActivity(), "match/flash_card_limit", 1, new SeduxCertificate.SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {
                            swipeView.setNoSwipeOutLeftTag(false);
                            swipeView.setNoSwipeOutRightTag(false);
                            syncPrivileges(false);
                        }
                    }, null, card.getCardId());
                }
            } else {
                showPaymentDialog(card.getEnabled(), card.getCardId());
            }
            return true;
        }
        return false;
    }

    /**
     * Posts a left swipe, tagging flash cards with their own source value. Failure handling is the
     * same as in sendFollow.
     */
    private void sendPassing(SeduxHelpOver card) {
        SeduxInstanceArea.post("v1/passings", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == 30104) {
                    swipeView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    if (noCountStub.getParent() != null) {
                        noCountView = noCountStub.inflate();
                        noCountStub.setVisibility(View.VISIBLE);
                        findLinearLayout(R.id.ll_right).setVisibility(View.GONE);
                    }
                    filterButton.setVisibility(View.GONE);
                    pagBoost.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    if (noCountView != null) {
                        noCountView.setVisibility(View.VISIBLE);
                        loadPrivilegeInfo(noCountView);
                    }
                } else {
                    syncPrivileges(false);
                }
            }

            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                // A show_filter reply opens the filter reminder for request 102. The profile
                // prompt is then held back and shown when that result returns, or when the filter
                // dialog it opens is dismissed, so the two screens do not stack.
                if (body.getBooleanValue("location_check")) showLocationNotice();
                boolean showFilter = false;
                if (body.containsKey("show_filter") && body.getBooleanValue("show_filter")) {
                    showFilter = true;
                    ARouter.getInstance().build("/main/filter_remind_activity").navigation(requireActivity(), 102);
                }
                if (body.getBooleanValue("profile_completeness") && body.containsKey("incomplete_attrs")) {
                    incompleteAttrs = body.getObject("incomplete_attrs", ArrayList.class);
                    if (!showFilter) showProfilePrompt();
                }
            }
        }, "id", card.getId(), "source", card.isFlashchat() ? "Match_FlashChatCard" : "Match");
    }

    /**
     * Reads v4/config and, when boost is on, plays the boost animation and hides it after the
     * seconds left until boost_expired_time. Example: an expiry 90,500 ms away gives an interval
     * of 90 ticks, 0 to 89; the first tick comes at once, so the view hides about 89 seconds
     * later.
     */
    private void loadBoostConfig() {
        SeduxInstanceArea.get("v4/config", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                SeduxAspectBean config = JsonParser.parse(body, SeduxAspectBean.class);
                if (!config.isIs_boost()) return;
                if (pagBoost == null) return;
                int interval = (int) ((config.getBoost_expired_time() - System.currentTimeMillis()) / 1000);
                pagBoost.setVisibility(View.VISIBLE);
                pagBoost.play();
                boostTimer = Flowable.intervalRange(0L, interval, 0L, 1L, TimeUnit.SECONDS)
                        .onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> hideBoost())
                        .subscribe();
            }

            private void hideBoost() throws Throwable {
                if (pagBoost != null) pagBoost.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shown only while the activity is alive and location permission is still missing. The first
     * call builds the dialog through the helper, later calls show that same instance again, and
     * confirming posts LocationEvent.
     */
    private void showLocationNotice() {
        if (!isActivityAlive() || AppUtils.hasLocationPermission(getActivity())) return;
        dismissLoading();
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),
                "notice_show", "notice_scene", "Match",
                "notice_source", getResources().getString(org.libpag.R.string.app_name) + " nerby授权通知",
                "notice_type", "在线Push");
        if (noticeDialog == null) {
            noticeDialog = AppDialogKtHelperKt.createNoticeAllowDialog(getActivity(), new XZNumberService() {
                @Override
                public void onConfirm() {
                    EventBusHelper.getInstance().post(new LocationEvent());
                }

                @Override
                public void onCancel() {
                }
            }, "match", true);
        } else {
            noticeDialog.show();
        }
    }

    /**
     * Logs a flash card impression, then plays the card's video in the top card's own VideoView.
     * It uses the cached proxy URL when one is returned and the raw URL otherwise. Playback starts
     * in onVideoPrepared, and the cover stays visible until rendering begins. Regular cards return
     * before logging, and flash cards without a video return after it.
     */
    private void playVideo(SeduxHelpOver card) {
        if (card == null || !card.isFlashchat()) return;
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),
                "match_page_show", "card_type", "Flash Chat card", "page_source", "match",
                "active_user_id",
                (UserInfoManager.getInstance() == null || TextUtils.isEmpty(UserInfoManager.getInstance().getId()))
                        ? "" : UserInfoManager.getInstance().getId(),
                "passive_user_id", card.getId());
        if (TextUtils.isEmpty(card.getVideo())) return;
        VideoView video = swipeView.getSelectedView().findViewById(R.id.vv_match_player);
        if (video == null) return;
        ImageView cover = swipeView.getSelectedView().findViewById(R.id.iv_match_video_holder);
        if (cover == null || !AppUtils.isActivityAlive(getActivity())) return;
        video.onWindowFocusChanged(true);
        String url = VideoCacheManager.getInstance().getProxyUrl(getActivity(), card.getVideo());
        video.setOnPreparedListener(mp -> onVideoPrepared(cover, video, mp));
        video.setOnCompletionListener(mp -> onVideoCompletion(video, cover, mp));
        video.setOnErrorListener((mp, what, extra) -> onVideoError(cover, mp, what, extra));
        video.setVideoPath(TextUtils.isEmpty(url) ? card.getVideo() : url);
        video.requestFocus();
    }

    /**
     * Opens the flash chat guide unless one is already showing. Cancel swipes the card left and
     * confirm swipes it right; both first remove the right-side lock that updateSwipeRules set for
     * the guide.
     */
    private void showFlashGuide() {
        if (flashDialog == null || !flashDialog.isShowing()) {
            dismissLoading();
            // The second argument is read before the flags below change, so the first showing
            // passes false and later ones pass true.
            flashDialog = SeduxCertificate.showFastDialog(getActivity(),
                    !AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true),
                    new SeduxCertificate.SeduxBeadialogFast() {
                        @Override
                        public void onCancel() {
                            swipeView.setNoSwipeOutRightTag(false);
                            swipeView.swipeLeft(250);
                        }

                        @Override
                        public void onConfirm() {
                            swipeView.setNoSwipeOutRightTag(false);
                            swipeView.swipeRight(250);
                        }
                    });
            // Each showing clears one of the two flags. Once both are false, updateSwipeRules
            // stops locking the right side for the guide and onSwipeBlocked stops calling this.
            if (AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true)) {
                AttrsFacade.resolveInstance().putBoolean("first_flash_chat", false);
            } else {
                AttrsFacade.resolveInstance().putBoolean("first_flash_chat_consume", false);
            }
        }
    }

    /**
     * Opens the one-time payment dialog for flash chats, one at a time. A payment calls
     * afterPayment. The two side links open the stored privacy and terms URLs, and fall back to
     * the bundled strings when none are stored.
     */
    private void showPaymentDialog(Boolean isFlash, String uid) {
        if (!isActivityAlive()) return;
        if (payDialog == null || !payDialog.isShowing()) {
            dismissLoading();
            payDialog = new OneTimePaymentDialog(getActivity(), "match/flash_limit", 3, uid);
            payDialog.show();
            payDialog.setDialogPayCallBack(() -> afterPayment(isFlash));
            payDialog.setDialogClickCallBack(new DialogClickCallback() {
                @Override
                public void onLeftBack() {
                    ARouter.getInstance().build("/main/web_activity")
                            .withString("url", MmkvStore.getInstance().getStringWithDefault("privacy_url", getString(R.string.url_pravicy)))
                            .navigation();
                }

                @Override
                public void onRightBack() {
                    ARouter.getInstance().build("/main/web_activity")
                            .withString("url", MmkvStore.getInstance().getStringWithDefault("terms_url", getString(R.string.url_agreement)))
                            .navigation();
                }
            });
        }
    }

    /**
     * Only flash purchases remove the right-side lock; every purchase fetches privileges again so
     * the counters pick up what was bought.
     */
    private void afterPayment(Boolean isFlash) {
        if (isFlash) swipeView.setNoSwipeOutRightTag(false);
        syncPrivileges(false);
    }

    /**
     * With empty text the tip is built from the remaining matchCount; any other text is shown as
     * given. The popup is anchored to the progress bar and dismissed five seconds later.
     */
    private void showTip(String text) {
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        tipPopup = TextUtils.isEmpty(text)
                ? new TipPopup(getActivity(), SeduxExtraActivity.matchCount)
                : new TipPopup(getActivity(), text);
        tipPopup.setAnimationStyle(R.style.legsUtilsClosed);
        tipPopup.setOutsideTouchable(false);
        tipPopup.setFocusable(false);
        tipPopup.showAtAnchor(progressBar);
        if (progressBar != null) {
            progressBar.postDelayed(() -> dismissTip(), 5000L);
        }
    }

    private void dismissTip() {
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    /**
     * A one-cycle CycleInterpolator rocks the view out to the given Y rotation, across to the
     * opposite sign and back to 0 within 100 ms. onItemClicked passes 1 at the last photo and -1
     * at the first.
     */
    private void shakeView(View target, float rotation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ROTATION_Y.getName(), rotation);
        animator.setAutoCancel(true);
        animator.setDuration(100L);
        animator.setInterpolator(new CycleInterpolator(1.0f));
        animator.start();
    }

    /**
     * Decides what the stack area shows from the adapter's first item. A limiter card, a
     * pick-features card or a flash card on top hides the action buttons; an empty list shows the
     * empty layout; anything else shows the buttons. Every call also hides the no-count view and
     * stops its countdown.
     */
    private void showCards(boolean afterFilterLoad) {
        filterButton.setVisibility(View.VISIBLE);
        if (UserInfoManager.getInstance().isVip()) {
            // For VIP users, the stored five-tag flag is only cleared when exactly five matches
            // remain; no tip is shown.
            if (SeduxExtraActivity.matchCount == 5
                    && AttrsFacade.resolveInstance().getBoolean("configuration_count_five_tag", true)) {
                AttrsFacade.resolveInstance().putBoolean("configuration_count_five_tag", false);
            }
        } else {
            // Non-VIP users under the new model get a tip at exactly five matches left. Example:
            // configCount 20 gives the text 15/20.
            if (!oldVip && SeduxExtraActivity.matchCount == 5) {
                int remaining = configCount - 5;
                String text = remaining + "/" + configCount;
                showTip(String.format(getString(R.string.premium_pop_tip), text));
            }
        }
        if (noCountView != null) noCountView.setVisibility(View.GONE);
        cancelTimer();
        swipeView.setVisibility(View.VISIBLE);
        // getItem(0) is the top card. This test runs only when the adapter has items, so an empty
        // list falls through to the next branch.
        if (cardAdapter.getCount() > 0 && (!isNotLimitedCard(cardAdapter.getItem(0).getId()) || cardAdapter.getItem(0).isFlashchat())) {
            findImageButton(R.id.out_swipe_left).setVisibility(View.GONE);
            findImageButton(R.id.out_swipe_right).setVisibility(View.GONE);
            findImageView(R.id.iv_flash_chat_btn).setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else if (cardAdapter.getCount() == 0) {
            // afterFilterLoad is true only after a filtered load. Its button always resets the
            // filter, while the other branch offers premium unless a filter is active.
            if (afterFilterLoad) {
                pickFeatureBtn.setText(filtered ? getString(R.string.reset_filter_for_new_friends) : getString(R.string.pick_more_favorite_features));
                if (AppUtils.isFlavorAa()) {
                    emptyLabel.setText(getString(R.string.match_empty_lab));
                    emptyContent.setText(filtered ? getString(R.string.no_more_filter) : getString(R.string.no_match_data_bottom_tip));
                    emptyContent.setVisibility(View.GONE);
                } else {
                    emptyLabel.setText(filtered ? "Oops, something went wrong!" : getString(R.string.no_more_people));
                    emptyContent.setText(filtered ? getString(R.string.no_more_filter) : getString(R.string.no_match_data_bottom_tip));
                    emptyContent.setVisibility(View.VISIBLE);
                }
                emptyIcon.setImageResource(R.drawable.hundred_downloading_pugin);
                pickFeatureBtn.setOnClickListener(v -> resetCards());
            } else {
                pickFeatureBtn.setText(filtered ? getString(R.string.reset_filter_for_new_friends) : getString(R.string.pick_more_favorite_features));
                emptyLabel.setText(getString(filtered ? R.string.hit_the_end : R.string.no_more_people));
                emptyContent.setText(filtered ? getString(R.string.no_more_filter) : getString(R.string.no_match_data_bottom_tip));
                emptyContent.setVisibility(View.VISIBLE);
                emptyIcon.setImageResource(filtered ? R.drawable.hundred_downloading_pugin : R.drawable.triangle_moprofile);
                pickFeatureBtn.setOnClickListener(v -> {
                    if (filtered) {
                        resetCards();
                    } else {
                        EventBusHelper.getInstance().post(new ShowPremiumEvent());
                    }
                });
            }
            noDataLayout.setVisibility(View.VISIBLE);
            findImageButton(R.id.out_swipe_left).setVisibility(View.GONE);
            findImageButton(R.id.out_swipe_right).setVisibility(View.GONE);
            findImageView(R.id.iv_flash_chat_btn).setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            findLinearLayout(R.id.ll_right).setVisibility(View.VISIBLE);
            findImageButton(R.id.out_swipe_left).setVisibility(View.VISIBLE);
            findImageButton(R.id.out_swipe_right).setVisibility(View.VISIBLE);
            findImageView(R.id.iv_flash_chat_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the filter and reloads plain cards. The default 18-45 and 100 values are written back,
     * the icon is reset, the loading view is shown, and the adapter and layout are cleared before
     * loadCards(false). filtered is false by then, so the plain path runs. filterBean and
     * tempFilter are left as they are.
     */
    private void resetCards() {
        minAge = 18;
        maxAge = 45;
        distanceMax = 100;
        features = "";
        filterButton.setImageResource(R.drawable.address_aquarius_jump);
        if (pagLoading != null) pagLoading.play();
        findLinearLayout(R.id.ll_right).setVisibility(View.GONE);
        findFrameLayout(R.id.fl_loading_layout).setVisibility(View.VISIBLE);
        findView(R.id.swipe_view).setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        filtered = false;
        cardAdapter.clearItems();
        swipeView.resetLayout(0);
        loadCards(false);
    }

    /**
     * Fires only when the count is exactly 8. onTopCardChanged calls this after each card leaves,
     * so a stack shrinking one card at a time passes 8 once and sends a single prefetch request.
     */
    private void checkFilled() {
        // Prefetch the next page when the stack runs low
        if (swipeView.getAdapter().getCount() == 8) {
            loadCards(true);
        }
    }

    /**
     * Without a filter it asks for 20 plain cards. With one, it rebuilds the filtered request from
     * the range fields and tempFilter's selection lists. Both paths append to the adapter and then
     * call refreshViewState(false); only the plain path reads the notification flag.
     */
    private void loadCards(boolean prefetch) {
        if (!filtered) {
            SeduxInstanceArea.get("v4/discovers", new SeduxTouch<JSONObject>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    new CustomToast(getContext(), e.toString(), 2).show();
                }

                @Override
                protected void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    new CustomToast(getContext(), msg, 2).show();
                }

                @Override
                protected void onSuccess(JSONObject body, String msg) {
                    super.onSuccess(body, msg);
                    findView(R.id.swipe_view).setVisibility(View.VISIBLE);
                    findLinearLayout(R.id.ll_right).setVisibility(View.VISIBLE);
                    findFrameLayout(R.id.fl_loading_layout).setVisibility(View.GONE);
                    // When boost_show is false the notification event is posted straight away;
                    // pendingNotify is set either way for CheckNotifyEvent or BoostEvent.
                    if (body.getBooleanValue("notification")) {
                        pendingNotify = true;
                        if (!AttrsFacade.resolveInstance().getBoolean("boost_show", true)) {
                            EventBusHelper.getInstance().post(new NotifyEvent(1));
                        }
                    }
                    // Covers for items after the first four are preloaded before the items reach
                    // the adapter.
                    List<SeduxHelpOver> items = JsonParser.parseList(body, "items", SeduxHelpOver.class);
                    preloadCovers(items);
                    cardAdapter.addItems(items);
                    refreshViewState(false);
                    if (pagLoading != null) pagLoading.stop();
                }
            }, "prefetch", prefetch, "per", 20);
            return;
        }

        // Filtered load
        Integer perPage = 20;
        int onlineOnly = 0;
        ArrayList<Long> intentionBits = null;
        ArrayList<Long> fantasiesBits = null;
        ArrayList<Long> interestsBits = null;

        // Each non-empty selection list becomes a list of bitmasks; an empty or missing list stays
        // null.
        if (tempFilter != null) {
            onlineOnly = tempFilter.getOnline_only();
            if (tempFilter.getIntention() != null && tempFilter.getIntention().size() > 0) {
                List<BQCCoverBean> list = tempFilter.getIntention();
                intentionBits = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) intentionBits.add(list.get(i).getBitmask());
            }
            if (tempFilter.getFantasies() != null && tempFilter.getFantasies().size() > 0) {
                List<BQCCoverBean> list = tempFilter.getFantasies();
                fantasiesBits = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) fantasiesBits.add(list.get(i).getBitmask());
            }
            if (tempFilter.getInterests() != null && tempFilter.getInterests().size() > 0) {
                List<BQCCoverBean> list = tempFilter.getInterests();
                interestsBits = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) interestsBits.add(list.get(i).getBitmask());
            }
        }
        SeduxInstanceArea.get("v4/discovers", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                new CustomToast(getContext(), e.toString(), 2).show();
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Failure code 30100 during a filtered load marks the user as non-VIP locally,
                // opens the premium page for the match/filter scene, and falls back to plain cards
                // through resetCards.
                if (code == 30100) {
                    findFrameLayout(R.id.fl_loading_layout).setVisibility(View.GONE);
                    findView(R.id.swipe_view).setVisibility(View.VISIBLE);
                    UserInfoManager.getInstance().setVip(false);
                    showLimitDialog("match/filter");
                    resetCards();
                } else {
                    new CustomToast(getContext(), msg, 2).show();
                }
            }

            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                findView(R.id.swipe_view).setVisibility(View.VISIBLE);
                findFrameLayout(R.id.fl_loading_layout).setVisibility(View.GONE);
                List<SeduxHelpOver> items = JsonParser.parseList(body, "items", SeduxHelpOver.class);
                preloadCovers(items);
                cardAdapter.addItems(items);
                findLinearLayout(R.id.ll_right).setVisibility(View.VISIBLE);
                refreshViewState(false);
                if (pagLoading != null) pagLoading.stop();
            }
        }, "prefetch", prefetch, "age_min", minAge, "age_max", maxAge, "distance_max", distanceMax,
                "features", features, "per", perPage, "online_only", onlineOnly,
                "looking_for", intentionBits, "fantasies", fantasiesBits, "interests", interestsBits);
    }

    /**
     * The ids pick-features and view_limiter mark placeholder cards. showCards hides the action
     * buttons for them, and onItemClicked opens no preview for them.
     */
    private boolean isNotLimitedCard(String id) {
        return !id.equals("pick-features") && !id.equals("view_limiter");
    }

    /**
     * Skips the first four items. For each later item it preloads the first cover, and for flash
     * cards whose video VideoPreLoader has not queued it requests a proxy URL and discards the
     * result. A list of four or fewer items does nothing.
     */
    private void preloadCovers(List<SeduxHelpOver> items) {
        if (items == null || items.size() <= 4) return;
        for (int i = 4; i < items.size(); i++) {
            SeduxHelpOver card = items.get(i);
            if (card.getCovers() != null && card.getCovers().size() > 0) {
                ImageLoader2.preload(getActivity(), ((SeduxSolid) card.getCovers().get(0)).getUrl(), glideOptions);
            }
            if (card.isFlashchat() && !TextUtils.isEmpty(card.getVideo())
                    && !VideoPreLoader.getInstance().getQueuedUrls().contains(card.getVideo())) {
                VideoCacheManager.getInstance().getProxyUrl(getActivity(), card.getVideo());
            }
        }
    }

    /**
     * Network callbacks can arrive after the fragment has left its activity, so dialogs and
     * routing check all four conditions first.
     */
    private boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing() && isAdded();
    }

    /**
     * Resumes the image requests that onScroll pauses while a card is being dragged. Swipe
     * outcomes and dialogs call it so that loading does not stay paused after the drag ends.
     */
    private void dismissLoading() {
        if (isActivityAlive()) ImageLoader2.resumeRequests(getActivity());
    }

    /**
     * Shows the limited-time offer bar and counts down to 0, hiding the bar when the count
     * completes. Tapping the bar opens the premium page; a purchase there hides the bar and,
     * through refreshVipState, unlocks the stack if this is the user's first switch to VIP.
     */
    private void startPremiumTimer(int seconds) {
        timerLayout.setVisibility(View.VISIBLE);
        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "vip_discount_time_click", "ts", System.currentTimeMillis());
                SeduxCertificate.showPremiumPage(getActivity(), "match/premium_limit_time", 0, new SeduxCertificate.SeduxWorkaroundTips() {
                    @Override
                    public void onPaySuccess() {
                        timerLayout.setVisibility(View.GONE);
                        refreshVipState();
                        // PremiumTimerEvent(false) also reaches premiumTimerEvent in this
                        // fragment, which hides the bar.
                        EventBusHelper.getInstance().post(new PremiumTimerEvent(false));
                        refreshVipState();
                    }
                }, null, "");
            }
        });
        premiumTimer = Flowable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS)
                .onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(val -> updateTimerText(seconds, val))
                .doOnComplete(() -> hideTimer())
                .subscribe();
    }

    /**
     * Shows total - tick - 1 seconds. For a total of 60, tick 0 shows 59 and the last tick, 59,
     * shows 0.
     */
    private void updateTimerText(int total, Long val) throws Throwable {
        if (timerText != null) {
            timerText.setText(getResources().getString(io.rong.imkit.R.string.limited_special) + " "
                    + DateUtils.formatDuration(Long.valueOf(String.valueOf(total - val.longValue() - 1L))));
        }
    }

    private void hideTimer() throws Throwable {
        if (timerLayout != null) timerLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only when paidOnce is false and the user is now VIP, then sets paidOnce so later calls
     * do nothing. It unlocks both sides, fetches privileges, hides the limit overlay and reloads
     * plain cards.
     */
    private void refreshVipState() {
        if (paidOnce || !UserInfoManager.getInstance().isVip()) return;
        paidOnce = UserInfoManager.getInstance().isVip();
        swipeView.setNoSwipeOutLeftTag(false);
        swipeView.setNoSwipeOutRightTag(false);
        syncPrivileges(false);
        if (limitView != null) limitView.setVisibility(View.GONE);
        resetCards();
    }

    /**
     * The dialog is built on first use and re-filled from tempFilter on later opens. fromReminder
     * only changes the page_source sent with the analytics event.
     */
    private void showFilterDialog(boolean fromReminder) {
        if (filterDialog == null) {
            if (getActivity() == null) return;
            // saveFilter runs the filtered load. The reset, close, slider and toggle callbacks
            // edit the static filterBean, and onPremiumUnlocked repeats refreshVipState's unlock
            // steps without its VIP check.
            filterDialog = SeduxCertificate.showFilterDialog(getActivity(), new SeduxCertificate.SeduxPaths() {
                @Override
                public void saveFilter(int minAge, int maxAge, int distance, boolean isFilter) {
                    loadDiscover(minAge, maxAge, distance, isFilter);
                }

                @Override
                public void onClearFilter() {
                    Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),
                            "notice_show", "notice_scene", "6",
                            "notice_source", getString(org.libpag.R.string.app_name) + " nerby授权通知",
                            "notice_type", "在线Push");
                }

                @Override
                public void onCloseFilter() {
                    Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "click_filter_detail_close");
                    // Closing without applying copies tempFilter, the last applied filter, into
                    // filterBean. Edits made since the last apply are lost, and with nothing
                    // applied the edit state is cleared.
                    if (tempFilter == null) {
                        filterBean = null;
                    } else {
                        filterBean = new KHRegisterBean(
                                tempFilter.getMinAge(), tempFilter.getMaxAge(), tempFilter.getDistanceMax(),
                                tempFilter.getOnline_only(),
                                tempFilter.getIntention(), tempFilter.getFantasies(), tempFilter.getInterests(),
                                tempFilter.getIntentionStatus(), tempFilter.getFantasiesStatus(), tempFilter.getInterestsStatus());
                    }
                }

                @Override
                public void applyFilter(int minAge, int maxAge, int distance) {
                    Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),
                            "click_filter_detail_complete",
                            "filter_type_distance", distance + "",
                            "filter_type_max_age", maxAge + "",
                            "filter_type_min_age", minAge + "");
                }

                @Override
                public void onPremiumLocked() {
                    Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "click_filter_detail_reset");
                    filterBean = null;
                    tempFilter = null;
                    fillFilterDialog(false);
                    filterButton.setImageResource(R.drawable.address_aquarius_jump);
                }

                @Override
                public void onAgeRangeChanged(int min, int max) {
                    // Slider moves reach filterBean only once it exists; toggleFilterEnabled
                    // creates it.
                    if (filterBean != null) {
                        filterBean.setMinAge(min);
                        filterBean.setMaxAge(max);
                    }
                }

                @Override
                public void onDistanceChanged(int distance) {
                    if (filterBean != null) filterBean.setDistanceMax(distance);
                }

                @Override
                public void onPremiumUnlocked() {
                    paidOnce = true;
                    swipeView.setNoSwipeOutLeftTag(false);
                    swipeView.setNoSwipeOutRightTag(false);
                    syncPrivileges(false);
                    if (limitView != null) limitView.setVisibility(View.GONE);
                    resetCards();
                }

                @Override
                public void addInterestFilter(String optionType, int minAge, int maxAge, int distance) {
                    // Opens the selection screen for request 101. When it returns RESULT_OK,
                    // onActivityResult refills the dialog from filterBean.
                    ARouter.getInstance().build("/match/filter_select_activity")
                            .withString("option_type", optionType)
                            .withInt("minAge", minAge)
                            .withInt("maxAge", maxAge)
                            .withInt("distanceMax", distance)
                            .navigation(getActivity(), 101);
                }

                @Override
                public void toggleFilterEnabled(boolean isFilter, int minAge, int maxAge, int distance) {
                    // The first toggle creates filterBean from the current sliders, with no
                    // selections and all three statuses set to true.
                    if (filterBean == null) {
                        filterBean = new KHRegisterBean(minAge, maxAge, distance,
                                isFilter ? 1 : 0, null, null, null, true, true, true);
                    } else {
                        filterBean.setOnline_only(isFilter ? 1 : 0);
                    }
                }
            });
            filterDialog.setOnDismissListener(dialog -> onFilterDismiss(dialog));
        } else {
            fillFilterDialog(true);
            filterDialog.show();
        }
        // Logged on the first build and on every reopen alike.
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),
                "filter_detail_show", "page_source", fromReminder ? "filter_supplement" : "filter");
    }

    /**
     * Copies a filter into the dialog's views: tempFilter on reopen, and filterBean after a
     * selection screen or a reset. With no filter, the sliders go to 18-45 and 10, the labels
     * clear and the three selection rows hide. If filterDialog does not exist yet, only the filter
     * icon is reset.
     */
    private void fillFilterDialog(boolean useTempFilter) {
        if (filterDialog == null) {
            filterButton.setImageResource(R.drawable.address_aquarius_jump);
            return;
        }
        View lookingLayout = filterDialog.findViewById(io.rong.imkit.R.id.ll_look_content);
        TextView lookingText = filterDialog.findViewById(io.rong.imkit.R.id.tv_intros);
        View interestsLayout = filterDialog.findViewById(io.rong.imkit.R.id.ll_interest_content);
        TextView interestsText = filterDialog.findViewById(io.rong.imkit.R.id.tv_skills);
        View fantasiesLayout = filterDialog.findViewById(io.rong.imkit.R.id.ll_fantasies_content);
        TextView fantasiesText = filterDialog.findViewById(io.rong.imkit.R.id.tv_familys);
        TextView distanceText = filterDialog.findViewById(io.rong.imkit.R.id.tv_distance);
        TextView ageText = filterDialog.findViewById(io.rong.imkit.R.id.tv_age);
        SeduxTrueLeft ageSeek = filterDialog.findViewById(io.rong.imkit.R.id.sb_age);
        SeduxTrueLeft distSeek = filterDialog.findViewById(io.rong.imkit.R.id.sb_distance);
        ImageView resetBtn = filterDialog.findViewById(io.rong.imkit.R.id.iv_filter_status);
        resetBtn.setImageResource(io.rong.imkit.R.drawable.elative_province);
        ImageView onlineIcon = filterDialog.findViewById(io.rong.imkit.R.id.iv_online_toggle);
        KHRegisterBean source = useTempFilter ? tempFilter : filterBean;
        if (source == null) {
            ageSeek.setRange(18.0F, 45.0F, false);
            distSeek.setSingleValue(10.0F, false);
            onlineIcon.setTag(false);
            onlineIcon.setImageResource(io.rong.imkit.R.drawable.long_c_dispatch);
            lookingText.setText("");
            lookingLayout.setVisibility(View.GONE);
            interestsText.setText("");
            interestsLayout.setVisibility(View.GONE);
            fantasiesText.setText("");
            fantasiesLayout.setVisibility(View.GONE);
            ageText.setText(MessageFormat.format("Between {0}-{1}+",
                    Integer.valueOf((int) ageSeek.getLeftSeekBar().getValue()),
                    Integer.valueOf((int) ageSeek.getRightSeekBar().getValue())));
            distanceText.setText("Up to 100+");
            return;
        }
        ageSeek.setValues(source.getMinAge(), source.getMaxAge());
        // The distance slider runs in tens: the stored distance is divided by 10 before the cast,
        // so a stored 100 sets 10.0.
        distSeek.setSingleValue((float) (source.getDistanceMax() / 10), false);
        onlineIcon.setTag(source.getOnline_only() == 1);
        onlineIcon.setImageResource(source.getOnline_only() == 1
                ? io.rong.imkit.R.drawable.dump_decoder_fling
                : io.rong.imkit.R.drawable.long_c_dispatch);
        int sliderMaxAge = (int) ageSeek.getRightSeekBar().getValue();
        // At the slider's top age the label reads 45+.
        String maxText = sliderMaxAge == 45 ? "45+" : "" + sliderMaxAge;
        ageText.setText(MessageFormat.format("Between {0}-{1}",
                Integer.valueOf((int) ageSeek.getLeftSeekBar().getValue()), maxText));
        // The label scales the slider back up, and the cast applies before the multiply. Below 1
        // shows Up to 2, exactly 10 shows Up to 100+, and 4.7 shows Up to 40.
        float distVal = distSeek.getLeftSeekBar().getValue();
        if (distVal < 1.0F) distanceText.setText("Up to 2");
        else if (distVal == 10.0F) distanceText.setText(MessageFormat.format("Up to {0}+", (int) distVal * 10));
        else distanceText.setText(MessageFormat.format("Up to {0}", (int) distVal * 10));

        List<BQCCoverBean> lookingList = source.getIntention();
        if (lookingList == null || lookingList.size() <= 0) {
            lookingText.setText("");
            lookingLayout.setVisibility(View.GONE);
        } else {
            lookingLayout.setVisibility(View.VISIBLE);
            TextView lookingCount = filterDialog.findViewById(io.rong.imkit.R.id.tv_looks_all);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // Names are joined with commas and no trailing separator, for example A, B, C with the
            // count Total 3. The two loops below work the same way.
            while (i < lookingList.size()) {
                if (i == lookingList.size() - 1) sb.append(lookingList.get(i).getName());
                else sb.append(lookingList.get(i).getName()).append(", ");
                i++;
            }
            lookingText.setText(sb.toString());
            lookingCount.setText(MessageFormat.format("Total {0}", lookingList.size()));
        }
        List<BQCCoverBean> interestsList = source.getInterests();
        if (interestsList == null || interestsList.size() <= 0) {
            interestsText.setText("");
            interestsLayout.setVisibility(View.GONE);
        } else {
            interestsLayout.setVisibility(View.VISIBLE);
            TextView interestsCount = filterDialog.findViewById(io.rong.imkit.R.id.tv_interest_all);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < interestsList.size()) {
                if (i == interestsList.size() - 1) sb.append(interestsList.get(i).getName());
                else sb.append(interestsList.get(i).getName()).append(", ");
                i++;
            }
            interestsText.setText(sb.toString());
            interestsCount.setText(MessageFormat.format("Total {0}", interestsList.size()));
        }
        List<BQCCoverBean> fantasiesList = source.getFantasies();
        if (fantasiesList == null || fantasiesList.size() <= 0) {
            fantasiesText.setText("");
            fantasiesLayout.setVisibility(View.GONE);
        } else {
            fantasiesLayout.setVisibility(View.VISIBLE);
            TextView fantasiesCount = filterDialog.findViewById(io.rong.imkit.R.id.tv_fantasies_all);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < fantasiesList.size()) {
                if (i == fantasiesList.size() - 1) sb.append(fantasiesList.get(i).getName());
                else sb.append(fantasiesList.get(i).getName()).append(", ");
                i++;
            }
            fantasiesText.setText(sb.toString());
            fantasiesCount.setText(MessageFormat.format("Total {0}", fantasiesList.size()));
        }
        // The reset control switches to its active icon and gets a click handler only when at
        // least one selection row has text.
        if (!TextUtils.isEmpty(lookingText.getText())
                || !TextUtils.isEmpty(fantasiesText.getText())
                || !TextUtils.isEmpty(interestsText.getText())) {
            resetBtn.setImageResource(io.rong.imkit.R.drawable.dimension_failure);
            resetBtn.setTag(false);
            resetBtn.setOnClickListener(v -> resetFilter(resetBtn, v));
        }
    }

    /**
     * Clearing selections is a premium action. For non-VIP users, a tap that is not throttled
     * opens the premium page with FilterPayTips. VIP users clear both filter beans, refill the
     * dialog with defaults and reset the filter icon.
     */
    private void resetFilter(ImageView resetBtn, View ignored) {
        if (UserInfoManager.getInstance() != null && !UserInfoManager.getInstance().isVip()) {
            if (ClickThrottle.isTapThrottled()) return;
            SeduxCertificate.showPremiumPage(requireActivity(), "match/filter", 7, new FilterPayTips(this), null, "");
        } else {
            resetBtn.setImageResource(io.rong.imkit.R.drawable.elative_province);
            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "click_filter_detail_reset");
            filterBean = null;
            tempFilter = null;
            fillFilterDialog(false);
            filterButton.setImageResource(R.drawable.address_aquarius_jump);
        }
    }

    /**
     * Applies the dialog's values as a filtered load. It collects bitmasks and names from
     * filterBean, returns early when nothing changed, then clears the stack and asks for 20
     * filtered cards. Last, it records the choice in tempFilter so that loadCards can repeat it
     * for prefetches.
     */
    private void loadDiscover(int min, int max, int distance, boolean isFilter) {
        findImageButton(R.id.out_swipe_left).setVisibility(View.GONE);
        findImageButton(R.id.out_swipe_right).setVisibility(View.GONE);
        findImageView(R.id.iv_flash_chat_btn).setVisibility(View.GONE);
        List<String> lookingNames = new ArrayList<>();
        List<String> fantasyNames = new ArrayList<>();
        List<String> interestNames = new ArrayList<>();
        List<Long> lookingBits = null;
        List<Long> fantasyBits = null;
        List<Long> interestBits = null;
        int onlineOnly = 0;
        if (filterBean != null) {
            onlineOnly = filterBean.getOnline_only();
            if (filterBean.getIntention() != null && filterBean.getIntention().size() > 0) {
                List<BQCCoverBean> list = filterBean.getIntention();
                lookingBits = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    lookingBits.add(list.get(i).getBitmask());
                    lookingNames.add(list.get(i).getName());
                }
            }
            if (filterBean.getFantasies() != null && filterBean.getFantasies().size() > 0) {
                List<BQCCoverBean> list = filterBean.getFantasies();
                fantasyBits = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    fantasyBits.add(list.get(i).getBitmask());
                    fantasyNames.add(list.get(i).getName());
                }
            }
            if (filterBean.getInterests() != null && filterBean.getInterests().size() > 0) {
                List<BQCCoverBean> list = filterBean.getInterests();
                interestBits = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    interestBits.add(list.get(i).getBitmask());
                    interestNames.add(list.get(i).getName());
                }
            }
        }

        // Check for parameter changes
        if (tempFilter != null) {
            // With an applied filter but no edit copy, only the ages and the distance are
            // compared; with both, the beans' equals method decides. Example: tempFilter at 20-30
            // and 50 with the dialog still at 20-30 and 50 sends nothing.
            if (filterBean == null) {
                if (tempFilter.getMinAge() == min && tempFilter.getMaxAge() == max
                        && tempFilter.getDistanceMax() == distance) return;
            } else if (filterBean.equals(tempFilter)) {
                return;
            }
        }
        // With no filter at all, the new values are compared with the fields. After resetCards the
        // fields hold 18, 45 and 100, so applying those defaults sends nothing.
        if (tempFilter == null && filterBean == null) {
            if (minAge == min && maxAge == max && distanceMax == distance) return;
        }

        PAGView loadingView = pagLoading;
        if (loadingView != null) loadingView.play();
        // The state switches to filtered before the reply arrives, and tempFilter is set at the
        // end of this method, so a prefetch in between already uses the new filter.
        filtered = true;
        minAge = min;
        maxAge = max;
        distanceMax = distance;
        noDataLayout.setVisibility(View.GONE);
        cardAdapter.clearItems();
        swipeView.resetLayout(0);
        findFrameLayout(R.id.fl_loading_layout).setVisibility(View.VISIBLE);
        SeduxInstanceArea.get("v4/discovers", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == 30100) {
                    findFrameLayout(R.id.fl_loading_layout).setVisibility(View.GONE);
                    findView(R.id.swipe_view).setVisibility(View.VISIBLE);
                    UserInfoManager.getInstance().setVip(false);
                    showLimitDialog("match/filter");
                    resetCards();
                } else {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                findFrameLayout(R.id.fl_loading_layout).setVisibility(View.GONE);
                findView(R.id.swipe_view).setVisibility(View.VISIBLE);
                List<SeduxHelpOver> items = JsonParser.parseList(body, "items", SeduxHelpOver.class);
                preloadCovers(items);
                cardAdapter.addItems(items);
                refreshViewState(true);
                if (pagLoading != null) pagLoading.stop();
                // isFilter, passed through from the dialog's saveFilter, chooses between the two
                // filter button icons.
                if (isFilter) {
                    filterButton.setImageResource(R.drawable.address_aquarius_jump);
                } else {
                    filterButton.setImageResource(R.drawable.request_simple);
                }
                loadedSubject.onNext(true);
            }
        }, "prefetch", false,
                "age_min", min, "age_max", max,
                "distance_max", distance,
                "per", 20,
                "online_only", onlineOnly,
                "looking_for", lookingBits, "fantasies", fantasyBits, "interests", interestBits);

        // The selected names are sent as JSON arrays; without selections each array is empty.
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),
                "click_filter_detail_complete",
                "filter_type_distance", distance + "",
                "filter_type_max_age", max + "",
                "filter_type_min_age", min + "",
                "filter_type_online", (onlineOnly == 1) + "",
                "filter_type_looking_for", GsonInstrumentation.toJson(new Gson(), lookingNames),
                "filter_type_fantasies", GsonInstrumentation.toJson(new Gson(), fantasyNames),
                "filter_type_interests", GsonInstrumentation.toJson(new Gson(), interestNames));

        // Rebuilt from the applied values and filterBean's selections. fillFilterDialog(true)
        // shows it on the next open, and onCloseFilter restores filterBean from it.
        if (filterBean == null) {
            tempFilter = new KHRegisterBean(min, max, distance, onlineOnly, null, null, null, true, true, true);
        } else {
            tempFilter = new KHRegisterBean(min, max, distance, onlineOnly,
                    filterBean.getIntention(), filterBean.getFantasies(), filterBean.getInterests(),
                    filterBean.getIntentionStatus(), filterBean.getFantasiesStatus(), filterBean.getInterestsStatus());
        }
    }

    /**
     * fromButton marks a flash chat sent from the button or guide rather than from a card leaving.
     * A "matched" reply first sends a chat request message; otherwise the conversation opens
     * directly.
     */
    private void sendFlashChat(SeduxHelpOver card, boolean fromButton) {
        SeduxInstanceArea.post("v1/flashchats", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                new CustomToast(getContext(), e.getMessage(), 2).show();
            }

            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                AppState.flashChatSent = true;
                if (body.getBooleanValue("matched")) {
                    sendChatRequest(card.getId(), card, fromButton);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("comeFromMatch", fromButton);
                    if (isActivityAlive()) {
                        RouteUtils.routeToConversationActivity(getActivity(),
                                Conversation.ConversationType.PRIVATE, card.getId(), bundle);
                    }
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Failure 10404 swipes the next card right. Failure 30100 opens the premium page,
                // with the scene and type chosen by fromButton. Failure 30500 opens the payment
                // dialog. Every failure then fetches privileges, because onRightCardExit has
                // already counted a card-swipe flash chat locally.
                if (code == 10404) {
                    swipeView.swipeRight(250);
                } else if (code == 30100) {
                    dismissLoading();
                    if (isActivityAlive()) {
                        SeduxCertificate.showPremiumPage(getActivity(),
                                fromButton ? "match/flash_limit" : "match/flash_card_limit",
                                fromButton ? 1 : 6,
                                new SeduxCertificate.SeduxWorkaroundTips() {
                                    @Override
                                    public void onPaySuccess() {
                                        swipeView.setNoSwipeOutLeftTag(false);
                                        swipeView.setNoSwipeOutRightTag(false);
                                        syncPrivileges(false);
                                    }
                                }, null, card.getId());
                    }
                } else if (code == 30500) {
                    showPaymentDialog(card.isFlashchat(), card.getId());
                }
                syncPrivileges(false);
            }
        }, "id", card.getId(),
                "source", fromProfile ? "Profile_FlashChatCard" : (fromButton ? "Match" : "Match_FlashChatCard"),
                "page_action", flashClicked ? "click" : "swipe");
        // Both flags describe a single send. Their values are already in the request parameters,
        // so they are cleared right away instead of waiting for the reply.
        fromProfile = false;
        flashClicked = false;
    }

    /**
     * Sends a chat request message to the target, with the receiver's nickname in its expansion
     * and a fixed push text. Only a successful send opens the private conversation, and only if
     * the activity is still alive.
     */
    private void sendChatRequest(String targetId, SeduxHelpOver receiver, boolean fromButton) {
        List<ConversationIdentifier> list = new ArrayList<>();
        ConversationIdentifier identifier = new ConversationIdentifier(
                Conversation.ConversationType.PRIVATE, targetId);
        list.add(identifier);
        Message msg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                SeduxLogo.obtain());
        msg.setCanIncludeExpansion(true);
        HashMap<String, String> expansion = new HashMap<>();
        expansion.put("nickName", receiver.getNick_name());
        msg.setExpansion(expansion);
        RongIMClient.getInstance().sendMessage(msg, "You receive a chat request", null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("comeFromMatch", fromButton);
                        if (isActivityAlive()) {
                            RouteUtils.routeToConversationActivity(getActivity(),
                                    Conversation.ConversationType.PRIVATE, receiver.getId(), bundle);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode code) {
                    }
                });
    }

    /**
     * Stores the offer end time as premium_time and starts the offer countdown when that time is
     * still ahead of the current epoch milliseconds. premiumTimerEvent later reads the same stored
     * value to restart the countdown.
     */
    private void loadDiscount() {
        SeduxInstanceArea.get("v2/discount_info", new SeduxTouch<JSONObject>() {
            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                SeduxPickerNetworkBean discount = JsonParser.parse(body, SeduxPickerNetworkBean.class);
                AttrsFacade.resolveInstance().putValue("premium_time", discount.getResidue_time());
                long now = System.currentTimeMillis();
                if (discount.getResidue_time() > now && AppUtils.isActivityAlive(getActivity())) {
                    startPremiumTimer((int) ((AttrsFacade.resolveInstance().getLong("premium_time", 0L)
                            - System.currentTimeMillis()) / 1000));
                }
            }
        });
    }

    private void startCountdown(long endTime, SeduxDatabaseOfficialView tv) {
        if (endTime > System.currentTimeMillis()) {
            long interval = (endTime - System.currentTimeMillis()) / 1000;
            // The range length is passed where updateCountdown expects totalSeconds, so the label
            // counts down to 0 from the remaining seconds. When the range completes, privileges
            // are fetched again and the view state is re-evaluated.
            countdown = Flowable.intervalRange(0L, interval, 0L, 1L, TimeUnit.SECONDS)
                    .onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(val -> updateCountdown(tv, interval, val))
                    .doOnComplete(() -> syncAfterBoost())
                    .subscribe();
        }
    }

    /**
     * Stops the no-count countdown; showCards calls it when leaving the no-count page, and
     * onDestroy calls it at teardown.
     */
    private void cancelTimer() {
        if (countdown != null) {
            countdown.dispose();
            countdown = null;
        }
    }

    /**
     * Runs when the countdown completes. It fetches privileges with fromCountdown set, so
     * refreshViewState can bring the stack back once matches have refilled.
     */
    private void syncAfterBoost() throws Throwable {
        syncPrivileges(true);
    }

    /**
     * Opens the premium page for a limit scene, one at a time, tagged with the top card's id. The
     * view_limiter scene is shown as match_limit, and type 1 is used only for the flash card
     * limit, 6 otherwise.
     */
    private void showLimitDialog(String scene) {
        if (limitDialog == null || !limitDialog.isShowing()) {
            SeduxHelpOver card = null;
            if (swipeView.getTopCardListener() != null) {
                card = (SeduxHelpOver) swipeView.getTopCardListener().getDataObject();
            }
            dismissLoading();
            limitDialog = SeduxCertificate.showPremiumPage(getActivity(),
                    scene.equals("match/view_limiter") ? "match/match_limit" : scene,
                    "match/flash_card_limit".equals(scene) ? 1 : 6,
                    new SeduxCertificate.SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {
                            paidOnce = true;
                            swipeView.setNoSwipeOutLeftTag(false);
                            swipeView.setNoSwipeOutRightTag(false);
                            // matchCount is read before syncPrivileges because the reply arrives
                            // later and overwrites it. The cards are reloaded when matches had run
                            // out or when the limiter card opened this page.
                            boolean showMatchEmpty = SeduxExtraActivity.matchCount == 0;
                            syncPrivileges(false);
                            if (showMatchEmpty || scene.equals("match/view_limiter")) {
                                if (limitView != null) limitView.setVisibility(View.GONE);
                                resetCards();
                            }
                        }

                        // On the first call, inflates the limit overlay from its stub, makes its
                        // premium view reopen this page and its touch listener swallow touches,
                        // then fills in the message. Once the stub is inflated its parent is null
                        // and this block no longer runs.
                        @Override
                        public void showLimit(String msg) {
                            super.showLimit(msg);
                            if (limitStub.getParent() != null) {
                                if (limitView == null) {
                                    limitView = limitStub.inflate();
                                    limitView.findViewById(R.id.view_premium)
                                            .setOnClickListener(v -> onPremiumClick(v));
                                    limitView.setOnTouchListener(MatchFragment::consumeTouch);
                                } else {
                                    limitView.setVisibility(View.VISIBLE);
                                }
                                TextView tv = limitView.findViewById(R.id.tv_tip);
                                tv.setText(msg);
                            }
                        }
                    }, null, card == null ? "" : card.getId());
        }
    }

    /**
     * Shared click handler for the overlay and the adapter; only view_premium reacts, and it
     * reopens the premium page under the view_limiter scene.
     */
    private void onPremiumClick(View v) {
        if (v.getId() == R.id.view_premium) {
            dismissLoading();
            showLimitDialog("match/view_limiter");
        }
    }

    // Keeps touches from reaching the cards behind the limit overlay
    private static boolean consumeTouch(View v, MotionEvent me) {
        return true;
    }

    /**
     * Resolves the route into a plain Intent (LogisticsCenter.completion fills in the destination
     * and extras) so that the fragment's own startActivityForResult can be used and the result
     * comes back to this fragment's onActivityResult.
     */
    private void openAboutMe(View v) {
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "premium_match_runout_complete_bio");
        Postcard postcard = ARouter.getInstance().build("/me/editaboutme_activity")
                .withBoolean("comeFromMatch", true);
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(getContext(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Refreshes the four shared counters first, even when the view is gone. Then it fills the
     * no-count view and starts the countdown to refresh_match_count_time in its tv_match_no_count
     * label.
     */
    private void loadPrivilegeInfo(View noCountView) {
        SeduxInstanceArea.get("v1/privileges", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                SeduxFemaleMutedBean priv = JsonParser.parse(body, SeduxFemaleMutedBean.class);
                SeduxExtraActivity.likeCount = priv.getLike_count();
                SeduxExtraActivity.matchCount = priv.getMatch_count();
                SeduxExtraActivity.flashChatCount = priv.getFlash_chat_count();
                SeduxExtraActivity.unlockWlmCount = priv.getUnlock_wlm_count();
                if (!isActivityAlive() || noCountView == null) return;
                bindNoCountView(priv);
                startCountdown(priv.getRefresh_match_count_time(),
                        noCountView.findViewById(R.id.tv_match_no_count));
            }
        });
    }

    /**
     * Unlike loadPrivilegeInfo, this leaves the shared counters and the countdown alone and only
     * redraws the no-count view.
     */
    private void refreshPrivilegeCard() {
        SeduxInstanceArea.get("v1/privileges", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                SeduxFemaleMutedBean priv = JsonParser.parse(body, SeduxFemaleMutedBean.class);
                if (isActivityAlive() && noCountView != null) bindNoCountView(priv);
            }
        });
    }

    /**
     * When other users have liked this user, the likes row shows, and about_me_filled picks either
     * the edit button or the add button. With no likes the row hides, the edit button shows, and
     * the add button shows only when about me is not filled. Both sc_all_gone views end up hidden
     * in every branch.
     */
    private void bindNoCountView(SeduxFemaleMutedBean priv) {
        findLinearLayout(R.id.ll_right).setVisibility(View.GONE);
        noCountView.findViewById(R.id.iv_match_check_like).setOnClickListener(MatchFragment::openWlm);
        ImageView editBtn = noCountView.findViewById(R.id.iv_match_edit_btn);
        ImageView addBtn = noCountView.findViewById(R.id.iv_match_fill_in_btn);
        View allGoneView = noCountView.findViewById(R.id.sc_all_gone);
        View allTopGoneView = noCountView.findViewById(R.id.sc_all_top_gone);
        // The add button's icon depends on about_me_fill_gift.
        if (priv.isAbout_me_fill_gift()) addBtn.setImageResource(io.rong.imkit.R.drawable.divide_switch_0e);
        else addBtn.setImageResource(io.rong.imkit.R.drawable.whitebg_instrumented_translate);

        if (priv.getLike_me_count() > 0) {
            noCountView.findViewById(R.id.ll_match_wlm_count).setVisibility(View.VISIBLE);
            allGoneView.setVisibility(View.GONE);
            allTopGoneView.setVisibility(View.GONE);
            if (priv.isAbout_me_filled()) {
                editBtn.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.GONE);
            } else {
                editBtn.setVisibility(View.GONE);
                addBtn.setVisibility(View.VISIBLE);
            }
        } else {
            noCountView.findViewById(R.id.ll_match_wlm_count).setVisibility(View.GONE);
            if (priv.isAbout_me_filled()) {
                editBtn.setVisibility(View.VISIBLE);
                allGoneView.setVisibility(View.GONE);
                allTopGoneView.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
            } else {
                allGoneView.setVisibility(View.GONE);
                allTopGoneView.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.VISIBLE);
            }
        }
        addBtn.setOnClickListener(this::openAboutMe);
        editBtn.setOnClickListener(MatchFragment::openEditData);
        ((TextView) noCountView.findViewById(R.id.tv_match_like_count))
                .setText(priv.getLike_me_count() + " people already liked you!");
        noCountView.findViewById(R.id.tv_match_no_count).setVisibility(View.VISIBLE);
    }

    /**
     * Sets the swipe locks for a new top card. On a regular card, left locks for a non-VIP user
     * with no matches left. Right locks for anyone with no matches left, or for a non-VIP user
     * with no likes left.
     */
    private void updateSwipeRules(SeduxHelpOver card) {
        if (!card.isFlashchat()) {
            if (SeduxExtraActivity.matchCount <= 0 && !UserInfoManager.getInstance().isVip()) {
                swipeView.setNoSwipeOutLeftTag(true);
            } else {
                swipeView.setNoSwipeOutLeftTag(false);
            }
            if (SeduxExtraActivity.matchCount <= 0 || (SeduxExtraActivity.likeCount <= 0 && !UserInfoManager.getInstance().isVip())) {
                swipeView.setNoSwipeOutRightTag(true);
            } else {
                swipeView.setNoSwipeOutRightTag(false);
            }
        }
        // A flash card keeps the previous locks and then locks right when flash chats are used up
        // or either first-use flag is still set; onSwipeBlocked then shows the guide or a limit.
        if (SeduxExtraActivity.flashChatCount <= 0 && card.isFlashchat()) {
            swipeView.setNoSwipeOutRightTag(true);
        }
        if (card.isFlashchat()) {
            // The condition comes down to first_flash_chat or first_flash_chat_consume being true.
            if (AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true)
                    || (!AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true)
                    && AttrsFacade.resolveInstance().getBoolean("first_flash_chat_consume", true))) {
                swipeView.setNoSwipeOutRightTag(true);
            }
        }
    }

    /**
     * Finds the views and registers this fragment as the stack's fling, data-set and click
     * listener. The progress bar's maximum starts at the current matchCount until
     * updateConfigCount replaces it.
     */
    private void initView() {
        swipeView = (SwipeFlingAdapterView) findView(R.id.swipe_view);
        if (swipeView != null) {
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(this);
            swipeView.setOnDataSetListener(this);
            swipeView.setOnItemClickListener(this);
            cardAdapter = new MatchListAdapter(getActivity(), v -> onPremiumClick(v));
            swipeView.setAdapter(cardAdapter);
        }
        noDataLayout = (LinearLayout) findView(R.id.ll_match_no_data_layout);
        progressBar = (SeduxResendRevolve) findView(R.id.cm_match_progress_bar);
        int initCount = SeduxExtraActivity.matchCount;
        if (initCount != 0) progressBar.setMaxProgress(initCount);
        if (oldVip || !UserInfoManager.getInstance().isVip()) {
            if (UserInfoManager.getInstance().isAuditUser()) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
        timerLayout = (RelativeLayout) findView(R.id.ll_match_timer);
        pickFeatureBtn = (TextView) findView(R.id.tv_pick_featrue_btn);
        noCountStub = (ViewStub) findView(R.id.vs_match_no_count);
        timerText = (TextView) findView(R.id.tv_match_timer);
        emptyLabel = findTextView(io.rong.imkit.R.id.id_label);
        emptyContent = findTextView(R.id.tv_content);
        filterButton = findImageView(R.id.iv_filter_btn);
        limitStub = (ViewStub) findView(R.id.vs_match_limit);
        emptyIcon = findImageView(io.rong.imkit.R.id.id_icon);
        // The top bar spacer is sized to the screen width and the status bar height.
        ViewGroup.LayoutParams params = findView(R.id.view_top_bar).getLayoutParams();
        params.width = AppUtils.getScreenWidth();
        params.height = AppUtils.getStatusBarHeight();
        findView(R.id.view_top_bar).setLayoutParams(params);
        findTextView(R.id.tv_match_bone).setTypeface(AppUtils.getBeaTypeface(getActivity()));
        // The swipe buttons start with transparent images, and onScroll fades them in while a card
        // is dragged.
        findImageButton(R.id.out_swipe_left).setImageAlpha(0);
        findImageButton(R.id.out_swipe_right).setImageAlpha(0);
        // These PAG views are looked up in the activity's layout, not in this fragment's view.
        pagBoost = getActivity().findViewById(R.id.pv_boost_top);
        pagBoost.setRepeatCount(0);
        pagBoost.setPath("assets://bea_time.pag");
        pagLoading = getActivity().findViewById(R.id.iv_loading_gif);
        pagLoading.setPath("assets://match_load.pag");
        pagLoading.setRepeatCount(5);
        pagLoading.play();
        pagTimer = getActivity().findViewById(R.id.iv_top_timer);
        pagTimer.setPath("assets://match_timer.pag");
        pagTimer.setRepeatCount(0);
        pagTimer.play();
        bindClicks();
    }

    private void bindClicks() {
        findImageView(R.id.si_match_top_avatar).setOnClickListener(view -> ARouter.getInstance().build("/me/profile_activity").navigation());
        // Throttled. VIP users and users with any match left swipe left. Anyone else has the limit
        // logged, the match_limit page opened and the left side locked.
        findImageButton(R.id.out_swipe_left).setOnClickListener(v -> {
            if (ClickThrottle.isTapThrottled()) return;
            if (UserInfoManager.getInstance().isVip() || SeduxExtraActivity.matchCount > 0) {
                swipeView.setNoSwipeOutLeftTag(false);
                swipeView.swipeLeft(250);
                return;
            }
            SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "match/match_limit", "ts", System.currentTimeMillis());
            showLimitDialog("match/match_limit");
            swipeView.setNoSwipeOutLeftTag(true);
        });
        // Right needs likes and matches both above 0 unless the user is VIP. Otherwise the scene
        // is match_limit when matches are out and like_limit when only likes are out.
        findImageButton(R.id.out_swipe_right).setOnClickListener(v -> {
            if (ClickThrottle.isTapThrottled()) return;
            if ((UserInfoManager.getInstance().isVip() || SeduxExtraActivity.likeCount > 0)
                    && (UserInfoManager.getInstance().isVip() || SeduxExtraActivity.matchCount > 0)) {
                swipeView.setNoSwipeOutRightTag(false);
                swipeView.swipeRight(250);
                return;
            }
            String event = SeduxExtraActivity.matchCount <= 0 ? "match/match_limit" : "match/like_limit";
            SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", event, "ts", System.currentTimeMillis());
            showLimitDialog(SeduxExtraActivity.matchCount > 0 ? "match/like_limit" : "match/match_limit");
            swipeView.setNoSwipeOutRightTag(true);
        });
        // Sends a flash chat for the top card without swiping. On first use with flash chats left,
        // it shows the guide, clears first_flash_chat and sends only on confirm.
        findImageView(R.id.iv_flash_chat_btn).setOnClickListener(view -> {
            if (ClickThrottle.isPressThrottled()) return;
            if (swipeView.getTopCardListener() == null) return;
            SeduxHelpOver card = (SeduxHelpOver) swipeView.getTopCardListener().getDataObject();
            if (AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true)
                    && SeduxExtraActivity.flashChatCount > 0) {
                AttrsFacade.resolveInstance().putBoolean("first_flash_chat", false);
                dismissLoading();
                SeduxCertificate.showFastDialog(getActivity(), false, new SeduxCertificate.SeduxBeadialogFast() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        if (card != null) sendFlashChat(card, true);
                    }
                });
            } else {
                if (card != null) sendFlashChat(card, true);
            }
        });
        pickFeatureBtn.setOnClickListener(view -> sendPremiumEvent(view));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshCycleViewEvent(CycleViewEvent event) {
        refreshVipState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSexEvent(ChangeSexEvent event) {
        resetCards();
    }

    @Subscribe
    public void freshCacheEvent(FreshCacheEvent event) {
        refreshMe();
    }

    /**
     * Redraws only while the no-count page is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshMeFragment(FreshMeEvent event) {
        if (noCountView != null && noCountView.getVisibility() == View.VISIBLE) {
            refreshPrivilegeCard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkNotifyDialogEvent(CheckNotifyEvent event) {
        notifyPendingPush();
    }

    /**
     * Handles a flash card used from another screen. First use with chats left shows the guide and
     * clears first_flash_chat; a first consume shows the other guide variant and clears both
     * flags; otherwise it goes straight on. Cancel swipes left. Confirm checks handleFlashCharge,
     * then swipes right, and that swipe sends the flash chat through onRightCardExit.
     */
    @Subscribe
    public void useFlashChatEvent(CardInfo cardInfo) {
        if (AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true)
                && SeduxExtraActivity.flashChatCount > 0) {
            AttrsFacade.resolveInstance().putBoolean("first_flash_chat", false);
            dismissLoading();
            SeduxCertificate.showFastDialog(getActivity(), false, new SeduxCertificate.SeduxBeadialogFast() {
                @Override
                public void onCancel() {
                    swipeView.setNoSwipeOutRightTag(false);
                    swipeView.swipeLeft(250);
                }

                @Override
                public void onConfirm() {
                    swipeView.setNoSwipeOutRightTag(false);
                    flashClicked = true;
                    if (handleFlashCharge(cardInfo)) return;
                    swipeView.swipeRight(250);
                }
            });
        } else if (AttrsFacade.resolveInstance().getBoolean("first_flash_chat_consume", true)
                && SeduxExtraActivity.flashChatCount > 0) {
            AttrsFacade.resolveInstance().putBoolean("first_flash_chat_consume", false);
            AttrsFacade.resolveInstance().putBoolean("first_flash_chat", false);
            SeduxCertificate.showFastDialog(getActivity(), true, new SeduxCertificate.SeduxBeadialogFast() {
                @Override
                public void onCancel() {
                    swipeView.setNoSwipeOutRightTag(false);
                    swipeView.swipeLeft(250);
                }

                @Override
                public void onConfirm() {
                    if (handleFlashCharge(cardInfo)) return;
                    swipeView.setNoSwipeOutRightTag(false);
                    flashClicked = true;
                    swipeView.swipeRight(250);
                }
            });
        } else {
            flashClicked = true;
            if (handleFlashCharge(cardInfo)) return;
            swipeView.swipeRight(250);
        }
    }

    /**
     * Swipes that come from other screens set skipSwipe first, so the exit updates the counters
     * but sends no request. Direction 1 swipes right and any other value swipes left.
     */
    @Subscribe
    public void swipeLeftEvent(SwipeLeftEvent event) {
        skipSwipe = true;
        if (event.getDirection() == 1) {
            swipeView.swipeRight(250);
        } else {
            swipeView.swipeLeft(250);
        }
    }

    /**
     * Same as swipeLeftEvent after an 800 ms delay. The left variant also logs and shows the
     * location notice after the swipe when the event asks for it.
     */
    @Subscribe
    public void swipeLeftDelayEvent(SwipeLeftDelayEvent event) {
        skipSwipe = true;
        if (event.getDirection() == 1) {
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeView != null) swipeView.swipeRight(250);
                }
            }, 800L);
        } else {
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeView != null) swipeView.swipeLeft(250);
                    if (event.isCheckLocation()) {
                        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),
                                "notice_show", "notice_scene", "Match",
                                "notice_source", getResources().getString(org.libpag.R.string.app_name) + " nerby授权通知",
                                "notice_type", "在线Push");
                        showLocationNotice();
                    }
                }
            }, 800L);
        }
    }

    /**
     * Closes the filter dialog when OpenConversationsEvent arrives.
     */
    @Subscribe
    public void chooseWLMEvent(OpenConversationsEvent event) {
        if (filterDialog != null && filterDialog.isShowing() && isActivityAlive()) {
            filterDialog.dismiss();
        }
    }

    /**
     * Swipes right without setting skipSwipe, so the exit sends the usual request; fromProfile
     * changes the source of a resulting flash chat.
     */
    @Subscribe
    public void swipeEvent(FeatureSelectEvent event) {
        fromProfile = event.isFromProfile();
        swipeView.swipeRight(250);
    }

    /**
     * Reloads and stores the user record. Only after this reply is the filter button wired, so the
     * filter cannot be opened before the first v1/me reply. VIP users also get both sides
     * unlocked, and audit users have the progress bar hidden.
     */
    private void refreshMe() {
        SeduxInstanceArea.get("v1/me", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject body, String msg) {
                super.onSuccess(body, msg);
                UserInfoManager.getInstance().setUser(body);
                sexuality = body.getString("sexuality");
                filterButton.setOnClickListener(this::onFilterClick);
                if (UserInfoManager.getInstance().isVip()) {
                    swipeView.setNoSwipeOutRightTag(false);
                    swipeView.setNoSwipeOutLeftTag(false);
                }
                if (UserInfoManager.getInstance().isAuditUser()) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            private void onFilterClick(View v) {
                Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "click_filter");
                showFilterDialog(false);
            }
        });
    }

    /**
     * Show restarts the offer countdown from the stored premium_time when that time is still
     * ahead; hide just hides the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void premiumTimerEvent(PremiumTimerEvent event) {
        if (event.isShow()) {
            if (AttrsFacade.resolveInstance().getLong("premium_time", 0L) > System.currentTimeMillis()) {
                startPremiumTimer((int) ((AttrsFacade.resolveInstance().getLong("premium_time", 0L)
                        - System.currentTimeMillis()) / 1000));
            }
        } else {
            timerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the boost config again and posts any held notification.
     */
    @Subscribe
    public void boostEvent(BoostEvent event) {
        loadBoostConfig();
        notifyPendingPush();
    }

    /**
     * Opens the private conversation for the event's user with comeFromMatch set to false, if the
     * activity is still alive.
     */
    @Subscribe
    public void goToChatEvent(GoToChatEvent event) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("comeFromMatch", false);
        if (isActivityAlive()) {
            RouteUtils.routeToConversationActivity(getActivity(),
                    Conversation.ConversationType.PRIVATE, event.getUserId(), bundle);
        }
    }

    /**
     * Counts a pass. matchCount drops for regular cards only while it is not negative, so it can
     * go from 0 to -1 but no lower; flash and pick-features cards cost nothing. Example:
     * configCount 20 and matchCount 5 leave 4 and progress 16. After that, the left lock, the pass
     * request and refreshViewState follow.
     */
    @Override
    public void onLeftCardExit(Object cardData) {
        SeduxHelpOver card = (SeduxHelpOver) cardData;
        if (!card.getId().equals("pick-features")
                && SeduxExtraActivity.matchCount >= 0 && !card.isFlashchat()) {
            SeduxExtraActivity.matchCount--;
        }
        if (SeduxExtraActivity.matchCount <= 0 && !UserInfoManager.getInstance().isVip()) {
            swipeView.setNoSwipeOutLeftTag(true);
        }
        dismissLoading();
        findImageButton(R.id.out_swipe_left).setImageAlpha(0);
        if (progressBar != null) {
            progressBar.setProgress(configCount - SeduxExtraActivity.matchCount, true);
        }
        if (!card.getId().equals("pick-features") && !skipSwipe) {
            sendPassing(card);
        }
        skipSwipe = false;
        if (isAdded()) refreshViewState(false);
    }

    /**
     * Right exits spend matchCount and likeCount on regular cards and flashChatCount on flash
     * cards, each stopping at -1 by the same rule as onLeftCardExit. The request is a flash chat
     * for flash cards and a follow otherwise, and skipSwipe suppresses it.
     */
    @Override
    public void onRightCardExit(Object cardData) {
        SeduxHelpOver card = (SeduxHelpOver) cardData;
        if (!card.getId().equals("pick-features")) {
            if (SeduxExtraActivity.matchCount >= 0 && !card.isFlashchat()) {
                SeduxExtraActivity.matchCount--;
            }
            if (SeduxExtraActivity.likeCount >= 0 && !card.isFlashchat()) {
                SeduxExtraActivity.likeCount--;
            }
            if (card.isFlashchat() && SeduxExtraActivity.flashChatCount >= 0) {
                SeduxExtraActivity.flashChatCount--;
            }
        }
        if (progressBar != null) {
            progressBar.setProgress(configCount - SeduxExtraActivity.matchCount, true);
        }
        dismissLoading();
        findImageButton(R.id.out_swipe_right).setImageAlpha(0);
        if (!card.getId().equals("pick-features") && !skipSwipe) {
            if (card.isFlashchat()) {
                sendFlashChat(card, false);
            } else {
                sendFollow(card);
            }
        }
        skipSwipe = false;
        if (isAdded()) refreshViewState(false);
    }

    /**
     * On a card with a photo gallery, a tap inside the detail area opens the preview at the
     * current photo with a shared-element transition. A tap on the right half moves to the next
     * photo and a tap on the left half to the previous one, and the card shakes at either end.
     */
    @Override
    public void onItemClicked(MotionEvent event, View view, Object cardData) {
        SeduxGallerySized gallery = swipeView.getSelectedView().findViewById(R.id.mListView);
        RelativeLayout detailLayout = swipeView.getSelectedView().findViewById(R.id.rl_match_detail_layout);
        SeduxHelpOver card = (SeduxHelpOver) cardData;

        if (gallery != null && gallery.getAdapter() != null) {
            int total = gallery.getAdapter().getCount();
            int position = gallery.getCurrentItem();
            // The height test uses the card-relative y, while the half test uses raw screen x.
            // Example: on a 1080-wide screen halfWidth is 540, so a tap at rawX 700 goes forward.
            int halfWidth = AppUtils.getScreenWidth() / 2;
            if (event.getY() >= detailLayout.getTop() && event.getY() <= detailLayout.getBottom()) {
                if ("pick-features".equals(card.getId())) return;
                Intent intent = new Intent(getActivity(), SeduxPreviewActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("uid", card.getId());
                intent.putExtra("data", JSON.toJSONString(cardData));
                intent.putExtra("comeFromMatch", true);
                intent.putExtra("comeType", 3);
                SeduxLocationRadius galleryAdapter = (SeduxLocationRadius) ((SeduxGallerySized) swipeView.getSelectedView()
                        .findViewById(R.id.mListView)).getAdapter();
                Bundle opts = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        galleryAdapter.getCurrentView(), "testImg").toBundle();
                startActivity(intent, opts);
            } else if (event.getRawX() >= halfWidth) {
                // At the last photo the card shakes instead of advancing; with 3 photos that
                // happens at position 2.
                if (position >= total - 1) shakeView(view, 1.0F);
                else gallery.setCurrentItem(gallery.getCurrentItem() + 1, false);
            } else {
                int prev = gallery.getCurrentItem() - 1;
                if (prev == -1) shakeView(view, -1.0F);
                else gallery.setCurrentItem(prev, false);
            }
        } else {
            // Without a gallery only flash cards react, and only to taps inside the detail area
            // while the video overlay exists and the card is not a placeholder.
            if (card.isFlashchat()) {
                View overlay = swipeView.getSelectedView().findViewById(R.id.iv_match_video_holder_1);
                if (overlay == null) return;
                if (event.getY() < detailLayout.getTop() || event.getY() > detailLayout.getBottom()) return;
                if (!isNotLimitedCard(card.getId())) return;
                Intent intent = new Intent(getActivity(), SeduxPreviewActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("uid", card.getId());
                intent.putExtra("data", JSON.toJSONString(cardData));
                intent.putExtra("comeFromMatch", true);
                intent.putExtra("comeType", 3);
                Bundle opts = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        overlay, "testImg").toBundle();
                startActivity(intent, opts);
            }
        }
    }

    /**
     * A card at rest (rotation and dx both 0) resumes image loading, and any drag pauses it. The
     * out button and the card stamp on the drag side get alpha |dx| * 255 and scale rotation * 0.2
     * + 1. Example: dx 0.4 gives alpha 102, and rotation 0.5 gives scale 1.1.
     */
    @Override
    public void onScroll(float rotation, float dx, Object cardData) {
        if (dx < 0.0F) swipeDirection = -1;
        else if (dx > 0.0F) swipeDirection = 1;
        if (isActivityAlive()) {
            if (rotation == 0.0F && dx == 0.0F) ImageLoader2.resumeRequests(getActivity());
            else if (!ImageLoader2.isRequestPaused(getActivity())) ImageLoader2.pauseRequests(getActivity());
        }
        View selectedView = swipeView.getSelectedView();
        if (selectedView == null) return;
        ImageView swipeRight = selectedView.findViewById(R.id.swipeRight);
        ImageView swipeLeft = selectedView.findViewById(R.id.swipeLeft);
        if (swipeLeft == null || swipeRight == null) return;

        if (dx == 0.0F) {
            findImageButton(R.id.out_swipe_right).setImageAlpha(0);
            findImageButton(R.id.out_swipe_left).setImageAlpha(0);
            swipeRight.setScaleY(1.0F);
            swipeLeft.setScaleY(1.0F);
            swipeRight.setScaleX(1.0F);
            swipeLeft.setScaleX(1.0F);
            swipeLeft.setImageAlpha(0);
            swipeRight.setImageAlpha(0);
        } else if (dx > 0.0F) {
            int alpha = dx > 0.0F ? (int) (Math.abs(dx) * 255.0F) : 0;
            findImageButton(R.id.out_swipe_right).setImageAlpha(alpha);
            alpha = dx > 0.0F ? (int) (Math.abs(dx) * 255.0F) : 0;
            swipeRight.setImageAlpha(alpha);
            float scale = rotation * 0.2F + 1.0F;
            swipeRight.setScaleX(scale);
            swipeRight.setScaleY(scale);
        } else {
            int alpha = dx < 0.0F ? (int) (Math.abs(dx) * 255.0F) : 0;
            findImageButton(R.id.out_swipe_left).setImageAlpha(alpha);
            alpha = dx < 0.0F ? (int) (Math.abs(dx) * 255.0F) : 0;
            swipeLeft.setImageAlpha(alpha);
            float scale = rotation * 0.2F + 1.0F;
            swipeLeft.setScaleX(scale);
            swipeLeft.setScaleY(scale);
        }
    }

    /**
     * Called when a locked side refuses a swipe. A right swipe on a flash card shows the guide
     * when chats remain and a first-use flag is set. With no chats left, VIP users get the payment
     * dialog and others the flash limit page. A right swipe on a regular card returns if the user
     * is VIP or both counters are positive; otherwise it logs and shows the like or match limit.
     */
    @Override
    public void onSwipeBlocked(Object cardData) {
        if (swipeDirection > 0) {
            if (cardData == null) return;
            SeduxHelpOver card = (SeduxHelpOver) cardData;
            if (card.isFlashchat()) {
                if (SeduxExtraActivity.flashChatCount > 0) {
                    if (AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true)
                            || (!AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true)
                            && AttrsFacade.resolveInstance().getBoolean("first_flash_chat_consume", true))) {
                        showFlashGuide();
                    }
                } else if (UserInfoManager.getInstance().isVip()) {
                    showPaymentDialog(card.isFlashchat(), card.getId());
                } else {
                    dismissLoading();
                    showLimitDialog("match/flash_card_limit");
                }
            } else if ((UserInfoManager.getInstance().isVip() || SeduxExtraActivity.likeCount > 0)
                    && (UserInfoManager.getInstance().isVip() || SeduxExtraActivity.matchCount > 0)) {
                return;
            } else {
                String event = SeduxExtraActivity.matchCount <= 0 ? "match/match_limit" : "match/like_limit";
                SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", event, "ts", System.currentTimeMillis());
                dismissLoading();
                showLimitDialog(SeduxExtraActivity.matchCount > 0 ? "match/like_limit" : "match/match_limit");
            }
        } else if (!UserInfoManager.getInstance().isVip() && SeduxExtraActivity.matchCount <= 0) {
            SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "match/match_limit", "ts", System.currentTimeMillis());
            dismissLoading();
            showLimitDialog("match/match_limit");
        }
    }

    /**
     * Item 0 of the adapter is the card that has just left the top of the stack.
     */
    @Override
    public void removeFirstCard() {
        cardAdapter.removeItem(0);
    }

    /**
     * Releases the video of a card view leaving the stack. suspend frees the player, the listeners
     * are cleared so late callbacks cannot touch the removed cover, and the video container is
     * emptied.
     */
    @Override
    public void onCardViewRemoved(View view) {
        if (view == null) return;
        VideoView videoView = view.findViewById(R.id.vv_match_player);
        FrameLayout container = view.findViewById(R.id.cv_match_video);
        if (videoView == null || container == null) return;
        videoView.suspend();
        videoView.setOnErrorListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnCompletionListener(null);
        container.removeAllViews();
    }

    /**
     * Unregisters from EventBus and disposes all three interval subscriptions so none keeps
     * ticking into a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        if (premiumTimer != null) {
            premiumTimer.dispose();
            premiumTimer = null;
        }
        if (boostTimer != null) {
            boostTimer.dispose();
            boostTimer = null;
        }
        cancelTimer();
    }

    /**
     * Saves the top card's video position and pauses the video; onResume seeks back to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeView == null || swipeView.getSelectedView() == null) return;
        if (swipeView.getSelectedView().findViewById(R.id.vv_match_player) != null) {
            VideoView videoView = swipeView.getSelectedView().findViewById(R.id.vv_match_player);
            if (videoView == null) return;
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * Result codes are checked before requestCode, so 103 and 107 act whichever screen returned
     * them. Result 103 with giftTag adds giftCount swipes: updateConfigCount raises the maximum,
     * matchCount grows by the same amount, and the progress is set from both. Result 107 reloads
     * plain or filtered cards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 103) {
            if (data.getBooleanExtra("giftTag", false)) {
                EventBusHelper.getInstance().post(new GiftEvent());
                giftCount = data.getIntExtra("giftCount", 10);
                updateConfigCount(true);
                SeduxExtraActivity.matchCount += giftCount;
                progressBar.setProgress(configCount - SeduxExtraActivity.matchCount, false);
            }
            refreshViewState(false);
        } else if (resultCode == 107) {
            if (pagLoading != null) pagLoading.play();
            findFrameLayout(R.id.fl_loading_layout).setVisibility(View.VISIBLE);
            findView(R.id.swipe_view).setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            loadCards(false);
        } else if (resultCode == -1 && requestCode == 101) {
            fillFilterDialog(false);
        } else if (resultCode == -1 && requestCode == 102) {
            if (data == null || data.getExtras() == null) {
                showProfilePrompt();
            } else {
                boolean showFilter = data.getExtras().getInt("showFilter") == 1;
                if (showFilter) showFilterDialog(true);
                else showProfilePrompt();
            }
        }
    }

    /**
     * Every resume checks again for the first VIP switch and reloads the user. The video resumes
     * only while tab 0 is current, and the offer bar hides for VIP users or once the stored offer
     * time has passed.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshVipState();
        refreshMe();
        if (SeduxExtraActivity.currentTabIndex == 0) {
            if (swipeView != null && swipeView.getSelectedView() != null
                    && swipeView.getSelectedView().findViewById(R.id.vv_match_player) != null) {
                VideoView videoView = swipeView.getSelectedView().findViewById(R.id.vv_match_player);
                if (videoView != null) {
                    videoView.seekTo(videoPosition);
                    videoView.start();
                }
            }
        }
        if (timerLayout != null && (UserInfoManager.getInstance().isVip()
                || AttrsFacade.resolveInstance().getLong("premium_time", 0L) < System.currentTimeMillis())) {
            timerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens here, earlier than initView in onFirstResume sets swipeView and the
        // adapter that most handlers use.
        EventBusHelper.getInstance().register(this);
        pagEmpty = view.findViewById(R.id.pag_match_empty);
        pagEmpty.setPath("assets://crush_heart.pag");
        pagEmpty.setRepeatCount(-1);
        pagEmpty.play();
        pagEmptyFilter = view.findViewById(R.id.pag_match_empty_filter);
        pagEmptyFilter.setPath("assets://match_nodata_filter.pag");
        pagEmptyFilter.setRepeatCount(-1);
        pagEmptyFilter.play();
    }

    /**
     * DATA writes the original downloaded bytes to disk, so covers prefetched by preloadCovers can
     * be decoded later at whatever size the card needs.
     */
    private void initGlide() {
        glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
    }
}
