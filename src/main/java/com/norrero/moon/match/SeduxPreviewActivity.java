/*
 * Shows one user's profile: a swipeable banner of photos with an optional looping video first, the
 * user's details and tag lists, and buttons to pass, like, unfollow or start a flash chat.
 * onCreate binds views, reads route extras, builds adapters in initView and, when a JSON "data"
 * extra is present, renders that snapshot at once with bindProfile(1). onResume then fetches
 * v2/users/{uid} and re-renders with bindProfile(0). The shared fields profile and covers feed
 * both bindProfile and initBanner, so they must be set before those run. Action requests post
 * EventBus events on success and usually close the page.
 */
package com.norrero.moon.match;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.me.adapter.SeduxCompat;
import com.norrero.moon.me.adapter.SeduxPriavte;
import com.norrero.moon.me.event.HXObservableCross;
import com.norrero.moon.me.model.SeduxPathEvaluatorBean;
import com.google.android.material.appbar.AppBarLayout;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.dialog.OneTimePaymentDialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxAdffComment;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.SeduxFireSpan;
import com.galrafen.you.libs.widget.SeduxPurchaseLimitedFragment;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.SeduxLogo;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.StatusBarUtil;
import com.galrafen.you.libs.widget.NoGestureVideoPlayer;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.Analytics;
import app.util.ClickThrottle;
import app.util.ClickThrottle2;
import app.util.CountryUtils;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.JsonParser;
import app.util.MmkvStore;
import app.util.ToastUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.alibaba.android.arouter.launcher.ARouter;
import media.cache.VideoCacheManager;

import events.FeatureSelectEvent;
import events.NotifyEvent;
import events.SwipeLeftDelayEvent;
import events.UserRemovedEvent;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import callback.DialogClickCallback;
import ui.PickerAdapter;
import tags.TagAdapter;

import user.AppState;
import user.EventBusHelper;
import user.UserInfoManager;

import app.util.AppUtils;
@Route(path = "/match/userdetail_activity")
public class SeduxPreviewActivity extends SeduxShareProvinceActivity{
    @Bind(R.id.banner_ud)
    BGABanner mBanner;
    @Bind(io.rong.imkit.R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.iv_ud_back)
    ImageView mIvBack;
    @Bind(R.id.iv_ud_more)
    ImageView mIvMore;
    @Bind(io.rong.imkit.R.id.ll_top)
    RelativeLayout mLltopbar;

    @Bind(R.id.rv_ud_features)
    RecyclerView mRvFeatures;
    @Bind(R.id.rv_ud_favorite_features)
    RecyclerView mRvFavoriteFeatures;
    @Bind(R.id.recycler_profession)
    RecyclerView mRvProfession;
    @Bind(R.id.recycler_lifestyle)
    RecyclerView mRvLifeStyle;
    @Bind(R.id.tv_ud_top_name)
    TextView mTvTopName;
    @Bind(R.id.tv_ud_name)
    TextView mTvName;
    @Bind(R.id.tv_ud_sex)
    TextView mTvSex;
    @Bind(R.id.tv_ud_sexuality)
    TextView mTvSexuality;
    @Bind(R.id.tv_ud_age)
    TextView mTvAge;
    @Bind(R.id.tv_ud_aboutme)
    TextView mTvAboutMe;
    @Bind(R.id.tv_ud_address)
    TextView mTvAddress;
    @Bind(R.id.iv_ud_mesex)
    ImageView mIvMesex;
    @Bind(R.id.iv_ud_meseaking)
    ImageView mIvMeseaking;
    @Bind(R.id.ll_ud_about)
    LinearLayout mLLabout;
    @Bind(R.id.ll_mytag)
    LinearLayout mLLMyTags;
    @Bind(R.id.ll_like)
    LinearLayout mLLLike;
    @Bind(R.id.view_ud)
    View mViewAbout;
    @Bind(R.id.iv_user_flashchat)
    ImageView mIvFlashchat;
    @Bind(R.id.tv_myfeature)
    TextView mTvmyfeature;
    @Bind(R.id.ll_flashchat_out)
    LinearLayout mLLoutFlashChat;
    @Bind(R.id.ll_flashchat)
    LinearLayout mLLFlashChat;
    @Bind(R.id.iv_detail_vip_tag)
    ImageView ivDetailVipTag;
    @Bind(R.id.iv_user_nearby)
    ImageView ivNearby;
    @Bind(R.id.ll_address)
    LinearLayout mLladdress;
    /**
     * Its click listener is set again on each bindProfile call and runs the throttled flash chat
     * flow; it is shown only when profile.can.flashchatable is true.
     */
    @Bind(R.id.ll_3)
    View llShadowLayout;//点赞旁边闪聊
    @Bind(R.id.iv_user_online_active)
    ImageView mUserOnlineActive;
    @Bind(R.id.iv_user_online_rencent)
    ImageView mUserOnlineRencent;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.line_mid)
    View heightLine;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.tv_hometown)
    TextView tvHometown;
    @Bind(R.id.iv_constellation)
    ImageView ivConstellation;
    @Bind(R.id.recycler_looking)
    RecyclerView mRvFLooking;
    /**
     * Banner data: page 0 is videoItem when the profile has a flash chat video, followed by the
     * cover photos; the page listener in initBanner relies on the video, if any, sitting at index
     * 0.
     */
    List<SeduxSolid> covers = new ArrayList<>();
    private AlertDialog dialog = null;
    /**
     * Target user's id from the "uid" extra; every request path and every posted event uses it, so
     * injection must happen before onResume.
     */
    @Autowired(name = "uid")
    String userId;


    /**
     * When true, a successful match message closes this page after opening the conversation.
     */
    @Autowired
    boolean comeFromMatch;


    /**
     * Banner page to show first; onCreate builds the banner from the snapshot only when position +
     * 1 <= covers.size().
     */
    @Autowired(name = "position")
    int position;

    /**
     * Also picks the analytics source (any value other than 1 or 3, including the default 0, is
     * logged as "im"), the ll_1 action (1 unfollows, anything else passes) and the request source
     * strings.
     */
    @Autowired(name = "comeType")
    int comeType;// 1：wlm，3：match
    /**
     * Single reusable item for the video page; its type 1 makes the banner adapter show the player
     * instead of an image.
     */
    SeduxSolid videoItem = new SeduxSolid();//预览视频

    TagAdapter featuresAdapter;
    TagAdapter favoriteFeaturesAdapter;
    TagAdapter professionAdapter;
    TagAdapter lookingAdapter;
    PickerAdapter lifestyleAdapter;
    /**
     * AppBar offset recorded the first time the bar reports COLLAPSED; it stays 0 until then,
     * which keeps the top bar fade switched off.
     */
    int collapsedOffset;
    SeduxPathEvaluatorBean profile;
    /**
     * Subscription of the latest profile fetch, disposed in onDestroy; each new fetch overwrites
     * it.
     */
    Disposable requestDisposable;

    /**
     * Set after the first playback error retry; shared by all banner items, so at most one retry
     * happens for the life of this activity.
     */
    boolean retriedVideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_menu);
        ButterKnife.bind(this);
        // Fills the @Autowired fields from the intent; it must run before the position check and
        // the analytics call below read them.
        ARouter.getInstance().inject(this);

        // Clears translucent bars and, on API 26 and above, lays content out under the status bar;
        // initView offsets the top bar by the status bar height to match.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getWindow().setStatusBarColor(getResources().getColor(io.rong.imkit.R.color.findExtractionTrack));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, io.rong.imkit.R.color.decorHistory));
        // initView creates the tag adapters that bindProfile(1) below writes into, so it must run
        // first.
        initView();
        // The banner's video players use the Exo2 player manager; this is set before initBanner
        // sets up any player.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // A "data" extra carries a JSON snapshot of the profile so the page can render before the
        // onResume fetch; without it the page waits for that fetch.
        if (getIntent().getStringExtra("data") != null) {
            // Fade enter transition with the status and navigation bar backgrounds excluded, so
            // those bars do not fade with the content.
            getWindow().setEnterTransition(new Fade());
            Transition transition = getWindow().getEnterTransition();
            if (transition != null) {
                transition.excludeTarget("android:status:background", true);
                transition.excludeTarget(Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME, true);
            }
            // Parses the snapshot into the shared profile; covers falls back to an empty list when
            // the snapshot has none.
            profile = JsonParser.parse(JSON.parseObject(getIntent().getStringExtra("data")), SeduxPathEvaluatorBean.class);
            covers = profile.getCovers() != null ? profile.getCovers() : new ArrayList<>();
            // The video page is added only when the snapshot has a video, a video cover and flash
            // chat set to true; it goes to index 0 and shifts the photos by one.
            if (profile != null && profile.getVideo() != null && profile.getVideo_cover() != null && profile.getFlashchat() != null && profile.getFlashchat()) {
                videoItem.setUrl(profile.getVideo());
                videoItem.setVideo_cover(profile.getVideo_cover());
                videoItem.setType(1);
                covers.add(0, videoItem);
                mIvFlashchat.setVisibility(View.VISIBLE);
            }
            // Builds the banner only when position names an existing page: with 3 pages, position
            // 2 passes (3 <= 3) but position 3 skips building it here.
            if (covers != null && covers.size() > 0  && position + 1 <= covers.size()) {
                initBanner();
            }
            if (profile != null) {
                // dataSource 1 marks snapshot data, so bindProfile leaves the online indicators as
                // they are.
                bindProfile(1);
            }
        }
        if (comeType == 1) {
            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "profile_page_show", "profile_page_source", "wlm", "model_id", userId);
        } else if (comeType == 3) {
            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "profile_page_show", "profile_page_source", "match", "model_id", userId);
        } else {
            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "profile_page_show", "profile_page_source", "im", "model_id", userId);
        }

        // This flash chat button is not throttled here, unlike llShadowLayout in bindProfile; both
        // lead to onFlashChatRequested.
        mLLFlashChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFlashChatRequested();
            }
        });
    }

    /**
     * Releases every video player the banner started, then cancels the pending profile request so
     * its callback is not delivered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    /**
     * Re-parses the data extra to test for non-empty covers: with covers, the banner from onCreate
     * is kept and only the profile views are refreshed; otherwise the fetch also rebuilds covers
     * and the banner. Runs on every resume, so coming back to the page refetches.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getStringExtra("data") != null && JsonParser.parse(JSON.parseObject(getIntent().getStringExtra("data")), SeduxPathEvaluatorBean.class).getCovers() != null && JsonParser.parse(JSON.parseObject(getIntent().getStringExtra("data")), SeduxPathEvaluatorBean.class).getCovers().size() > 0) {
            loadUserProfile();
        } else {
            regularJboxMoldPanAlias();
        }
    }

    /**
     * Fetches the current profile and re-renders it with bindProfile(0), which also updates the
     * online indicators; covers and the banner are left untouched. A failure shows the server's
     * description as a toast.
     */
    private void loadUserProfile(){
        SeduxInstanceArea.singleGet("v2/users/" + userId, new SeduxAdffComment<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String message) {
                profile = new SeduxPathEvaluatorBean();
                profile.parse(data);
                bindProfile(0);
            }

            @Override
            protected void onFailure(int code, String desc) {
                ToastUtils.showToast(desc);
            }

            // Stored so onDestroy can dispose it.
            @Override
            protected void onSubscribeOuter(Disposable d) {
                requestDisposable = d;
            }
        });
    }

    /**
     * Fetches the profile and rebuilds the banner list from it: clear covers, put the video first
     * when flash chat is true and a video URL exists (no cover is required here, unlike onCreate),
     * then append the photos. For example, a flash chat profile with 4 photos yields 5 pages with
     * the video at 0.
     */
    private void regularJboxMoldPanAlias(){
        SeduxInstanceArea.singleGet("v2/users/" + userId, new SeduxAdffComment<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String message) {
                profile = new SeduxPathEvaluatorBean();
                profile.parse(data);
                covers.clear();
                if (profile.getFlashchat() != null && profile.getFlashchat() && profile.getVideo() != null) {
                    videoItem.setUrl(profile.getVideo());
                    videoItem.setVideo_cover(profile.getVideo_cover());
                    videoItem.setType(1);
                    covers.add(0, videoItem);
                }
                if (profile.getCovers() != null) {
                    covers.addAll(profile.getCovers());
                }
                // The banner is rebuilt only while the activity is alive, but bindProfile still
                // runs either way.
                if (AppUtils.isActivityAlive(getActivity())) {
                    initBanner();
                }
                bindProfile(0);
            }

            @Override
            protected void onFailure(int code, String desc) {
                ToastUtils.showToast(desc);
            }

            @Override
            protected void onSubscribeOuter(Disposable d) {
                requestDisposable = d;
            }
        });
    }

    /**
     * Renders profile into the views, showing or hiding each section by what the profile holds;
     * profile must be non-null. dataSource 0 means fresh server data and enables the online and
     * recently-active indicators, 1 means the launch snapshot. It can run several times per page
     * (snapshot, then each resume fetch), so many branches set visibility both ways and the
     * llShadowLayout listener is replaced each time.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    private void bindProfile(int dataSource) {
        ivDetailVipTag.setVisibility(profile.getVip() ? View.VISIBLE : View.GONE);//是否是VIP
        mTvName.setText((profile.getNick_name()) + ", ");//姓名
        mTvAge.setText(profile.getAge());//年纪
        mTvAge.setTypeface(AppUtils.getBeaTypefaceSync(SeduxPreviewActivity.this));
        mTvTopName.setText(profile.getNick_name());//顶部姓名
        //身高
        if (profile.getHeight() == 0) {
            // Height 0 means none: the row and its divider become INVISIBLE, so they keep their
            // space in the layout.
            findViewById(R.id.ll_height).setVisibility(View.INVISIBLE);
            heightLine.setVisibility(View.INVISIBLE);
        } else {
            // Converts the stored height into the label digits, then an apostrophe goes before the
            // last digit. For example 170 gives 30 + 77 / 3 = 55, shown as 5'5; 152 gives 30 + 60
            // / 3 = 50, shown as 5'0; 183 takes the other branch, 30 + 90 / 3 = 60, shown as 6'0.
            // Integer division drops remainders.
            int height = profile.getHeight();
            if (height <= 152) {
                height = 30 + ((height - 92) / 3);
            } else {
                height = 30 + ((height - 93) / 3);
            }

            String feet = "" + height;
            StringBuffer stringBuffer = new StringBuffer(feet);
            // Inserting at length - 1 puts the mark before the last digit, so a two-digit result
            // splits into one digit on each side.
            stringBuffer.insert(feet.length() - 1, "'");

            tvHeight.setText(stringBuffer.toString() + "\u201c");
            findViewById(R.id.ll_height).setVisibility(View.VISIBLE);
            heightLine.setVisibility(View.VISIBLE);
        }
        //星座
        bindBirthday(profile.getBirthday());
        //用户位置（ 去掉对应的国家）
        if (profile.getAddress() == null || profile.getAddress().isEmpty()) {
            // No address hides the text and its divider; the whole address row is hidden too
            // unless nearby is true.
            mTvAddress.setVisibility(View.GONE);
            findViewById(R.id.view_location).setVisibility(View.GONE);
            if (profile.getNearby() == null || !profile.getNearby()) {
                findViewById(R.id.ll_address).setVisibility(View.GONE);
            }
        } else {
            // With three or more comma parts, the last part is passed to
            // CountryUtils.findCountryFlag and replaced by its result: "Austin, Texas, US" becomes
            // "Austin, Texas" followed by that result. With fewer parts, such as "Austin, US", the
            // whole string is kept and a fixed suffix is appended after ", ".
            if (profile.getAddress() != null && !profile.getAddress().isEmpty() && profile.getAddress().contains(",") && profile.getAddress().split(",").length > 2){
                mTvAddress.setText(profile.getAddress().substring(0, profile.getAddress().lastIndexOf(",")) + CountryUtils.findCountryFlag(this, profile.getAddress().substring(profile.getAddress().lastIndexOf(",") + 1).trim()));
            } else {
                mTvAddress.setText(profile.getAddress() + ", \uD83C\uDDFA\uD83C\uDDF8");
            }
            mTvAddress.setVisibility(View.VISIBLE);
            findViewById(R.id.view_location).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
        }
        // Runs after the address block, so nearby true shows the address row again even when the
        // address is empty.
        if (profile.getNearby() != null && profile.getNearby()) {
            findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
            ivNearby.setVisibility(View.VISIBLE);
        } else {
            ivNearby.setVisibility(View.GONE);
        }
        // Online and recently-active icons are set only from fresh server data; an offline user
        // also gets the address row shown.
        if (dataSource == 0) {
            //用户在线状态
            mUserOnlineActive.setVisibility(profile.getOnline() ? View.VISIBLE : View.GONE);
            // Recently active is considered only for offline users; an online user always has it
            // hidden.
            if (!profile.getOnline()) {
                mLladdress.setVisibility(View.VISIBLE);
                mUserOnlineRencent.setVisibility(profile.getRecently_active() ? View.VISIBLE : View.GONE);
            } else {
                mUserOnlineRencent.setVisibility(View.GONE);
            }
        }
        // Missing or empty about-me text gets a placeholder in a muted color; each branch sets its
        // own color because the view keeps the last one across binds.
        if (profile.getAbout_me() == null || profile.getAbout_me().isEmpty()) {
            mTvAboutMe.setTextColor(ContextCompat.getColor(this, R.color.crossQueryHolders));
            mTvAboutMe.setText("They kept it secret and revealed nothing.");
        } else {
            mTvAboutMe.setText(profile.getAbout_me());//关于我
            mTvAboutMe.setTextColor(ContextCompat.getColor(this, R.color.threadDarkSaved));
        }
        // ClickThrottle drops a tap that comes too soon after the last, and
        // ClickThrottle2.throttle is also applied to this view at the end of the method.
        llShadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isTapThrottled()) return;
                onFlashChatRequested();
            }
        });
        // Shown only when the server marks the user as flash-chatable.
        if (profile != null && profile.getCan() != null && profile.getCan().getFlashchatable() != null && profile.getCan().getFlashchatable()) {
            llShadowLayout.setVisibility(View.VISIBLE);
        } else {
            llShadowLayout.setVisibility(View.GONE);
        }
        //用户性别
        if (profile.getGender().equals("female") || profile.getGender().equals(getString(R.string.girl))) {
            // Gender matches either the raw API value or the localized girl or boy string;
            // anything else gets the third icon and the other-gender label.
            mIvMesex.setImageResource(R.drawable.binary_backup_master);
            mTvSex.setText(getString(io.rong.imkit.R.string.txt_woman));
        } else if (profile.getGender().equals("male") || profile.getGender().equals(getString(R.string.boy))) {
            mIvMesex.setImageResource(R.drawable.permissions_presenter_star);
            mTvSex.setText(getString(io.rong.imkit.R.string.txt_man));
        } else {
            mIvMesex.setImageResource(R.drawable.watcher_transformation);
            mTvSex.setText(getString(R.string.txt_other_gender));
        }
        //用户对象性别
        if (profile.getSexuality() != null) {
            // Same three-way mapping for the sought gender; when sexuality is null the previous
            // icon and text stay.
            if (profile.getSexuality().equals("female") || profile.getSexuality().equals(getString(R.string.girl))) {
                mIvMeseaking.setImageResource(R.drawable.binary_backup_master);
                mTvSexuality.setText(getString(R.string.txt_woman_sex));
            } else if (profile.getSexuality().equals("male") || profile.getSexuality().equals(getString(R.string.boy))) {
                mIvMeseaking.setImageResource(R.drawable.permissions_presenter_star);
                mTvSexuality.setText(getString(R.string.txt_man_sex));
            } else {
                mIvMeseaking.setImageResource(R.drawable.watcher_transformation);
                mTvSexuality.setText(getString(R.string.txt_other_sex_ud));
            }
        }
        // Without extra_profile, the else branch shows the fantasies hint text and hides the
        // looking, interests, profession and lifestyle sections.
        if (profile.getExtra_profile() != null) {
            // The hometown row and its divider show only for a non-empty hometown.
            String hometown = profile.getExtra_profile().getHometown();
            if (profile.getExtra_profile().getHometown() == null || TextUtils.isEmpty(hometown)) {
                findViewById(R.id.ll_hometown).setVisibility(View.GONE);
                findViewById(R.id.line_hometown).setVisibility(View.GONE);
            } else {
                tvHometown.setText(hometown);
                findViewById(R.id.line_hometown).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_hometown).setVisibility(View.VISIBLE);
            }
            //looking for
            if ( profile.getExtra_profile().isHide_intention() || profile.getExtra_profile().getIntention() == null || profile.getExtra_profile().getIntention().size() <= 0) {
                // Looking-for tags are hidden when the user hides intention or the list is null or
                // empty.
                findViewById(R.id.ll_looking).setVisibility(View.GONE);
            } else {
                lookingAdapter.setData(profile.getExtra_profile().getIntention());
                findViewById(R.id.ll_looking).setVisibility(View.VISIBLE);
            }
            //My fantasies
            // 1，有的审核用户不显示
            if (profile.getExtra_profile().isSystem_hide_fantasies() || UserInfoManager.getInstance().isAuditUser()) {
                // Fantasies are hidden for system-hidden profiles and whenever the viewer is an
                // audit user; the inner check then handles fantasies the user chose to hide.
                mLLMyTags.setVisibility(View.GONE);
            } else {
                // 2，隐藏fantasies时不展示
                if (profile.getExtra_profile().isHide_fantasies() || profile.getExtra_profile().isSystem_hide_fantasies()) {
                    mLLMyTags.setVisibility(View.GONE);
                } else {
                    mLLMyTags.setVisibility(View.VISIBLE);
                    // Visible but empty fantasies show a hint text chosen by the profile's gender
                    // in place of the tag list.
                    if (profile.getExtra_profile().getFantasies() == null || profile.getExtra_profile().getFantasies().size() <= 0) {
                        if (profile.getGender().equals("male") || profile.getGender().equals(getString(R.string.boy))) {
                            mTvmyfeature.setText(R.string.fantasies_empty_tip_man);
                        } else if (profile.getGender().equals("female") || profile.getGender().equals(getString(R.string.girl))) {
                            mTvmyfeature.setText(R.string.fantasies_empty_tip_woman);
                        } else {
                            mTvmyfeature.setText(R.string.fantasies_empty_tip);
                        }
                        mTvmyfeature.setVisibility(View.VISIBLE);
                        mRvFeatures.setVisibility(View.GONE);
                    } else {
                        featuresAdapter.setData(profile.getExtra_profile().getFantasies());
                        mRvFeatures.setVisibility(View.VISIBLE);
                        mTvmyfeature.setVisibility(View.GONE);
                    }
                }
            }

            // Interests, profession and lifestyle each hide their section when their list is null
            // or empty, and otherwise hand the list to their adapter.
            if (profile.getExtra_profile().getInterests() == null || profile.getExtra_profile().getInterests().size() <= 0) {
                findViewById(R.id.ll_interests).setVisibility(View.GONE);
            } else {
                favoriteFeaturesAdapter.setData(profile.getExtra_profile().getInterests());
                findViewById(R.id.ll_interests).setVisibility(View.VISIBLE);
            }
            //职位
            if (profile.getExtra_profile().getProfession() == null || profile.getExtra_profile().getProfession().size() <= 0) {
                findViewById(R.id.ll_profession).setVisibility(View.GONE);
            } else {
                professionAdapter.setData(profile.getExtra_profile().getProfession());
                findViewById(R.id.ll_profession).setVisibility(View.VISIBLE);
            }
            //生活细节
            if (profile.getExtra_profile().getLifestyleBeans() == null || profile.getExtra_profile().getLifestyleBeans().size() <= 0) {
                findViewById(R.id.ll_lifestyle).setVisibility(View.GONE);
            } else {
                lifestyleAdapter.setData(profile.getExtra_profile().getLifestyleBeans());
                findViewById(R.id.ll_lifestyle).setVisibility(View.VISIBLE);
            }
            // Each hide flag removes both the row and its divider line, for orientation and for
            // gender.
            boolean hideGender = profile.getExtra_profile().isHide_gender();
            boolean hideOrientation = profile.getExtra_profile().isHide_orientation();
            findViewById(R.id.line_orientation).setVisibility(hideOrientation ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_orientation).setVisibility(hideOrientation ? View.GONE : View.VISIBLE);
            findViewById(R.id.line_left).setVisibility(hideGender ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_gender).setVisibility(hideGender ? View.GONE : View.VISIBLE);
        } else {
            // Same gendered hint as for empty fantasies, since there is no extra profile to list.
            if (profile.getGender().equals("male") || profile.getGender().equals(getString(R.string.boy))) {
                mTvmyfeature.setText(R.string.fantasies_empty_tip_man);
            } else if (profile.getGender().equals("female") || profile.getGender().equals(getString(R.string.girl))) {
                mTvmyfeature.setText(R.string.fantasies_empty_tip_woman);
            } else {
                mTvmyfeature.setText(R.string.fantasies_empty_tip);
            }
            mTvmyfeature.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_looking).setVisibility(View.GONE);
            findViewById(R.id.ll_interests).setVisibility(View.GONE);
            findViewById(R.id.ll_profession).setVisibility(View.GONE);
            findViewById(R.id.ll_lifestyle).setVisibility(View.GONE);
        }
        // The flash chat badge follows the flashchat flag on every bind.
        if (profile.getFlashchat() != null && profile.getFlashchat()) {
            mIvFlashchat.setVisibility(View.VISIBLE);
        } else {
            mIvFlashchat.setVisibility(View.GONE);
        }

        // A likable flash chat user gets the flash chat button in place of like, a likable regular
        // user gets the like button, and a user who is not likable gets neither.
        if (profile != null && profile.getCan() != null && profile.getCan().isLikable()) {
            if (profile.getFlashchat() != null && profile.getFlashchat()) {
                mLLoutFlashChat.setVisibility(View.VISIBLE);
                mLLLike.setVisibility(View.GONE);
            } else {
                mLLLike.setVisibility(View.VISIBLE);
            }
        } else {
            mLLLike.setVisibility(View.GONE);
            mLLoutFlashChat.setVisibility(View.GONE);
        }

        ClickThrottle2.throttle(llShadowLayout);
    }

    /**
     * Loads covers into the banner and wires playback. Each page uses the sedux_crush_aspect
     * layout, which holds both an image and a video player; type 1 items show the player, other
     * items show the image. Must run after covers holds its final contents.
     */
    private void initBanner() {
        if (mBanner != null) {
            mBanner.setData(R.layout.sedux_crush_aspect, covers, null);
            if (getIntent().getStringExtra("data") != null) {
                // With snapshot data every page stays alive (limit equals page count), so swiping
                // away and back keeps the video page's player.
                mBanner.getViewPager().setOffscreenPageLimit(covers.size());
            }
            mBanner.setAdapter(new BGABanner.Adapter<FrameLayout, SeduxSolid>() {

                @Override
                public void fillBannerItem(BGABanner banner, FrameLayout itemView, SeduxSolid model, int position) {
                    ImageView itemImage = itemView.findViewById(R.id.iv_image);
                    final NoGestureVideoPlayer player = itemView.findViewById(R.id.videoplayer);
                    ImageView thumbImage = player.findViewById(R.id.thumbImage);
                    // A fresh cover view per item, handed to the player as its thumbnail.
                    ImageView videoCoverView = new ImageView(SeduxPreviewActivity.this);
                    videoCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Tapping the thumbnail toggles all playback: when the player reports state 5
                    // it resumes, otherwise it pauses.
                    if (thumbImage != null) {
                        thumbImage.setOnClickListener(v -> {
                            if (player.getCurrentState() == 5) {
                                GSYVideoManager.onResume();
                            } else {
                                GSYVideoManager.onPause();
                            }
                        });
                    }
                    if (model.getType() == 1) {
                        if (!TextUtils.isEmpty(model.getVideo_cover())) {
                            ImageLoader2.loadImageWithFallback(SeduxPreviewActivity.this.getApplicationContext(), videoCoverView, model.getVideo_cover(), 0, 0, false, 0);
                        }
                        player.setVisibility(View.VISIBLE);
                        // Uses the cache manager's proxy URL when it returns a non-empty one, else
                        // the raw video URL.
                        if (TextUtils.isEmpty(VideoCacheManager.getInstance().getProxyUrl(SeduxPreviewActivity.this.getActivity(), model.getUrl()))) {
                            player.setUp(model.getUrl(), true, "");
                        } else {
                            player.setUp(VideoCacheManager.getInstance().getProxyUrl(SeduxPreviewActivity.this.getActivity(), model.getUrl()), true, "");
                        }
                        player.setThumbImageView(videoCoverView);
                        player.setNeedShowWifiTip(false);
                        player.setLooping(true);
                        // Starts playback at once, looping, with no Wi-Fi prompt.
                        player.startPlayLogic();
                        player.setVideoAllCallBack(new VideoAllCallBack() {
                            @Override
                            public void onStartPrepared(String url, Object... objects) {
                            }

                            @Override
                            public void onPrepared(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStartIcon(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStartError(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStop(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStopFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onClickResume(String url, Object... objects) {

                            }

                            @Override
                            public void onClickResumeFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onClickSeekbar(String url, Object... objects) {

                            }

                            @Override
                            public void onClickSeekbarFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onAutoComplete(String url, Object... objects) {

                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStartThumb(String url, Object... objects) {

                            }

                            @Override
                            public void onClickBlank(String url, Object... objects) {

                            }

                            @Override
                            public void onClickBlankFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekVolume(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekPosition(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekLight(String url, Object... objects) {

                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {
                                // On the first error, retries once with the raw URL instead of the
                                // proxy; retriedVideo then blocks any further retry in this
                                // activity, for every item.
                                if (model.getUrl() != null && !retriedVideo) {
                                    player.setUp(model.getUrl(), true, "");
                                    player.setLooping(true);
                                    player.startPlayLogic();
                                    retriedVideo = true;
                                }
                            }

                            @Override
                            public void onEnterSmallWidget(String url, Object... objects) {

                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onQuitSmallWidget(String url, Object... objects) {

                            }

                            @Override
                            public void onComplete(String s, Object... objects) {

                            }
                        });

                    } else {
                        // Photo pages hide the player and load the URL into the image view.
                        player.setVisibility(View.GONE);
                        ImageLoader2.loadImageWithFallback(SeduxPreviewActivity.this.getApplicationContext(), itemImage, model.getUrl(), 0, 0, false, 0);
                    }
                }
            });
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pauses video on any page past 0 and resumes on page 0, matching the video's
                    // slot at index 0.
                    if (position > 0) {
                        GSYVideoManager.onPause();
                    } else {
                        GSYVideoManager.onResume();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Opens on the page given by the position extra.
            mBanner.setCurrentItem(position);
        }
    }

    /**
     * Handles the four views wired in the view binder; ll_1 and ll_2 also pass ClickThrottle
     * first, so a quick second tap returns early.
     */
    @OnClick({R.id.iv_ud_back, R.id.iv_ud_more, R.id.ll_1, R.id.ll_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ud_more:
                if (profile != null && profile.getCan() != null) {
                    // The more menu offers unmatch only when allowed (an empty label otherwise),
                    // report, and block or unblock by the blockable flag; the callback compares
                    // the chosen label with the same string resources.
                    DialogFragment moreMenu = new SeduxPurchaseLimitedFragment(SeduxPreviewActivity.this, new SeduxPurchaseLimitedFragment.SeduxTextureDownloading() {
                        @Override
                        public void toStatus(String status) {
                            if (status.equals(getString(R.string.unmatch))) {
                                finish();
                            } else if (status.equals(getString(R.string.block))) {
                                ToastUtils.showToast(getString(io.rong.imkit.R.string.addablacklist));
                                // Blocking sends SwipeLeftDelayEvent type 2, the same event a pass
                                // sends, then closes the page.
                                EventBusHelper.getInstance().post(new SwipeLeftDelayEvent(2, userId, profile.getAvatar().getUrl(), false));
                                finish();
                            } else if (status.equals(getString(R.string.unblock))) {
                                // Unblock only flips the local flag, so the next menu offers block
                                // again.
                                profile.getCan().setBlockable(true);
                            }
                        }
                    }, userId, "", profile.getCan().isUnmatchable() ? getString(R.string.unmatch) : "", getString(R.string.report), getString(profile.getCan().isBlockable() ? R.string.block : R.string.unblock));
                    moreMenu.show(getFragmentManager(), "");
                }
                break;
            case R.id.iv_ud_back:
                // Closes with the reverse of the enter transition.
                finishAfterTransition();
                break;
            case R.id.ll_1:
                if (ClickThrottle.isTapThrottled()) return;
                // ll_1 unfollows when opened from the wlm list (comeType 1) and passes otherwise.
                if (comeType == 1) {
                    unfollowUser();
                } else {
                    passProfile();
                }
                break;
            case R.id.ll_2:
                if (ClickThrottle.isTapThrottled()) return;
                postFollow();
                break;
        }
    }

    /**
     * Prepares the top bar and the tag lists before any data arrives; bindProfile depends on the
     * adapters created here and in initRecyclerViews.
     */
    private void initView() {
        // The top bar starts fully transparent and sits below the status bar, because the window
        // lays content out under it.
        mLltopbar.getBackground().setAlpha(0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLltopbar.getLayoutParams();
        layoutParams.topMargin = AppUtils.getStatusBarHeight();
        mLltopbar.setLayoutParams(layoutParams);

        // Fantasies and interests use flow layouts that wrap tags, with nested scrolling off so
        // the lists move with the page.
        featuresAdapter = new TagAdapter<>(mRvFeatures, false, 1);
        favoriteFeaturesAdapter = new TagAdapter<>(mRvFavoriteFeatures, true, 1);
        FlowLayoutManager featuresManager = new FlowLayoutManager();
        featuresManager.setAutoMeasureEnabled(true);
        FlowLayoutManager favoriteFeaturesManager = new FlowLayoutManager();
        favoriteFeaturesManager.setAutoMeasureEnabled(true);

        mRvFeatures.setNestedScrollingEnabled(false);
        mRvFeatures.setLayoutManager(featuresManager);
        mRvFeatures.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvFeatures.setAdapter(featuresAdapter);
        mRvFavoriteFeatures.setNestedScrollingEnabled(false);
        mRvFavoriteFeatures.setLayoutManager(favoriteFeaturesManager);
        mRvFavoriteFeatures.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvFavoriteFeatures.setAdapter(favoriteFeaturesAdapter);

        mAppbar.addOnOffsetChangedListener(new SeduxFireSpan() {
            @Override
            public void onVerticalOffset(int verticalOffset, boolean isVisible) {
                // Fades the top bar in once a collapse has been seen: alpha is 100 plus the
                // distance past collapsedOffset, capped at 155 extra. With collapsedOffset -600
                // and offset -650 the alpha is 100 + 50 = 150; 155 px or more past gives 255.
                if (Math.abs(collapsedOffset) > 0 && verticalOffset < collapsedOffset) {// 向上滑动时，颜色渐变
                    mLltopbar.getBackground().setAlpha(Math.min(Math.abs(collapsedOffset - verticalOffset), 155) + 100);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Collapsed records the offset, shows the name in the top bar and sets one status
                // bar color; any other state hides the name, clears the fade and sets the other
                // color.
                if (state == State.COLLAPSED) {
                    collapsedOffset = verticalOffset;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtil.setStatusBarColor(SeduxPreviewActivity.this, ContextCompat.getColor(SeduxPreviewActivity.this, R.color.backupWorkRecently));
                    mTvTopName.setVisibility(View.VISIBLE);
                } else {
                    mTvTopName.setVisibility(View.GONE);
                    mLltopbar.getBackground().setAlpha(0);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtil.setStatusBarColor(SeduxPreviewActivity.this, ContextCompat.getColor(SeduxPreviewActivity.this, R.color.progressBounds));
                }
            }
        });

        initRecyclerViews();
    }

    /**
     * Same flow-layout setup for looking-for, profession and lifestyle; lifestyle uses
     * PickerAdapter instead of TagAdapter.
     */
    private void initRecyclerViews() {
        lookingAdapter = new TagAdapter<>(mRvFLooking, true, 1);
        FlowLayoutManager lookingManager = new FlowLayoutManager();
        lookingManager.setAutoMeasureEnabled(true);
        mRvFLooking.setNestedScrollingEnabled(false);
        mRvFLooking.setLayoutManager(lookingManager);
        mRvFLooking.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvFLooking.setAdapter(lookingAdapter);

        professionAdapter = new TagAdapter<>(mRvProfession, true, 1);
        FlowLayoutManager professionManager = new FlowLayoutManager();
        professionManager.setAutoMeasureEnabled(true);
        mRvProfession.setNestedScrollingEnabled(false);
        mRvProfession.setLayoutManager(professionManager);
        mRvProfession.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvProfession.setAdapter(professionAdapter);

        lifestyleAdapter = new PickerAdapter<>(mRvLifeStyle);
        FlowLayoutManager lifestyleManager = new FlowLayoutManager();
        lifestyleManager.setAutoMeasureEnabled(true);
        mRvLifeStyle.setNestedScrollingEnabled(false);
        mRvLifeStyle.setLayoutManager(lifestyleManager);
        mRvLifeStyle.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvLifeStyle.setAdapter(lifestyleAdapter);
    }

    /**
     * Posts a pass on this user with source Profile. On success it sends SwipeLeftDelayEvent type
     * 2, then either opens the edit-profile dialog when the server asks for missing attributes,
     * keeping this page open, or sets AppState.showFilter when asked and finishes.
     */
    private void passProfile() {
        SeduxInstanceArea.post("v1/passings", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onFailure(int code, String desc) {
                super.onFailure(code, desc);
                // Codes 30100 to 30102 open the premium page: 30101 with the like_limit context,
                // the other two with match_limit.
                if (code == 30100 || code == 30101 || code == 30102) {
                    SeduxCertificate.showPremiumPage(getActivity(), code == 30101 ? "profile/like_limit" : "profile/match_limit", 6, null, null, userId);
                }
            }

            @Override
            protected void onSuccess(JSONObject data, String message) {
                super.onSuccess(data, message);
                EventBusHelper.getInstance().post(new SwipeLeftDelayEvent(2, userId, profile.getAvatar().getUrl(), data.getBooleanValue("location_check")));
                // The edit-profile route opens for result with request code 102 and the server's
                // incomplete_attrs list, instead of finishing.
                if (!isFinishing() && data.getBooleanValue("profile_completeness") && data.containsKey("incomplete_attrs")) {
                    ArrayList<String> incomplete = data.getObject("incomplete_attrs", ArrayList.class);
                    ARouter.getInstance().build("/me/edit_profile_dialog").withStringArrayList("incomplete_attrs", incomplete).navigation(getActivity(), 102);
                } else {
                    if (data.containsKey("show_filter") && data.getBooleanValue("show_filter")) {
                        AppState.showFilter = true;
                    }
                    finish();
                }

            }
        }, "id", userId, "source", "Profile");
    }

    /**
     * Deletes the following for this user; profile must be loaded because the source and the
     * success event read it.
     */
    private void unfollowUser() {
        if (profile == null) {
            return;
        }
        HashMap param = new HashMap<>();
        // Source is wlm_profile from the wlm list, else Profile_FlashChatCard or Profile by the
        // profile's flash chat flag.
        if (comeType == 1) {// 跳往喜欢我的人接口
            param.put("source", "wlm_profile");
        } else {
            param.put("source", profile.getFlashchat() ? "Profile_FlashChatCard" : "Profile");
        }
        SeduxInstanceArea.delete("v1/followings/" + userId, new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onFailure(int code, String desc) {
                super.onFailure(code, desc);
                // 喜欢次数限制登录层处理
                if (code == 30100 || code == 30101 || code == 30102) {
                    SeduxCertificate.showPremiumPage(getActivity(), code == 30101 ? "profile/like_limit" : "profile/match_limit", 6, null, null, userId);
                }
            }

            @Override
            protected void onSuccess(JSONObject data, String message) {
                super.onSuccess(data, message);
                EventBusHelper.getInstance().post(new SwipeLeftDelayEvent(2, userId, profile.getAvatar().getUrl(), data.getBooleanValue("location_check")));
                // From the wlm list, success also lowers the shared like count by one and tells
                // listeners to drop this user.
                if (comeType == 1) {
                    SeduxPriavte.likeCount--;
                    EventBusHelper.getInstance().post(new HXObservableCross(-1));
                    EventBusHelper.getInstance().post(new UserRemovedEvent(userId));
                }
                if (!isFinishing() && data.getBooleanValue("profile_completeness") && data.containsKey("incomplete_attrs")) {
                    ArrayList<String> incomplete = data.getObject("incomplete_attrs", ArrayList.class);
                    ARouter.getInstance().build("/me/edit_profile_dialog").withStringArrayList("incomplete_attrs", incomplete).navigation(getActivity(), 102);
                } else {
                    finish();
                }
            }
        }, param);
    }

    /**
     * Likes this user with source wlm_profile for comeType 1, else Profile. Success sends
     * SwipeLeftDelayEvent type 1, updates the wlm count as unfollowUser does, then runs the same
     * completeness check or finish.
     */
    private void postFollow() {

        SeduxInstanceArea.post("v1/followings", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onFailure(int code, String desc) {
                super.onFailure(code, desc);
                // 喜欢次数限制登录层处理
                if (code == 30100 || code == 30101 || code == 30102) {
                    SeduxCertificate.showPremiumPage(getActivity(), code == 30101 ? "profile/like_limit" : "profile/match_limit", 6, null, null, userId);
                }
            }

            @Override
            protected void onSuccess(JSONObject data, String message) {
                super.onSuccess(data, message);
                EventBusHelper.getInstance().post(new SwipeLeftDelayEvent(1, userId, profile.getAvatar().getUrl(), data.getBooleanValue("location_check")));
                if (comeType == 1) {
                    SeduxPriavte.likeCount--;
                    EventBusHelper.getInstance().post(new HXObservableCross(-1));
                    EventBusHelper.getInstance().post(new UserRemovedEvent(userId));
                }
                // NotifyEvent(2) is posted only when the server sets notification.
                if (data.getBooleanValue("notification")) {
                    EventBusHelper.getInstance().post(new NotifyEvent(2));
                }
                // On a match the matched screen opens with both avatars before this page finishes
                // or opens the edit dialog.
                if (data.getBooleanValue("matched")) {
                    ARouter.getInstance().build("/match/matched_activity")
                            .withString("uid", userId)
                            .withString("avatar", UserInfoManager.getInstance().getCoverUrl())
                            .withString("target_avatar", profile.getAvatar().getUrl())
                            .navigation();
                }

                if (!isFinishing() && data.getBooleanValue("profile_completeness") && data.containsKey("incomplete_attrs")) {
                    ArrayList<String> incomplete = data.getObject("incomplete_attrs", ArrayList.class);
                    ARouter.getInstance().build("/me/edit_profile_dialog").withStringArrayList("incomplete_attrs", incomplete).navigation(getActivity(), 102);
                } else {
                    finish();
                }
            }
        }, "id", userId, "source", comeType == 1 ? "wlm_profile" : "Profile");
    }

    /**
     * Posts a flash chat request; opens the conversation on success.
     */
    private void postFlashChat() {
        SeduxInstanceArea.post("v1/flashchats", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            protected void onFailure(int code, String desc) {
                super.onFailure(code, desc);
                // 30100 opens the premium page with the flash_limit context; 30500 opens a
                // one-time payment dialog whose two links show the privacy and terms pages.
                if (code == 30100) {
                    SeduxCertificate.showPremiumPage(getActivity(), "profile/flash_limit", 1, null, null, userId);
                } else if (code == 30500) {
                    OneTimePaymentDialog oneTimePaymentDialog = new OneTimePaymentDialog(getActivity(), "match/profile/flash_limit", 3, userId);
                    oneTimePaymentDialog.show();
                    oneTimePaymentDialog.setDialogClickCallBack(new DialogClickCallback() {
                        @Override
                        public void onLeftBack() {
                            // Uses the URL stored in MmkvStore, with the string resource as the
                            // default when none is stored.
                            String url = MmkvStore.getInstance().getString("privacy_url", getString(R.string.url_pravicy));
                            ARouter.getInstance().build("/main/web_activity").withString("url", url).navigation();
                        }

                        @Override
                        public void onRightBack() {
                            String url = MmkvStore.getInstance().getString("terms_url", getString(R.string.url_agreement));
                            ARouter.getInstance().build("/main/web_activity").withString("url", url).navigation();
                        }
                    });
                }
            }

            @Override
            protected void onSuccess(JSONObject data, String message) {
                super.onSuccess(data, message);
                // Success removes the user from lists; a match then sends the intro message before
                // opening the chat, otherwise the chat opens at once.
                EventBusHelper.getInstance().post(new UserRemovedEvent(userId));
                if (data.getBooleanValue("matched")) {
                    sendMatchMessage();
                } else {
                    RouteUtils.routeToConversationActivity(getActivity(), Conversation.ConversationType.PRIVATE, userId);
                }
            }
        }, "id", userId, "source", "Profile");
    }

    /**
     * Shows the zodiac sign and icon for a birthday; empty or unparseable input returns early and
     * leaves both views as they were.
     */
    private void bindBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return;
        }
        Date birthdayDate = DateUtils.parseDate(birthday);
        if (birthdayDate == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthdayDate);
        // Calendar months start at 0, so +1 gives the 1 to 12 that zodiacSignOf expects.
        int resId = updateZodiac(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        if (resId != -1) {
            ivConstellation.setImageResource(resId);
        }
    }

    /**
     * Users with flash chat true skip the request: the page closes right away and the event is
     * scheduled on the view 800 ms later. Otherwise postFlashChat sends the request.
     */
    private void startFlashChat() {
        if ((profile.getFlashchat() != null && profile.getFlashchat())) {
            // Notify the home page after a short delay, then close this page.
            mLLoutFlashChat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.getInstance().post(new FeatureSelectEvent(true));
                }
            }, 800);
            finish();
        } else {
            postFlashChat();
        }
    }

    /**
     * On the first flash chat, shows the flash chat dialog before starting;
     * otherwise starts flash chat directly.
     */
    private void onFlashChatRequested() {
        // Needs SeduxExtraActivity.flashChatCount above 0 as well as the first-time flag.
        if (AttrsFacade.resolveInstance().getBoolean("first_flash_chat", true) && SeduxExtraActivity.flashChatCount > 0) {
            // The flag is cleared before the dialog shows, so it appears once even if cancelled;
            // cancel starts nothing.
            AttrsFacade.resolveInstance().putBoolean("first_flash_chat", false);
            SeduxCertificate.showFastDialog(getActivity(), false, new SeduxCertificate.SeduxBeadialogFast() {
                @Override
                public void onConfirm() {
                    startFlashChat();
                }

                @Override
                public void onCancel() {
                }
            });

        } else {
            startFlashChat();
        }
    }

    /**
     * Sends a private SeduxLogo message carrying the target's nick name in its expansion and a
     * fixed push text.
     */
    private void sendMatchMessage() {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        SeduxLogo messageContent = SeduxLogo.obtain();
        Message message = Message.obtain(userId, conversationType, messageContent);
        // Expansion must be enabled on the message before setExpansion attaches the nick name.
        message.setCanIncludeExpansion(true);
        HashMap<String, String> expansion = new HashMap<>();
        expansion.put("nickName", profile.getNick_name());
        message.setExpansion(expansion);
        RongIMClient.getInstance().sendMessage(message, "You receive a chat request", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("comeFromMatch", true);
                RouteUtils.routeToConversationActivity(getActivity(), Conversation.ConversationType.PRIVATE, userId, bundle);
                // Success opens the conversation with comeFromMatch set, and closes this page only
                // when it was itself opened from a match.
                if (comeFromMatch) {
                    finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast(errorCode.getMessage());
                // On a send error the code's message is shown and the conversation still opens,
                // without the comeFromMatch bundle.
                RouteUtils.routeToConversationActivity(getActivity(), Conversation.ConversationType.PRIVATE, userId);
            }
        });
    }

    /**
     * Per month, index 0 being January: the first day that belongs to the next sign.
     */
    private int[] zodiacCutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries: for month m, index m - 1 is the sign before the cutoff and index m the
     * sign from it on; Cap at both ends lets late December wrap. December 25: i = 11, 25 is not
     * below 22, so get(12) gives Cap.
     */
    private List<String> zodiacSigns = Arrays.asList("Cap", "Agr", "Psc", "Ari", "Tau", "Gem", "Cnc", "Leo", "Vir", "Lib", "Sco", "Sgr", "Cap");

    /**
     * Sets the sign text, then maps it to its icon. indexOf finds the first Cap at 0, so Cap falls
     * to the default icon and index 12 is never reached.
     */
    private int updateZodiac(int month, int day) {
        String zodiac = zodiacSignOf(month, day);
        tvConstellation.setText(zodiac);
        if (TextUtils.isEmpty(zodiac)) {
            return -1;
        }
        int index = zodiacSigns.indexOf(zodiac);
        switch (index) {
            case 1:
                return R.drawable.circle_amap_notification;
            case 2:
                return R.drawable.white_click_adapter;
            case 3:
                return R.drawable.static_ph_bind;
            case 4:
                return R.drawable.return_2t_sending;
            case 5:
                return R.drawable.svip_slim;
            case 6:
                return R.drawable.failure_delete_5;
            case 7:
                return R.drawable.network_else_nz;
            case 8:
                return R.drawable.preview_bold_connecting;
            case 9:
                return R.drawable.nodata_confirm_boost;
            case 10:
                return R.drawable.number_empty;
            case 11:
                return R.drawable.count_certificate;
            default:
                return R.drawable.bintray_logout_gradlew;
        }
    }

    /**
     * Requires month 1 to 12. March 25: i = 2, 25 is not below 21, so get(3) gives Ari; March 10
     * gives get(2), Psc.
     */
    private String zodiacSignOf(int month, int day) {
        int i = month - 1;
        return day < zodiacCutoffDays[i] ? zodiacSigns.get(i) : zodiacSigns.get(month);
    }

}
