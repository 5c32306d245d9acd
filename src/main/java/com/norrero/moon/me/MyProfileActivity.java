/*
 * Shows the user's own profile screen. After the layout is bound, onCreate wires views and
 * listeners, and every onResume requests the privileges and the profile again, filling counts,
 * name, age, address and avatar from the replies. The privileges reply picks one of three VIP
 * states; for a running bonus it starts a one-second countdown held in premiumTimer, which
 * onDestroy disposes. The boost buttons open a one-time payment dialog whose pay callback reloads
 * privileges, a PremiumTimerEvent does the same, and clicks on the back, avatar, edit, private,
 * settings and help views go through onViewClicked.
 */
package com.norrero.moon.me;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.model.SeduxPathEvaluatorBean;
import com.bumptech.glide.Glide;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.bean.SeduxFemaleMutedBean;
import com.galrafen.you.libs.dialog.OneTimePaymentDialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;
import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGView;

import app.util.AppUtils;
import app.util.CountryUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.ImageLoader2;
import app.util.JsonParser;
import app.util.MmkvStore;
import app.util.AttrsFacade;
import app.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.model.GlideUrl;
import callback.DialogClickCallback;
import events.PremiumTimerEvent;

import user.EventBusHelper;
import user.UserInfoManager;

import app.util.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;
/**
 * ARouter opens this screen by this path, and a "uid" extra passed that way ends up in userId.
 */
@Route(path = "/me/profile_activity")
public class MyProfileActivity extends SeduxShareProvinceActivity {

    @Bind(R.id.iv_myprofile_avatar)
    SeduxEllipsizeKissView mIvAvatar;
    @Bind(R.id.tv_me_address)
    TextView mTvAddress;
    @Bind(R.id.tv_me_name)
    TextView mTvName;
    @Bind(R.id.tv_me_age)
    TextView mTvAge;
    @Bind(R.id.tv_me_mtagnum)
    TextView mTvmyTagnum;
    @Bind(R.id.tv_me_fav_tagnum)
    TextView mTvFavTagNum;
    @Bind(R.id.tv_vip_tag)
    TextView mTvVipTag;
    @Bind(R.id.tv_subscribed)
    TextView tvSubscribed;
    @Bind(io.rong.imkit.R.id.tv_vip_day_title)
    TextView mTvVipDayTitle;
    @Bind(R.id.tv_me_private_photo)
    TextView mtvMePrivatePhoto;
    @Bind(R.id.tv_me_private_video)
    TextView mtvMePrivateVideo;
    @Bind(R.id.tv_me_flash_chat)
    TextView mtvMeFlashChat;
    @Bind(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @Bind(R.id.rl_vip_layout)
    RelativeLayout mRlVipLayout;
    @Bind(R.id.iv_me_btn_private_photo)
    ImageView mIvMeBtnPrivate;
    @Bind(R.id.iv_me_btn_private_video)
    ImageView mIvMeBtnVideo;
    @Bind(R.id.iv_me_btn_flash_chat)
    ImageView mIvMeBtnFlashChat;

    @Bind(R.id.iv_vip_bg)
    ImageView ivVipBg;
    @Bind(R.id.iv_me_profile_bg)
    ImageView mIvMeProfileBg;
    @Bind(R.id.tv_premium_right)
    TextView mTvPremiumRight;
    @Bind(io.rong.imkit.R.id.pag_bg)
    PAGView mPagView;
    @Bind(R.id.view)
    View mView;
    /**
     * Filled from the "uid" extra by ARouter's inject in onCreate; it keeps its prior value when
     * the intent has none.
     */
    @Autowired(name = "uid")
    String userId;
    /**
     * Last parsed reply of v1/me; stays null until the first loadProfile succeeds.
     */
    SeduxPathEvaluatorBean profileBean;
    /**
     * Countdown of the bonus banner; it is disposed when the privileges reply shows VIP and in
     * onDestroy, which also sets it to null.
     */
    private Disposable premiumTimer;
    @Bind(R.id.ll_me_video)
    LinearLayout mVideoLl;
    @Bind(R.id.ll_me_photo)
    LinearLayout mPhotoLl;
    @Bind(R.id.ll_meprofile_private)
    LinearLayout mPrivateLl;
    String pendingTag = "";

    /**
     * 初始化控件
     */
    private void initView() {
        // mView becomes a square as wide as the screen; the cast requires its parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.height = AppUtils.getScreenWidth();
        layoutParams.width = AppUtils.getScreenWidth();
        mView.setLayoutParams(layoutParams);
        ImageLoader.load(this, mIvMeProfileBg, io.rong.imkit.R.drawable.excel_filter_leave);
        // The photo, video and private sections are made visible only when the config switch is
        // off and the user is not an audit user; otherwise they keep the visibility the layout
        // gives them.
        if (!(UserInfoManager.getInstance().isConfigSwitchOn() || UserInfoManager.getInstance().isAuditUser())) {
            mPhotoLl.setVisibility(View.VISIBLE);
            mVideoLl.setVisibility(View.VISIBLE);
            mPrivateLl.setVisibility(View.VISIBLE);
        }
        mRlVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner tap first posts a "boost" event with the current time, then opens the
                // premium page with the scene "boost/select_product", through showPremiumPage when
                // the stored flag enable_new_premium_page is true and through the
                // /me/premium_activity route otherwise.
                SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "boost", "ts", System.currentTimeMillis());
                if (MmkvStore.getInstance().getBoolean("enable_new_premium_page", false)) {
                    SeduxCertificate.showPremiumPage(MyProfileActivity.this, "boost/select_product", 7, new SeduxCertificate.SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {
                        }
                    }, null,"");
                } else {
                    ARouter.getInstance().build("/me/premium_activity").withString("sceneAction", "boost/select_product").navigation();
                }
            }
        });
        mIvMeBtnPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBoostType(1, "boost/select_product");
            }
        });
        mIvMeBtnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBoostType(2, "boost/select_product");
            }
        });
        mIvMeBtnFlashChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBoostType(3, "boost/select_product");
            }
        });
        ImageLoader2.loadResourceTransformed(ivVipBg, R.drawable.popup_rectangle, getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.boundsBean), getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.boundsBean), 0, 0);
    }

    /**
     * 获取特权信息
     */
    private void loadPrivileges() {
        // Requests v1/privileges and, on success, fills the four count labels and then picks one
        // of three states: VIP, a bonus whose premium_time is still ahead, or neither. Errors show
        // the throwable's text in a toast.
        SeduxInstanceArea.get("v1/privileges", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.showToast(throwable.toString());
            }

            @Override
            protected void onSuccess(JSONObject data, String msg) {
                super.onSuccess(data, msg);
                SeduxFemaleMutedBean bean = JsonParser.parse(data, SeduxFemaleMutedBean.class);
                mTvVipDayTitle.setText("Enjoy " + bean.getPrivileges_count() + " Premium Benefits");
                mtvMePrivatePhoto.setText(bean.getUnlock_photo_count() + " Private Photo");
                mtvMePrivateVideo.setText(bean.getUnlock_video_count() + " Private Video");
                mtvMeFlashChat.setText(bean.getFlash_chat_count() + " Flash Chat");

                // A current_subscription other than weekly, monthly or yearly leaves tvSubscribed
                // with whatever text it had before.
                if (bean.isVip()) {
                    mTvVipTag.setText("Detail");
                    ivVipTag.setVisibility(View.VISIBLE);
                    tvSubscribed.setVisibility(View.VISIBLE);
                    if (bean.getCurrent_subscription().equals("weekly")){
                        tvSubscribed.setText("Weekly subscribed");
                    }else if (bean.getCurrent_subscription().equals("monthly")){
                        tvSubscribed.setText("Monthly subscribed");
                    }else if (bean.getCurrent_subscription().equals("yearly")){
                        tvSubscribed.setText("Yearly subscribed");
                    }
                    mTvPremiumRight.setVisibility(View.GONE);
                    // An earlier bonus countdown is stopped here so that its ticks cannot
                    // overwrite "Detail" with the bonus text.
                    if (premiumTimer != null) {
                        premiumTimer.dispose();
                    }
                } else if (AttrsFacade.resolveInstance().getLong("premium_time", 0L) > System.currentTimeMillis()) {
                    mTvPremiumRight.setVisibility(View.VISIBLE);
                    mPagView.setVisibility(View.VISIBLE);
                    mPagView.setPath("assets://premium_slash.pag");
                    // 循环播放
                    mPagView.setRepeatCount(0);
                    mPagView.play();
                    // With premium_time 90,500 ms ahead, the difference cast to int and divided by
                    // 1000 gives 90, so intervalRange emits 0 through 89 one second apart, the
                    // first at once, and the label counts from 89 down to 0.
                    int secondsLeft = (int) (AttrsFacade.resolveInstance().getLong("premium_time", 0L) - System.currentTimeMillis()) / 1000;
                    // Ticks are observed on the main thread because they write to views, and
                    // onBackpressureDrop discards ticks the main thread has not taken yet instead
                    // of queuing them.
                    premiumTimer = Flowable.intervalRange(0, secondsLeft, 0, 1, TimeUnit.SECONDS)
                            .onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void accept(Long sec) throws Throwable {
                                    // The null check keeps a late tick from writing to a view
                                    // field that has been cleared, as the binder's unbind does.
                                    if (null != mTvVipTag) {
                                        mTvVipTag.setText(getResources().getString(io.rong.imkit.R.string.bonus_ends_in) + " " + DateUtils.formatDuration(Long.valueOf(String.valueOf(secondsLeft - sec - 1L))));
                                    }
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Runs after the last tick, or at once when less than a second
                                    // remained and secondsLeft is 0: the label switches to
                                    // get_premium and the bonus banner and animation are hidden.
                                    if (null != mTvVipTag) {
                                        mTvVipTag.setText(io.rong.imkit.R.string.get_premium);
                                    }
                                    if (null != mPagView) {
                                        mPagView.setVisibility(View.GONE);
                                    }
                                    if (null != mTvPremiumRight) {
                                        mTvPremiumRight.setVisibility(View.GONE);
                                    }
                                }
                            }).subscribe();
                } else {
                    // Neither VIP nor bonus: the tag icon keeps its space but is hidden, while the
                    // subscription label is removed from the layout.
                    ivVipTag.setVisibility(View.INVISIBLE);
                    mTvVipTag.setText("Get Premium");
                    tvSubscribed.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void loadProfile() {
        // Requests v1/me with the trailing arguments "my_profile" and "1", keeps the parsed bean
        // in profileBean and hands the raw JSON to UserInfoManager before filling the views.
        SeduxInstanceArea.get("v1/me", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.showToast(throwable.toString());
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject data, String msg) {
                super.onSuccess(data, msg);
                profileBean = JsonParser.parse(data, SeduxPathEvaluatorBean.class);
                UserInfoManager.getInstance().setUser(data);

                // Glide is started only while the activity is alive, since Glide.with throws for a
                // destroyed activity; an empty or missing cover list leaves the placeholder from
                // onCreate.
                if (AppUtils.isActivityAlive(getActivity()) && profileBean.getCovers() != null && profileBean.getCovers().size() > 0) {
                    Glide.with(MyProfileActivity.this).load(new GlideUrl(profileBean.getCovers().get(0).getUrl())).placeholder(R.drawable.container_sexselect_able).into(mIvAvatar);
                }
                mTvName.setText(profileBean.getNick_name() + ",");
                mTvAge.setText(profileBean.getAge());
                // An address with no comma is shown whole. Otherwise the part after the last comma
                // is trimmed and passed to CountryUtils.findCountryFlag, and the result is
                // appended directly to the part before the comma: "Austin, US" gives "Austin"
                // followed by what findCountryFlag returns for "US".
                if (!profileBean.getAddress().isEmpty() && profileBean.getAddress().lastIndexOf(",") < 0) {
                    mTvAddress.setText(profileBean.getAddress());
                } else if (!profileBean.getAddress().isEmpty()) {
                    mTvAddress.setText(profileBean.getAddress().substring(0, (profileBean.getAddress().lastIndexOf(",")))
                            + CountryUtils.findCountryFlag(MyProfileActivity.this,
                            profileBean.getAddress().substring(profileBean.getAddress().lastIndexOf(",") + 1).trim()));
                } else {
                    mTvAddress.setText("");
                }
                if (profileBean.getMyfeatures() != null) {
                    mTvmyTagnum.setText(profileBean.getMyfeatures().size() + "");
                } else {
                    mTvmyTagnum.setText("0");
                }
                if (profileBean.getFavfeatures() != null) {
                    mTvFavTagNum.setText(profileBean.getFavfeatures().size() + "");
                } else {
                    mTvFavTagNum.setText("0");
                }
                // The chat library's user cache gets the same id, nickname and first cover, or a
                // null portrait when there are no covers, so its cache matches this reply.
                UserInfo info = new UserInfo(profileBean.getId(), profileBean.getNick_name(),
                        profileBean.getCovers() != null && profileBean.getCovers().size() > 0
                                ? Uri.parse(profileBean.getCovers().get(0).getUrl()) : null);
                RongUserInfoManager.getInstance().refreshUserInfoCache(info);
            }
        }, "my_profile", "1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_holder_user);
        // The layout has to be set before ButterKnife.bind, because bind looks up every view in
        // it; the event bus registration that follows is undone in onDestroy.
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);

        // Injection runs after the views are bound and before initView, and it fills userId from
        // the intent.
        ARouter.getInstance().inject(this);
        // Drops the translucent status and navigation bars, sets a solid status bar color and dark
        // status bar icons, and lays content out behind the status bar.
        getWindow().clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION));
        getWindow().setStatusBarColor(getResources().getColor(io.rong.imkit.R.color.findExtractionTrack));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        pendingTag = "";
        initView();
        SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "boost", "ts", System.currentTimeMillis());
        // The placeholder avatar stays until loadProfile's Glide request replaces it.
        ImageLoader2.loadResourceImage(mIvAvatar, R.drawable.container_sexselect_able);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != premiumTimer) {
            premiumTimer.dispose();
            premiumTimer = null;
        }
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the screen shows fresh data each time it comes
        // back to the foreground; their replies touch separate views, so the order in which they
        // arrive does not matter.
        loadPrivileges();
        loadProfile();
    }

    @OnClick({io.rong.imkit.R.id.iv_back, R.id.iv_myprofile_avatar, R.id.ll_meprofile_edit,
            R.id.ll_meprofile_private, R.id.ll_meprofile_settings, R.id.ll_meprofile_help})
    public void onViewClicked(View view) {
        // The avatar and the edit row fall through to the same edit route, and the private row
        // opens its screen with comeFromMeProfile set to true.
        switch (view.getId()) {
            case io.rong.imkit.R.id.iv_back:
                finish();
                break;
            case R.id.iv_myprofile_avatar:
            case R.id.ll_meprofile_edit:
                //编辑资料
                ARouter.getInstance().build("/me/editdata_activity").navigation();
                break;
            case R.id.ll_meprofile_private:
                //我的私密
                ARouter.getInstance().build("/me/private_photo_activity").withBoolean("comeFromMeProfile", true).navigation();
                break;
            case R.id.ll_meprofile_settings:
                //设置
                ARouter.getInstance().build("/me/settings_activity").navigation();
                break;
            case R.id.ll_meprofile_help:
                //帮助
                SeduxCertificate.showSupportEmailDialog(this, true);
                break;
            default:
                break;
        }
    }

    /**
     * 选择boost类型
     *
     * @param flag        1私密照，2私密视频，3闪聊
     * @param sceneAction 场景
     */
    private void selectBoostType(int flag, String sceneAction) {
        // The one-time payment sheet of the kind, as the Me tab opens it; a purchase reloads the counts.
        OneTimePaymentDialog dialog = new OneTimePaymentDialog(this, sceneAction, flag, "");
        dialog.show();
        dialog.setDialogPayCallBack(() -> loadPrivileges());
        // The dialog's left and right links open the privacy and terms pages in the web route,
        // taking the stored privacy_url and terms_url and falling back to the bundled string
        // resources when those are missing.
        dialog.setDialogClickCallBack(new DialogClickCallback() {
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

    /**
     * The event bus delivers this on the main thread, and any PremiumTimerEvent re-runs
     * loadPrivileges, which may start a new countdown or switch to the VIP state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void premiumTimerEvent(PremiumTimerEvent event) {
        loadPrivileges();
    }

    public interface ViewCallback {
    }
}
