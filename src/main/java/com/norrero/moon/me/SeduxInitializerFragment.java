/*
 * Shows the signed-in user's own profile page. It fetches the profile and the privilege counts
 * from the server on every onResume and writes them into views that are looked up once in
 * onViewCreated. The privilege response decides the premium banner: subscribers see their plan,
 * while other users see a moving flash highlight and, while a stored premium time is still in the
 * future, a countdown that ticks every second through an RxJava Flowable. Buttons open other
 * screens through ARouter or open one-time payment dialogs, and a successful payment reloads the
 * privileges. The countdown and the animator are shared fields; they are stopped in onPause and
 * onDestroyView and built again on the next resume.
 */
package com.norrero.moon.me;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.bean.SeduxFemaleMutedBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.progress.DHairyView;

import io.rong.imkit.R;
import io.rong.imkit.event.SeduxUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import callback.DialogClickCallback;
import app.util.CustomToast;
import app.util.JsonParser;
import app.util.MmkvStore;
import app.util.ToastUtils;
import app.util.ViewExtensions;

import com.alibaba.android.arouter.launcher.ARouter;
import app.util.AppUtils;
import org.greenrobot.eventbus.Subscribe;
/**
 * All view fields are assigned in onViewCreated, so every method that touches them must run after
 * it. Both server callbacks write to these views.
 */
public class SeduxInitializerFragment extends SeduxBlueFragment {

    TextView flashChatView;
    TextView privatePhotoView;
    TextView privateVideoView;
    TextView wlmCountView;
    ImageView vipIcon;

    LinearLayout settingsLayout;
    LinearLayout helpLayout;
    LinearLayout editProfileLayout;
    LinearLayout privateLayout;
    DHairyView scoreProgress;
    TextView scoreText,subscribedText;
    com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView avatarView;
    TextView ageView;
    TextView nameView;
    TextView addressView;
    TextView myTagCountView;
    TextView favTagCountView;
    /**
     * Holds the last profile parsed in loadProfile. It stays null until the first successful
     * response.
     */
    com.norrero.moon.me.model.SeduxPathEvaluatorBean profile;
    android.widget.RelativeLayout vipLayout;
    android.widget.ImageView vipBackground;
    android.widget.TextView premiumRightText;
    TextView vipTitleText;
    TextView vipTagText;
    ImageView wlmButton;
    ImageView backgroundView;
    ImageView privatePhotoButton;
    ImageView privateVideoButton;
    /**
     * Static so it can serve as the avatar click listener through a method reference. It opens the
     * same route as the edit-profile row.
     */
    private static void openEditProfile(View profileLayout) {
        ARouter.getInstance()
                .build("/me/editdata_activity")
                .navigation();
    }
    /**
     * Bound to the VIP banner. If the swipe throttle reports a recent action, the click is
     * dropped. Otherwise it sets the global boostClicked flag, posts a "boost" analytics event and
     * then opens one of two premium screens.
     */
    private void onBoostClick(View vipLayout) {
        if (app.util.ClickThrottle.isSwipeThrottled()) {
            return;
        }

        user.AppState.boostClicked = true;

        // When the stored "enable_new_premium_page" flag is false or missing (default false), the
        // variable is true and the routed premium activity is used. When the flag is true, the
        // in-place premium page from SeduxCertificate is shown instead.
        boolean useRouterPage = !MmkvStore.getInstance().getBoolean("enable_new_premium_page", false);
        // Arguments after the callback come in alternating name and value pairs: the event name
        // and the current time in milliseconds.
        SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "boost", "ts",
                System.currentTimeMillis());
        if (useRouterPage) {
            ARouter.getInstance()
                    .build("/me/premium_activity")
                    .withString(
                            "sceneAction",
                            "boost/select_product")
                    .navigation();
        } else {
            // Show privilege dialog logic
            SeduxCertificate.showPremiumPage(requireActivity(), "boost/select_product", 7,
                    new SeduxCertificate.SeduxWorkaroundTips() {

                        @Override
                        public void onPaySuccess() {
                             loadPrivileges();
                        }
                    }, null, "");
        }
    }
    ImageView flashChatButton;
    View avatarContainer;
    private ObjectAnimator flashAnimator;
    View premiumAnimLayout;
    View flashView;

    /**
     * Subscription for the premium countdown started in loadPrivileges. It is disposed before each
     * new countdown and on pause or view destruction, so at most one ticker writes to vipTagText.
     */
    private io.reactivex.rxjava3.disposables.Disposable countdownDisposable;

    LinearLayout photoLayout;
    LinearLayout videoLayout;

    /**
     * Disposing here stops countdown ticks from reaching views that belong to the destroyed view
     * hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Bound to the private-video button. Each of the four product buttons passes its own product
     * type, 1 to 4, with the same scene action.
     */
    private void onProductTwoClick(View v) {
        showPaymentDialog(2, "boost/select_product");
    }
    /**
     * Stops both the countdown and the flash animation while the fragment is not visible. onResume
     * calls loadPrivileges, which rebuilds them from the current time, so no ticks are lost.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator = null;
        }
    }

    /**
     * Opens the one-time purchase dialog for a product type. Paying reloads the privileges. The
     * left and right callbacks open the privacy page and the terms page in the web activity, using
     * URLs stored in MMKV and falling back to the bundled string resources when a key is missing.
     */
    private void showPaymentDialog(int productType, String sceneAction) {
        com.galrafen.you.libs.dialog.OneTimePaymentDialog dialog = new com.galrafen.you.libs.dialog.OneTimePaymentDialog(
                getActivity(), sceneAction, productType, "");
        dialog.show();
        dialog.setDialogPayCallBack(() -> refreshPrivileges());
        dialog.setDialogClickCallBack(new DialogClickCallback() {
            @Override
            public void onLeftBack() {
                ARouter.getInstance()
                .build("/main/web_activity")
                .withString("url", MmkvStore.getInstance().getStringWithDefault("privacy_url", getString(com.sedux.freyr.R.string.url_pravicy)))
                .navigation();
            }

            @Override
            public void onRightBack() {
                ARouter.getInstance()
                .build("/main/web_activity")
                .withString("url", MmkvStore.getInstance().getStringWithDefault("terms_url", getString(com.sedux.freyr.R.string.url_agreement)))
                .navigation();
            }
            
        });
    }

    /**
     * Sweeps flashView horizontally across premiumAnimLayout, starting fully off the left edge and
     * ending past the right edge. For a container 300px wide and a flash 40px wide, translationX
     * runs from -40 to 340 over 1500ms and repeats forever. It relies on measured widths; before
     * layout both are 0 and the sweep has no distance.
     */
    private void startFlashAnimation() {
        flashView.setVisibility(View.VISIBLE);
        int containerWidth = premiumAnimLayout.getMeasuredWidth();
        int flashWidth = flashView.getMeasuredWidth();

        // Reset previous animation if any
        if (flashAnimator != null) {
            if (flashAnimator.isRunning()) {
                flashAnimator.cancel();
            }
            flashAnimator = null;
        }

        // Create new animation
        flashAnimator = ObjectAnimator.ofFloat(flashView, "translationX",
                flashWidth * -1, containerWidth + flashWidth);
        flashAnimator.setDuration(1500);
        flashAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // On ObjectAnimator the start delay applies only to the first run, not to each repeat.
        flashAnimator.setStartDelay(600);
        flashAnimator.start();
    }

    private void refreshPrivileges() {
        loadPrivileges();
    }
    /**
     * Fetches privilege counts and VIP state, fills the count labels and copies four counts into
     * static fields of SeduxExtraActivity where other code can read them. It then sets up the
     * premium banner in one of three states: subscribed, bonus countdown running, or plain "Get
     * Premium". A failure only shows the exception text as a toast.
     */
    final void loadPrivileges() {
        SeduxInstanceArea.get("v1/privileges", new SeduxTouch<JSONObject>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject result, String response) {
                super.onSuccess(result, response);
                SeduxFemaleMutedBean bean = JsonParser.parse(result, SeduxFemaleMutedBean.class);
                vipTitleText.setText("Enjoy "+bean.getPrivileges_count()+" premium benefits");
                privatePhotoView.setText(bean.getUnlock_photo_count() + " Secret photo");
                privateVideoView.setText(bean.getUnlock_video_count() + " Secret video");
                flashChatView.setText(bean.getFlash_chat_count() + " Flash chat");
                wlmCountView.setText(bean.getUnlock_wlm_count() + " Who likes me");
                com.norrero.moon.main.SeduxExtraActivity.likeCount = bean.getLike_count();
                com.norrero.moon.main.SeduxExtraActivity.matchCount = bean.getMatch_count();
                com.norrero.moon.main.SeduxExtraActivity.flashChatCount = bean.getFlash_chat_count();
                com.norrero.moon.main.SeduxExtraActivity.unlockWlmCount = bean.getUnlock_wlm_count();
                // Subscribed state. The plan label and VIP icon are hidden from audit users. The
                // countdown and the flash sweep are stopped, so the banner stays still.
                if (bean.isVip()) {
                    vipTagText.setText("Detail");
                    if (!user.UserInfoManager.getInstance().isAuditUser()) {
                        vipIcon.setVisibility(View.VISIBLE);
                        subscribedText.setVisibility(View.VISIBLE);
                        // With an empty subscription name, subscribedText is made visible but
                        // keeps whatever text it already had.
                        if (!android.text.TextUtils.isEmpty(bean.getCurrent_subscription())) {

                                subscribedText.setText(
                                    app.util.CurrencyUtils
                                    .capitalizeFirst(bean.getCurrent_subscription())
                                    +" subscribed");
                        }
                    }
                    premiumRightText.setVisibility(View.GONE);
                    // The countdown is disposed so that its completion action, which resets the
                    // banner and restarts the flash, cannot run for a subscribed user.
                    if (countdownDisposable != null) {
                        countdownDisposable.dispose();
                    }
                    if (flashAnimator != null) {
                        flashAnimator.cancel();
                        flashAnimator = null;
                    }
                    flashView.setVisibility(View.GONE);
                }else{
                    // "premium_time" is compared with System.currentTimeMillis(), so it is read as
                    // an epoch-millisecond deadline. A missing value reads as 0, which is always
                    // in the past.
                    if (app.util.AttrsFacade.resolveInstance().getLong("premium_time", 0L) > System.currentTimeMillis()) {
                        premiumRightText.setVisibility(View.VISIBLE);
                        if (countdownDisposable != null) {
                            countdownDisposable.dispose();
                        }
                        // The cast applies to the millisecond difference before the division. For
                        // example, 125,400ms left gives 125 seconds; any leftover below 1000ms is
                        // dropped.
                        int remainingSeconds = (int) (app.util.AttrsFacade.resolveInstance().getLong("premium_time", 0L) -
                                System.currentTimeMillis()) / 1000;
                        // intervalRange(0, n, 0, 1s) emits 0 through n-1, once per second,
                        // starting at once. With remainingSeconds = 3 the ticks are 0, 1 and 2,
                        // and the label shows 2, 1 and 0 seconds left before completion. If
                        // remainingSeconds is 0, the stream completes at once and only the
                        // completion action runs.
                        countdownDisposable = io.reactivex.rxjava3.core.Flowable
                                .intervalRange(0L, remainingSeconds, 0L,
                                        1L, TimeUnit.SECONDS)
                                .onBackpressureBuffer()
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnNext(new io.reactivex.rxjava3.functions.Consumer<Long>() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void accept(Long aLong) throws Throwable {
                                        if (vipTagText == null) return;
                                        // Shows the seconds left after this tick (remainingSeconds
                                        // minus the tick minus 1), formatted by DateUtils and
                                        // placed after the "bonus ends in" string.
                                        vipTagText.setText(getResources().getString(R.string.bonus_ends_in) +
                                                " " + app.util.DateUtils
                                                .formatDuration(
                                                        Long.valueOf(String.valueOf(remainingSeconds - aLong - 1))));
                                    }
                                })
                                .doOnComplete(new io.reactivex.rxjava3.functions.Action() {
                                    // When the countdown runs out, the banner returns to the plain
                                    // "Get Premium" look and the flash sweep is restarted from the
                                    // beginning.
                                    @Override
                                    public void run() throws Exception {
                                        // Update UI elements only if they exist
                                        if (vipTagText != null) {
                                            vipTagText.setText(R.string.get_premium);
                                        }
                                        if (premiumRightText != null) {
                                            premiumRightText.setVisibility(View.GONE);
                                        }
                                        if (subscribedText != null) {
                                            subscribedText.setVisibility(View.GONE);
                                            startFlashAnimation();
                                        }
                                    }
                                }).subscribe();
                    } else {
                        vipIcon.setVisibility(View.GONE);
                        vipTagText.setText("Get Premium");
                        subscribedText.setVisibility(View.GONE);


                    }
                    // Every non-subscribed state starts the flash. While a countdown runs, it is
                    // restarted once more when the countdown completes.
                    startFlashAnimation();
                }
                
            }
            
        });
    }
    /**
     * Called at the end of onViewCreated, before any server data arrives. It makes the avatar
     * container a square whose side equals the screen width, loads the fixed background drawable,
     * posts a "boost" analytics event and shows the cover URL already cached in UserInfoManager.
     * loadProfile replaces that cover once the server answers.
     */
    private void initView() {
        // Adjust avatar container size
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) avatarContainer
                .getLayoutParams();
        params.height = AppUtils.getScreenWidth();
        params.width = AppUtils.getScreenWidth();
        avatarContainer.setLayoutParams(params);
        
        // Load background image
        app.util.ImageLoader.load(getContext(),backgroundView, com.sedux.freyr.R.drawable.crown_unfollow_footview);
        
        SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "boost", "ts",
        System.currentTimeMillis());

        // Load user cover picture
        app.util.ImageLoader2.loadImage(avatarView, user.UserInfoManager.getInstance().getCoverUrl());

    }

    /**
     * Pairs with the register call in onViewCreated. Unregistering happens in onDestroy, so events
     * can still be delivered while the view is gone but the fragment is not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        user.EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Fetches the user's profile, with "my_profile" and "1" passed as a name and value pair. The
     * raw JSON is saved into UserInfoManager, and the views and the Rong IM user-info cache are
     * filled from the parsed bean.
     */
    private void loadProfile() {
        SeduxInstanceArea.get("v1/me", new SeduxTouch<JSONObject>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                new CustomToast(getContext(), e.toString(),
                        2).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject result, String response) {
                super.onSuccess(result, response);
                profile = JsonParser.parse(result, com.norrero.moon.me.model.SeduxPathEvaluatorBean.class);
                user.UserInfoManager.getInstance().setUser(result);
                
                // Load avatar
                if (app.util.AppUtils.isActivityAlive(getActivity()) && profile.getCovers() != null
                        && profile.getCovers().size() > 0) {
                    app.util.ImageLoader2.loadImage(avatarView,
                            profile.getCovers().get(0).getUrl());
                    user.EventBusHelper.getInstance().post(new SeduxUtils(profile.getCovers().get(0).getUrl()));
                }

                // Set basic profile information
                nameView.setText(profile.getNick_name() + ",");
                ageView.setText(profile.getAge());
                
                // Handle address/country display
                if (!profile.getAddress().isEmpty() && profile.getAddress().lastIndexOf(",") < 0) {
                    addressView.setVisibility(android.view.View.VISIBLE);
                    addressView.setText(profile.getAddress());
                } else if (!profile.getAddress().isEmpty()) {
                    addressView.setVisibility(android.view.View.VISIBLE);
                    addressView.setText(profile.getAddress().substring(0, profile.getAddress().lastIndexOf(",")) + 
                            app.util.CountryUtils.findCountryFlag(getContext(), profile
                                    .getAddress()
                                    .substring(profile.getAddress().lastIndexOf(",") + 1)
                                    .trim()));
                } else {
                    // For an empty address, the Bb flavor hides the view and other flavors keep an
                    // empty but visible line.
                    if (app.util.AppUtils.isFlavorBb()) {
                        addressView.setVisibility(android.view.View.GONE);
                    } else {
                        addressView.setVisibility(android.view.View.VISIBLE);
                    }
                    addressView.setText("");
                }
                
                // Set feature counts
                if (profile.getMyfeatures() != null) {
                    myTagCountView.setText("" + profile.getMyfeatures().size());
                } else {
                    myTagCountView.setText("0");
                }
                
                if (profile.getFavfeatures() != null) {
                    favTagCountView.setText("" + profile.getFavfeatures().size());
                } else {
                    favTagCountView.setText("0");
                }

                // Update user info cache
                io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(profile.getId(),
                        profile.getNick_name(),
                        profile.getCovers() != null && profile.getCovers().size() > 0
                                ? android.net.Uri.parse(profile.getCovers().get(0).getUrl()) : null);
                io.rong.imkit.userinfo.RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);

                // Update score progress
                scoreProgress.setProgress(profile.getScore(), false);
                // MessageFormat formats the number for the current locale and appends a percent
                // sign, so a score of 85 becomes "85%".
                scoreText.setText(
                        java.text.MessageFormat.format("{0}%", profile.getScore()));
                
                // Show or hide private media entries
                if (user.UserInfoManager.getInstance().isConfigSwitchOn()
                        || user.UserInfoManager.getInstance().isAuditUser()) {
                    privateLayout.setVisibility(android.view.View.GONE);
                    videoLayout.setVisibility(android.view.View.GONE);
                    photoLayout.setVisibility(android.view.View.GONE);
                } else {
                    privateLayout.setVisibility(android.view.View.VISIBLE);
                    videoLayout.setVisibility(android.view.View.VISIBLE);
                    photoLayout.setVisibility(android.view.View.VISIBLE);
                }
            }
            
        }, "my_profile", "1");
    }

    /**
     * Both requests are sent on every resume, so returning from purchase or edit screens shows
     * fresh data. They also rebuild the countdown and flash that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadProfile();
        loadPrivileges();
        user.UserInfoManager.getInstance().clearCache();
    }

    private android.widget.LinearLayout editLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration happens once per view creation. Creating the view again without onDestroy
        // running in between would register the same subscriber a second time.
        user.EventBusHelper.getInstance().register(this);

        backgroundView = view.findViewById(com.sedux.freyr.R.id.iv_me_profile_bg);

        // Bind view components
        avatarContainer = view.findViewById(com.sedux.freyr.R.id.view);
        avatarView = view.findViewById(com.sedux.freyr.R.id.iv_myprofile_avatar);
        addressView = view.findViewById(com.sedux.freyr.R.id.tv_me_address);
        nameView = view.findViewById(com.sedux.freyr.R.id.tv_me_name);
        ageView = view.findViewById(com.sedux.freyr.R.id.tv_me_age);
        myTagCountView = view.findViewById(com.sedux.freyr.R.id.tv_me_mtagnum);
        favTagCountView = view.findViewById(com.sedux.freyr.R.id.tv_me_fav_tagnum);
        vipLayout = view.findViewById(com.sedux.freyr.R.id.rl_vip_layout);
        vipBackground = view.findViewById(com.sedux.freyr.R.id.iv_vip_bg);
        premiumRightText = view.findViewById(com.sedux.freyr.R.id.tv_premium_right);
        vipTitleText = view.findViewById(R.id.tv_vip_day_title);
        vipTagText = view.findViewById(com.sedux.freyr.R.id.tv_vip_tag);
        // These views are looked up through getContentView2() rather than the view passed to this
        // method.
        premiumAnimLayout = getContentView2().findViewById(com.sedux.freyr.R.id.ll_premium_ani);
        flashView = getContentView2().findViewById(com.sedux.freyr.R.id.view_flash);
        subscribedText = view.findViewById(com.sedux.freyr.R.id.tv_subscribed);
        wlmCountView = view.findViewById(com.sedux.freyr.R.id.tv_me_wlm_count);
        flashChatView = view.findViewById(com.sedux.freyr.R.id.tv_me_flash_chat);
        flashChatButton = view.findViewById(com.sedux.freyr.R.id.iv_me_btn_flash_chat);
        privatePhotoView = view.findViewById(com.sedux.freyr.R.id.tv_me_private_photo);
        privatePhotoButton = view.findViewById(com.sedux.freyr.R.id.iv_me_btn_private_photo);
        privateVideoView = view.findViewById(com.sedux.freyr.R.id.tv_me_private_video);
        privateVideoButton = view.findViewById(com.sedux.freyr.R.id.iv_me_btn_private_video);
        vipIcon = view.findViewById(com.sedux.freyr.R.id.iv_myprofile_vip);
        wlmButton = view.findViewById(com.sedux.freyr.R.id.iv_me_btn_wml);
        scoreProgress = getContentView2().findViewById(com.sedux.freyr.R.id.arc_progress);
        scoreText = getContentView2().findViewById(com.sedux.freyr.R.id.tv_present);
        settingsLayout = view.findViewById(com.sedux.freyr.R.id.ll_meprofile_settings);
        helpLayout = view.findViewById(com.sedux.freyr.R.id.ll_meprofile_help);
        editProfileLayout = view.findViewById(com.sedux.freyr.R.id.ll_meprofile_edit);
        editLayout = view.findViewById(com.sedux.freyr.R.id.ll_edit);

        privateLayout = view.findViewById(com.sedux.freyr.R.id.ll_meprofile_private);
        photoLayout = view.findViewById(com.sedux.freyr.R.id.ll_me_photo);
        videoLayout = view.findViewById(com.sedux.freyr.R.id.ll_me_video);

        scoreProgress = getContentView2().findViewById(com.sedux.freyr.R.id.arc_progress);
        scoreText = getContentView2().findViewById(com.sedux.freyr.R.id.tv_present);

        // Sets the first visibility of the private sections before the profile response arrives,
        // using the same rule as loadProfile.
        if (user.UserInfoManager.getInstance().isConfigSwitchOn() || user.UserInfoManager.getInstance().isAuditUser()) {
            privateLayout.setVisibility(android.view.View.GONE);
            videoLayout.setVisibility(android.view.View.GONE);
            photoLayout.setVisibility(android.view.View.GONE);
        } else {
            privateLayout.setVisibility(android.view.View.VISIBLE);
            videoLayout.setVisibility(android.view.View.VISIBLE);
            photoLayout.setVisibility(android.view.View.VISIBLE);
        }

        // Setup click listeners
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/me/settings_activity")
                        .navigation();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeduxCertificate.showSupportEmailDialog(getActivity(), true);
            }
        });

        editProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/me/editdata_activity")
                        .navigation();
            }
        });

        // Passes 10dp, converted to pixels, to setTouchDelegate for the avatar.
        ViewExtensions.setTouchDelegate(avatarView,
                AppUtils.dpToPx(getContext(), 10.0F));

        avatarView.setOnClickListener(SeduxInitializerFragment::openEditProfile);

        privateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/me/private_photo_activity")
                        .withBoolean("comeFromMeProfile", true)
                        .navigation();
            }

        });

        // Method references connect the banner and the four product buttons. The button-to-product
        // mapping is photo 1, video 2, flash chat 3, who-likes-me 4.
        vipLayout.setOnClickListener(this::onBoostClick);

        privatePhotoButton.setOnClickListener(this::onProductOneClick);

        privateVideoButton.setOnClickListener(this::onProductTwoClick);

        wlmButton.setOnClickListener(this::onProductFourClick);

        flashChatButton.setOnClickListener(this::onProductThreeClick);
        // Runs last, so every view it uses has already been bound above.
        initView();
    }
    private void onProductOneClick(View v) {
        showPaymentDialog(1, "boost/select_product");
    }
    
    private void onProductFourClick(View v) {
        showPaymentDialog(4, "boost/select_product");
    }
    
    private void onProductThreeClick(View v) {
        showPaymentDialog(3, "boost/select_product");
    }

    /**
     * Base-class hook. Here it posts an analytics event named "wlm" with the current time.
     */
    @Override
    protected void onFirstResume() {
        SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "wlm", "ts",
                System.currentTimeMillis());
    }

    /**
     * Returns the layout resource ID that this fragment hands to its base class.
     */
    @Override
    protected int getContentView() {
        return com.sedux.freyr.R.layout.sedux_dismiss;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshMeFragment(
            refresh.MeRefreshEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRechargeEvent(
            app.ui.attrs.RechargeEvent event) {
    }

    /**
     * Default thread mode: the handler runs on the posting thread, so code placed here must not
     * touch views unless that thread is the main thread.
     */
    @Subscribe
    public void notifyCheckWlmEvent(
            events.WlmEvent event) {

    }

    @Subscribe
    public void swipeLeftEvent(
            events.SwipeLeftEvent event) {

    }

}
