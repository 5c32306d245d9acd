/*
 * Shows the conversation list using the IM kit's adapter and view model. Around the list it adds
 * three things: a header row that cycles through follower avatars with chained view animations, a
 * banner asking the user to turn on notifications, and a limited-time premium countdown.
 * onViewCreated registers the fragment on the event bus, runs initView to wire the list, footer,
 * header views and view-model observers, and then fetches the discount deadline. Event-bus
 * handlers run on the main thread and refill the header, show the banner, reload one conversation
 * or restart the countdown. onDestroy unregisters, disposes the countdown and drops the
 * animations, which also stops the avatar cycle.
 */
package conversation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.bean.YKCertificateSquareBean;
import com.norrero.moon.me.event.CChangeHolders;
import com.norrero.moon.me.event.HBChoosesex;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxPickerNetworkBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.conversationlist.model.SeduxSubmitDivideBean;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.HGQEdaefHeplcenter;
import events.NotifyEvent;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imkit.widget.refresh.listener.OnLoadMoreListener;
import io.rong.imkit.widget.refresh.listener.OnRefreshListener;
import io.rong.imkit.widget.refresh.wrapper.RongRefreshHeader;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.attrs.RechargeEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGView;

import navigation.MeetMoreEvent;
import navigation.OpenConversationsEvent;

import events.PremiumTimerEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import user.EventBusHelper;
import user.UserInfoManager;

import app.util.Analytics;
import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.JsonParser;
import app.util.NotificationChecker;

import org.greenrobot.eventbus.Subscribe;
/**
 * Serves as the adapter's item click listener. The adapter is built in the constructor, so it
 * exists before any view does, while every view reference stays null until initView runs.
 */
public class ConversationListFragment extends SeduxBlueFragment implements BaseAdapter.OnItemClickListener {
    /**
     * Tag for kit log calls, taken from the simple name of the kit's class of the same name.
     */
    private final String logTag = io.rong.imkit.conversationlist.ConversationListFragment.class.getSimpleName();
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected ConversationListAdapter adapter;
    protected ConversationListViewModel viewModel;
    protected View noticeContainer;
    protected ImageView noticeIcon;
    protected TextView noticeText;
    /**
     * Wait in milliseconds before a notice change is shown while the notice bar is hidden; see
     * subscribeUi.
     */
    protected final long delayMillis = 4000;
    /**
     * Bound to the main looper so that delayed notice updates touch views on the UI thread.
     */
    protected Handler handler;
    TextView timeText;
    TextView contentText;
    SeduxEllipsizeKissView imageView;
    SeduxEllipsizeKissView smallImageView;
    /**
     * Position in the follower list of the avatar in the large header image; the stroke
     * animation's end callback advances it and wraps it to zero.
     */
    int currentIndex;
    /**
     * Followers for the header row, replaced as a whole on each successful fetch in update.
     */
    List<YKCertificateSquareBean> conversationSquares = new ArrayList<>();
    /**
     * Avatar currently in imageView; when the drag animation ends it is copied into
     * smallImageView, so the small image trails the large one by one step.
     */
    String avatarUrl = "";
    /**
     * Inflated in initRefreshView, but added to the adapter only while the follower list is
     * non-empty.
     */
    View headerView;
    RelativeLayout avatarLayout;
    ConstraintLayout itemLayout;
    /**
     * The three header animations form a loop: drag, then stroke on imageView, then bottom on
     * smallImageView together with drag again. onDestroy nulls them, and each step checks for null
     * before starting the next, so the loop ends there.
     */
    private Animation dragAnim;
    private Animation strokeAnim;
    private Animation bottomAnim;
    View arrowView;
    TextView meetMoreText;

    private RelativeLayout timerLayout;
    private TextView timerText;
    private PAGView timerAnimView;
    // 用于管理倒计时的生命周期
    private Disposable timerDisposable;

    /**
     * onResolveAdapter also assigns the field itself, so the assignment here stores the same
     * instance.
     */
    public ConversationListFragment() {
        handler = new Handler(Looper.getMainLooper());
        adapter = onResolveAdapter();
    }


    @Override
    protected int getContentView() {
        return R.layout.sedux_event_myself_fragment;
    }

    /**
     * Order matters here: arrowView is inflated before initRefreshView, which reuses it as the
     * empty view, and subscribeUi runs last so its observers find the adapter and refresh layout
     * already set up.
     */
    private void initView(View view) {
        // Stretches the top spacer to full screen width and status bar height so the content
        // starts below the status bar.
        ViewGroup.LayoutParams layoutParams = findView(R.id.view_top_bar).getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth();
        layoutParams.height = AppUtils.getStatusBarHeight();
        findView(R.id.view_top_bar).setLayoutParams(layoutParams);
        if (AppUtils.isFlavorAa()){
            findTextView(R.id.tv_msg_chat).setTypeface(AppUtils.getBeaTypeface(getActivity()));
        }
        // Without an initialized IM kit the method stops here, leaving recyclerView,
        // refreshLayout, the timer views and viewModel null; the null checks on viewModel
        // elsewhere cover this case.
        if (!IMCenter.getInstance().isInitialized()) {
            RLog.e(logTag, "Please init SDK first!");
            return;
        }

        recyclerView = view.findViewById(R.id.rc_conversation_list);
        refreshLayout = view.findViewById(R.id.rc_refresh);
        adapter.setItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        noticeContainer = view.findViewById(R.id.rc_conversationlist_notice_container);
        noticeText = view.findViewById(R.id.rc_conversationlist_notice_tv);
        noticeIcon = view.findViewById(R.id.rc_conversationlist_notice_icon_iv);
        timerLayout = (RelativeLayout) findView(R.id.ll_msg_timer);
        timerText = (TextView) findView(R.id.tv_msg_timer);
        timerAnimView = view.findViewById(R.id.iv_top_timer);
        // Plays the timer animation from assets; with a repeat count of zero the PAG view loops it
        // without end.
        timerAnimView.setPath("assets://match_timer.pag");
        timerAnimView.setRepeatCount(0);
        timerAnimView.play();
        // Empty-list view whose button posts MeetMoreEvent on the event bus.
        arrowView = View.inflate(getContext(), R.layout.sedux_package_arrow_view, null);
        meetMoreText = arrowView.findViewById(R.id.tv_meet_more_people);
        meetMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new MeetMoreEvent());
            }
        });
        adapter.setEmptyView(arrowView);
        initRefreshView();

        subscribeUi();
    }

    /**
     * Refetches the follower list whenever a CChangeHolders event arrives and hands it to
     * bindSquareList on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(CChangeHolders event){
        SeduxInstanceArea.get("v1/im/followers", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject jsonObject, String s) {
                super.onSuccess(jsonObject, s);
                conversationSquares.clear();
                conversationSquares = JsonParser.parseList(jsonObject, "items", YKCertificateSquareBean.class);
                // The reply can land after the fragment is detached or its activity is finishing,
                // so views are touched only while both are alive. A missing wlm_timestamp becomes
                // an empty string, which makes bindSquareList skip the time label.
                if (getContext() != null && isAdded() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    bindSquareList(conversationSquares, jsonObject.getString("wlm_timestamp")!=null?jsonObject.getString("wlm_timestamp"):"");
                }
            }
        });
    }

    /**
     * Fills the header row from the list. A null or empty list removes the header, one entry is
     * shown without motion, and two or more start an endless animation cycle. The parameter
     * shadows the field, so the listeners set here capture this call's list; setting them again on
     * the next call replaces the earlier ones.
     */
    private void bindSquareList(List<YKCertificateSquareBean> conversationSquares, String wlm_timestamp) {
        // Stops any cycle left from a previous call before new data and listeners go in.
        if (imageView != null) imageView.clearAnimation();
        if (smallImageView != null) smallImageView.clearAnimation();
        if (timeText != null && !TextUtils.isEmpty(wlm_timestamp)) {
            // The timestamp is in seconds and is scaled to milliseconds before formatting, e.g.
            // 1200 becomes 1200000.
            timeText.setText(RongDateUtils.getConversationListFormatDate(Long.parseLong(wlm_timestamp) * 1000, getContext()));
        }
        if (conversationSquares == null || conversationSquares.size() == 0) {
            adapter.removeHeaderView();
        } else {
            // The header is added only once; later calls with data only refresh its contents.
            if (null != adapter && adapter.getHeadersCount() == 0) {
                addHeaderView(headerView);
                adapter.notifyDataSetChanged();
            }
            // Each call shows entry 0 first; currentIndex is not reset, so the next step continues
            // from wherever the index last stood.
            ImageLoader2.loadThumbnail(imageView, conversationSquares.get(0).getAvatar_url(), getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.multiPaging));
            contentText.setText(conversationSquares.get(0).getSpecial_text());
            avatarUrl = conversationSquares.get(0).getAvatar_url();
            if (conversationSquares.size() > 1) {
                if (dragAnim != null) {
                    // When drag ends, the avatar that was in imageView is loaded into
                    // smallImageView and the stroke animation starts on imageView.
                    dragAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (getContext() == null || !isAdded() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                return;
                            }
                            ImageLoader2.loadThumbnail(smallImageView, avatarUrl, getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.multiPaging));
                            if (strokeAnim != null) imageView.startAnimation(strokeAnim);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                if (strokeAnim != null) {
                    strokeAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (getContext() == null || !isAdded() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                return;
                            }
                            // Advances with wraparound: with three entries the index runs 0, 1, 2,
                            // 0. The reset also catches an index left over from a longer earlier
                            // list; e.g. 4 with a new list of two becomes 5 and then 0.
                            currentIndex++;
                            if (currentIndex > conversationSquares.size() - 1) {
                                currentIndex = 0;
                            }
                            if (currentIndex < conversationSquares.size()) {
                                ImageLoader2.loadThumbnail(imageView, conversationSquares.get(currentIndex).getAvatar_url(), getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.multiPaging));
                                avatarUrl = conversationSquares.get(currentIndex).getAvatar_url();
                                // A null special_text keeps the previous line of text instead of
                                // clearing it.
                                if (conversationSquares.get(currentIndex).getSpecial_text() != null) {
                                    contentText.setText(conversationSquares.get(currentIndex).getSpecial_text());
                                }
                            }

                            // Starting bottom and drag together closes the loop back to the drag
                            // listener above.
                            if (smallImageView != null && bottomAnim != null) smallImageView.startAnimation(bottomAnim);
                            if (imageView != null && dragAnim != null) imageView.startAnimation(dragAnim);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                // Starts the cycle only while the fragment is still attached and the header image
                // exists.
                if (getContext() != null && imageView != null && isAdded() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    if (dragAnim != null) imageView.startAnimation(dragAnim);
                }
            } else {
                // A single follower needs no cycling, so any running animation is stopped.
                if (imageView != null) imageView.clearAnimation();
                if (smallImageView != null) smallImageView.clearAnimation();
            }
        }
    }
    public void addHeaderView(View header) {
        adapter.addHeaderView(header);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRechargeEvent(RechargeEvent event) {

    }

    /**
     * Shows the banner at most once per calendar day while notifications are off. The day of each
     * showing is stored under notice_time, and a second event on the same day hides the banner.
     * The show, allow and reject analytics all carry the event's source as the scene.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeMsgNoticeEvent(final NotifyEvent event) {
        if (!NotificationChecker.areNotificationsEnabled(getActivity())) {
            final String lastDate = AttrsFacade.resolveInstance().getString("notice_time", "");
            if (!DateUtils.getCurrentDateString().equals(lastDate)) {
                findView(R.id.msg_cv_notify).setVisibility(View.VISIBLE);
                Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(),  "notice_show", "notice_scene", String.valueOf(event.getSource()), "notice_source", "固定Banner", "notice_type", "在线Push");
                AttrsFacade.resolveInstance().putString("notice_time", DateUtils.getCurrentDateString());
            } else {
                findView(R.id.msg_cv_notify).setVisibility(View.GONE);
            }
            // Both listeners are set again on every event, each replacing the last; both buttons
            // hide the banner, and the first also opens the app settings.
            findTextView(R.id.msg_tv_turn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openAppSettings(getActivity());
                    findView(R.id.msg_cv_notify).setVisibility(View.GONE);
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(),  "click_notice_allow", "notice_scene", String.valueOf(event.getSource()), "notice_source", "固定Banner", "notice_type", "在线Push");
                }
            });
            findImageView(R.id.msg_iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findView(R.id.msg_cv_notify).setVisibility(View.GONE);
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(),  "click_notice_reject", "notice_scene", String.valueOf(event.getSource()), "notice_source", "固定Banner", "notice_type", "在线Push");
                }
            });
        } else {
            findView(R.id.msg_cv_notify).setVisibility(View.GONE);
        }

    }

    /**
     * Reloads a single private conversation by the id carried in the event; nothing happens before
     * subscribeUi has created the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshConversationEvent(HGQEdaefHeplcenter event) {
        if (null != viewModel) {
            viewModel.getConversation(Conversation.ConversationType.PRIVATE, event.getId());
        }
    }

    /**
     * Pull-to-refresh is turned off, so of the two listeners below only load-more can be triggered
     * by the user's gesture.
     */
    protected void initRefreshView() {
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setRefreshHeader(new RongRefreshHeader(getContext()));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new RongRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onConversationListRefresh(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onConversationListLoadMore();
            }

        });
        // A fixed-height blank footer keeps some space below the last row.
        Space space = new Space(getActivity());
        space.setLayoutParams(new ViewGroup.LayoutParams(0, AppUtils.getDimenPixelOffset(io.rong.imkit.R.dimen.amapMask)));
        // arrowView is reused as the empty view with full-width layout params, so it must already
        // be inflated (see initView).
        View emptyView = arrowView;
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addFootView(space);
        adapter.setEmptyView(emptyView);
        // Header views and the three animations are created here once; bindSquareList relies on
        // them being non-null.
        headerView = View.inflate(getContext(), io.rong.imkit.R.layout.c_full, null);
        timeText = headerView.findViewById(io.rong.imkit.R.id.tv_msg_time);
        imageView = headerView.findViewById(R.id.iv_image);
        contentText = headerView.findViewById(io.rong.imkit.R.id.tv_msg_content);
        smallImageView = headerView.findViewById(io.rong.imkit.R.id.iv_image_small);
        avatarLayout = headerView.findViewById(io.rong.imkit.R.id.rl_avatar);
        itemLayout = headerView.findViewById(io.rong.imkit.R.id.rc_conversation_item);
        dragAnim = AnimationUtils.loadAnimation(getContext(), R.anim.clw_drag);
        strokeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.u_tags_stroke);
        bottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cm_textbg_bottom);

        // Tapping the header posts two navigation events and logs a click.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new OpenConversationsEvent());
                EventBusHelper.getInstance().post(new HBChoosesex(0));
                Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(),  "im_wlm");
            }
        });
    }

    @Override
    protected void onFirstResume() {
    }

    /**
     * Both paging methods delegate to the view model, which reports completion through the refresh
     * event live data watched in subscribeUi.
     */
    protected void onConversationListLoadMore() {
        if (null != viewModel) {
            viewModel.getConversationList(true, true);
        }
    }

    protected void onConversationListRefresh(RefreshLayout refreshLayout) {
        if (null != viewModel) {
            viewModel.getConversationList(false, true);
        }
    }

    /**
     * Undoes the event-bus registration from onViewCreated, stops the countdown and clears the
     * header animations. Nulling the animation fields makes pending end callbacks skip starting
     * the next step.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        // 取消倒计时
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (smallImageView != null) smallImageView.clearAnimation();
        if (imageView != null) imageView.clearAnimation();
        dragAnim = null;
        strokeAnim = null;
        bottomAnim = null;
    }

    /**
     * Negative positions are ignored. The kit's configured listener gets the first chance at the
     * click, and a true result skips routing. Otherwise a gathered entry opens the sub-list for
     * its gathered type and any other entry opens the conversation by type and target id. Entries
     * without a core conversation are only logged.
     */
    @Override
    public void onItemClick(View view, ViewHolder holder, int position) {
        if (position < 0) return;
        SeduxSubmitDivideBean item = adapter.getItem(position);
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(),  "click_wlm");
        ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getListener();
        if (listener != null && listener.onConversationClick(view.getContext(), view, item.getBaseUiConversation())) {
            RLog.d(logTag, "ConversationList item click event has been intercepted by App.");
            return;
        }

        if (item.getBaseUiConversation().mCore != null) Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(),  "click_dialog_box", "model_id", item.getBaseUiConversation().mCore.getTargetId());

        if (item.getBaseUiConversation().mCore != null) {
            if (item.getBaseUiConversation() instanceof GatheredConversation) {
                RouteUtils.routeToSubConversationListActivity(view.getContext(), ((GatheredConversation) item.getBaseUiConversation()).mGatheredType, item.getBaseUiConversation().mCore.getConversationTitle());
            } else {
                RouteUtils.routeToConversationActivity(view.getContext(), item.getBaseUiConversation().mCore.getConversationType(), item.getBaseUiConversation().mCore.getTargetId());
            }
        } else {
            RLog.e(logTag, "invalid conversation.");
        }
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
        return false;
    }

    /**
     * Also stores the new adapter in the field and gives it an empty view from a layout id;
     * initView later swaps in arrowView.
     */
    protected ConversationListAdapter onResolveAdapter() {
        adapter = new ConversationListAdapter();
        adapter.setEmptyView(R.layout.sedux_package_arrow_view);
        return adapter;
    }

    /**
     * Each resume clears the kit's notifications and hides the banner once notifications are on.
     * It also hides the timer for VIP users or when the stored deadline has passed; a missing
     * premium_time reads as 0, which is always in the past. The timer is never shown here, only by
     * startPremiumCountdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != viewModel) {
            viewModel.clearAllNotification();
        }
        if (NotificationChecker.areNotificationsEnabled(getActivity())) {
            findView(R.id.msg_cv_notify).setVisibility(View.GONE);
        }

        if (timerLayout != null) {
            if (UserInfoManager.getInstance().isVip()) {
                timerLayout.setVisibility(View.GONE);
            } else {
                if (AttrsFacade.resolveInstance().getLong("premium_time", 0) < System.currentTimeMillis())
                    timerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers for events, builds the views, then fetches the discount deadline; onDestroy undoes
     * the registration.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);
        initView(view);
        loadDiscountInfo();
    }

    /**
     * 从服务器获取限时特惠信息
     */
    private void loadDiscountInfo() {
        // residue_time is stored as premium_time and compared with System.currentTimeMillis, so it
        // is handled as an epoch time in milliseconds. A countdown starts only if that time lies
        // ahead; e.g. 90500 ms ahead gives 90 seconds after integer division.
        SeduxInstanceArea.get("v2/discount_info", new SeduxTouch<JSONObject>() {
            @Override
            protected void onFailure(int code, String message) {
                super.onFailure(code, message);
            }

            @Override
            protected void onSuccess(JSONObject jsonObject, String s) {
                super.onSuccess(jsonObject, s);
                SeduxPickerNetworkBean beans = JsonParser.parse(jsonObject, SeduxPickerNetworkBean.class);
                AttrsFacade.resolveInstance().putValue("premium_time", beans.getResidue_time());

                long currentTimeMillis = System.currentTimeMillis();
                if (beans.getResidue_time() > currentTimeMillis) {
                    int seconds = (int) ((AttrsFacade.resolveInstance().getLong("premium_time", 0) - currentTimeMillis) / 1000);
                    startPremiumCountdown(seconds);
                }
            }
        });
    }

    /**
     * A show event restarts the countdown from the stored deadline when it is still ahead, and a
     * hide event only hides the layout. The payment callback below posts the hide event, which
     * this fragment also receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void premiumTimerEvent(PremiumTimerEvent event) {
        if (event.isShow()) {
            if (AttrsFacade.resolveInstance().getLong("premium_time", 0) > System.currentTimeMillis()) {
                startPremiumCountdown((int) ((AttrsFacade.resolveInstance().getLong("premium_time", 0) - System.currentTimeMillis()) / 1000));
            }
        } else {
            timerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the timer, makes a tap open the premium page, and replaces any running countdown. The
     * range emits ticks 0 to seconds-1, one per second starting at once, and the label shows
     * seconds minus tick minus one. For seconds = 3 it reads 2, 1, 0, and the layout hides on
     * completion. With seconds = 0 no tick arrives and the layout hides right away.
     */
    private void startPremiumCountdown(int seconds) {
        timerLayout.setVisibility(View.VISIBLE);
        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeduxCertificate.showPremiumPage(getActivity(), "conversation/premium_limit_time", 0, new SeduxCertificate.SeduxWorkaroundTips() {
                    @Override
                    public void onPaySuccess() {
                        // 关闭倒计时
                        timerLayout.setVisibility(View.GONE);
                        EventBusHelper.getInstance().post(new PremiumTimerEvent(false));
                    }
                }, null, "");
            }
        });

        // 启动倒计时
        if (timerDisposable != null) timerDisposable.dispose();
        // Ticks are produced on a background scheduler; buffering on backpressure keeps the stream
        // from failing if the main thread falls behind, and observeOn moves label updates onto it.
        // The disposable is kept so onDestroy and the next call can stop it.
        timerDisposable = Flowable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (timerText != null) {
                        timerText.setText(getResources().getString(io.rong.imkit.R.string.limited_special) + " " + DateUtils.formatDuration((long) (seconds - aLong - 1)));
                    }
                })
                .doOnComplete(() -> {
                    if (timerLayout != null) {
                        timerLayout.setVisibility(View.GONE);
                    }
                })
                .subscribe();
    }

    /**
     * The view model is scoped to this fragment. The first load starts at once, and all three
     * observers are tied to the view lifecycle, so they are dropped when the view is destroyed.
     */
    protected void subscribeUi() {
        viewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        viewModel.getConversationList(false, false);
        viewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), new Observer<List<SeduxSubmitDivideBean>>() {
            @Override
            public void onChanged(List<SeduxSubmitDivideBean> uiConversationList) {
                RLog.d(logTag, "conversation list onChanged.");
                adapter.setDataCollection(uiConversationList);
            }
        });
        viewModel.getNoticeContentLiveData().observe(getViewLifecycleOwner(), new Observer<NoticeContent>() {
            @Override
            public void onChanged(NoticeContent content) {
                // While the notice bar is hidden, the change is shown after delayMillis, and the
                // latest live-data value is read at that point rather than this content, so a
                // burst of changes ends on the newest one. Each change still posts its own delayed
                // update. A visible bar is updated at once.
                if (noticeContainer.getVisibility() == View.GONE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateNoticeContent(viewModel.getNoticeContentLiveData().getValue());
                        }
                    }, delayMillis);
                } else {
                    updateNoticeContent(content);
                }
            }
        });

        viewModel.getRefreshEventLiveData().observe(getViewLifecycleOwner(), new Observer<Event.RefreshEvent>() {
            @Override
            public void onChanged(Event.RefreshEvent event) {
                // Stops the footer or header spinner once the view model reports that the matching
                // load has finished.
                if (event.state.equals(RefreshState.LoadFinish)) {
                    refreshLayout.finishLoadMore();
                } else if (event.state.equals(RefreshState.RefreshFinish)) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * A null notice is ignored, and an icon id of 0 leaves the previous icon in place.
     */
    protected void updateNoticeContent(NoticeContent notice) {
        if (notice == null) {
            return;
        }

        if (notice.isShowNotice()) {
            noticeContainer.setVisibility(View.VISIBLE);
            noticeText.setText(notice.getContent());

            if (notice.getIconResId() != 0) {
                noticeIcon.setImageResource(notice.getIconResId());
            }
        } else {
            noticeContainer.setVisibility(View.GONE);
        }
    }
}
