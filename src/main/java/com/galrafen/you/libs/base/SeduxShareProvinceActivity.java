/*
 * Activity base shared by the app's screens. onCreate runs beforeSetContentView, may add
 * FLAG_SECURE based on an AttrsFacade value, removes any fragments restored from saved state, and
 * registers with the event bus and the HTTP error-code dispatcher. onDestroy undoes both
 * registrations and dismisses any error dialog. Push-config events are either stored for later or
 * shown as a review request, a feedback dialog or a reward screen. HTTP error codes either send
 * the user to the launch route with AttrsFacade flushed and the token cleared, or show a
 * server-described dialog. Helpers cover the navigation and status bars, keyboard open/close
 * callbacks and a finish without animation.
 */
package com.galrafen.you.libs.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.galrafen.you.libs.base.controller.SeduxLimitDecorationController;
import com.galrafen.you.libs.bean.HIUAuthFadeBean;
import com.galrafen.you.libs.bean.PopupBean;
import com.galrafen.you.libs.dialog.RatingFeedbackDialog;
import com.galrafen.you.libs.dialog.SimpleFeedbackDialog;
import com.galrafen.you.libs.http.JYCKileInject;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.WScrollable;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import app.util.AppUtils;
import app.util.Analytics;
import app.util.AttrsFacade;
import app.util.ClickThrottle;
import app.util.JsonParser;
import app.util.KeyboardUtils;
import app.util.ReviewUtils;
import util.StatusBarUtils;

import assist.ContentAssist;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import auth.AuthTokenChecker;

import push.PushConfig;

import user.AppState;
import user.EventBusHelper;
import com.sedux.freyr.R;

public abstract class SeduxShareProvinceActivity extends SeduxLimitDecorationController implements JYCKileInject {

    private static final String TAG = "Page-Activity";
    /**
     * Read only in onResume, so a change takes effect at the next resume.
     */
    private boolean keyboardListenerEnabled = false;
    /**
     * True between onResume and onPause.
     */
    protected boolean isForeground = false;
    protected boolean isDestroyed = false;
    /**
     * While true, incoming push configs are stored rather than shown.
     */
    protected boolean showWLMMatched = false;
    /**
     * Each custom or rating event replaces these references with a newly created dialog.
     */
    RatingFeedbackDialog customScoreDialogFragment;
    SimpleFeedbackDialog dialogFragment;

    /**
     * At most one error dialog is kept; any previous one is dismissed before a new one is shown.
     */
    private AlertDialog errorDialog;

    protected void beforeSetContentView() {
    }

    public static String getTopActivity(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            // Asks for just one running task and returns the class name of its top activity.
            // Returns an empty string when there is no ActivityManager.
            return mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        }
        return "";
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isActivityDestroyed() {
        // Returns the platform's destroyed state, which is separate from the isDestroyed field set
        // in onDestroy.
        return super.isDestroyed();
    }

    private void addKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onKeyboardStateChangedListener);
    }

    private void removeKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onKeyboardStateChangedListener);
    }

    private boolean isTranslucentActivity() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform Window styleable array by reflection and passes the styled
            // attributes to ActivityInfo.isTranslucentOrFloating. Any failure prints the stack
            // trace and yields false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean forcePortraitOrientation() {
        try {
            // Uses reflection to overwrite the activity's stored info with portrait orientation.
            // Returns true on success and false on any exception.
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) mActivityInfo.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can act before the window and fragments are
        // restored.
        beforeSetContentView();
        super.onCreate(savedInstanceState);
        // The flag is added only when the value is 1. A missing value defaults to 2, which leaves
        // the window without FLAG_SECURE.
        boolean isCanScreen = AttrsFacade.resolveInstance().getInt("can_secure", 2)== 1;
        if(isCanScreen){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        isDestroyed = false;
        // Restored fragments are removed synchronously, before subclasses add their own later in
        // onCreate.
        clearAllFragmentExistBeforeCreate();
        EventBusHelper.getInstance().register(this);
        WScrollable.INSTANCE.registerErrorCodeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = null;
        EventBusHelper.getInstance().unregister(this);
        WScrollable.INSTANCE.unregisterErrorCodeListener(this);
    }

    public Activity getActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CmMsg(PushConfig event) throws Exception {

        // A throttled event is dropped entirely, not stored.
        if (ClickThrottle.isSwipeThrottled()) {
            return;
        }
        // Any of these states defers the event: it is saved and hasPendingPush is set, and nothing
        // is tracked or shown.
        if (showWLMMatched || AppState.popupBusy || AppState.pushPaused || AppState.rewardBusy || AppState.rewardPaused) {
            ReviewUtils.savePushConfig(event);
            AppState.hasPendingPush = true;
            return;
        }

        // Tracking fires for every type, provided both type and event are present.
        if (event.getType() != null && event.getEvent() != null) {
            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "tumbsup_show", "event", event.getEvent(), "tumbsup_type", event.getType());
        }
        // Dispatch on type: "normal" requests a store review, "custom" adds a
        // SimpleFeedbackDialog, and "reward" fetches reward data. Any other non-null type shows a
        // RatingFeedbackDialog that includes the extra. A null type or event shows nothing.
        if (event.getType() != null && event.getType().equals("normal")) {
            ReviewUtils.requestReview(this);
        } else if (event.getType() != null && event.getType().equals("custom")) {
            if (event.getType() != null && event.getEvent() != null) {
                dialogFragment = new SimpleFeedbackDialog(this, event.getType(), event.getEvent());
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "ddd").commitAllowingStateLoss();
            }
        } else if (event.getType() != null && event.getType().equals("reward")) {
            if (event.getType() != null && event.getEvent() != null) {
                if (!AppState.rewardBusy && !AppState.rewardPaused) {
                    getPushRewardData(event.getTuId(), event.getEvent(), event);
                }
            }
        } else {
            if (event.getType() != null && event.getEvent() != null) {
                customScoreDialogFragment = new RatingFeedbackDialog(this, event.getType(), event.getEvent(), event.getExtra());
                getSupportFragmentManager().beginTransaction().add(customScoreDialogFragment, "aaa").commitAllowingStateLoss();
            }
        }
    }
    protected void assistActivity() {
        ContentAssist.attach(findViewById(android.R.id.content));
    }

    public void clearAllFragmentExistBeforeCreate() {
        // Uses commitNowAllowingStateLoss, so removal happens at once and does not fail if state
        // was already saved.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() == 0) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    protected void enableKeyboardStateListener(boolean enable) {
        this.keyboardListenerEnabled = enable;
    }

    protected void onKeyboardStateChanged(boolean opened, int height) {

    }

    /**
     * Remembers the last state, so onKeyboardStateChanged fires only on a change; a height above 0
     * counts as open. For example, heights 0, 300, 310, 0 give one call (true, 300) and one call
     * (false, 0).
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onKeyboardStateChangedListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        boolean keyboardOpen = false;

        @Override
        public void onGlobalLayout() {
            int keyboardHeight = KeyboardUtils.getKeyboardHeight(getWindow());
            boolean open = keyboardHeight > 0;
            if (keyboardOpen != open) {
                keyboardOpen = open;
                onKeyboardStateChanged(open, keyboardHeight);
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Suppresses the closing animation. superFinish keeps the default transition.
        overridePendingTransition(0, 0);
    }

    public void getPushRewardData(String tuId, String event, PushConfig pushEvent) {
        // Requests v1/rewards/{tuId}/tu. If pushes were paused while the request was in flight,
        // the event is stored as pending instead of shown.
        SeduxInstanceArea.get("v1/rewards/" + tuId + "/tu", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String dialog) {
                super.onSuccess(data, dialog);
                if (AppState.pushPaused) {
                    ReviewUtils.savePushConfig(pushEvent);
                    AppState.hasPendingPush = true;
                } else {
                    // The popup fields go to the welfare route. The first button's text becomes
                    // okButton and the second's becomes cancelButton; missing buttons give "".
                    HIUAuthFadeBean pushBean = GsonInstrumentation.fromJson(new Gson(), data.toJSONString(), HIUAuthFadeBean.class);
                    PopupBean popup = pushBean.getPopup();
                    ARouter.getInstance().build("/main/welfare_activity")
                            .withString("title", popup.getTitle())
                            .withString("tu_id", tuId)
                            .withString("event", event)
                            .withString("content", popup.getContent())
                            .withString("okButton", popup.getButtons() != null && popup.getButtons().size() > 0 ? popup.getButtons().get(0).getText() : "")
                            .withString("cancelButton", popup.getButtons() != null && popup.getButtons().size() > 1 ? popup.getButtons().get(1).getText() : "")
                            .withStringArrayList("gifts", popup.getGifts())
                            .navigation();
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }

    protected void hideNavigationBar() {
        hideNavigationBar(android.R.color.transparent);
    }

    protected void hideNavigationBar(int resId) {
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        // Adds the hide-navigation layout flag on top of the existing flags, then colors the bar.
        // The no-argument overload uses transparent.
        getWindow().getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        setNavigationBarColor(resId);
    }

    public boolean isDestroyedCompatible() {
        return isActivityDestroyed();
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        removeKeyboardListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        if (keyboardListenerEnabled) {
            addKeyboardListener();
        }
    }

    protected void setNavigationBarColor(String color) {
        // Unparseable strings or any other failure are ignored, leaving the color unchanged.
        try {
            getWindow().setNavigationBarColor(Color.parseColor(color));
        } catch (Exception ignored) {
        }
    }

    protected void setNavigationBarColor(int resId) {
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, resId));
        } catch (Exception ignored) {
        }
    }

    protected void superFinish() {
        super.finish();
    }

    protected void setStatusMode() {
        // The flavor branch also sets a fixed navigation bar color after the status bar mode.
        if (AppUtils.isFlavorEe()) {
            StatusBarUtils.setFlavorMode(this);
            getWindow().setNavigationBarColor(Color.parseColor("#000001"));
        } else {
            StatusBarUtils.setDefaultMode(this);
        }
    }

    protected void setStatusMode(boolean isDark) {
        if (isDark) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
        }
    }

    @Override
    public void onHttpErrorCode(int errorCode, String content, String email) {
        // For 10401 and 20110, throttled repeats are ignored. Otherwise the launch route opens
        // first, with kitOut, or with banned plus content and email. AttrsFacade is then flushed
        // and the token blanked.
        if (errorCode == 10401) {
            if (ClickThrottle.isLoginThrottled()) {
                return;
            }
            ARouter.getInstance().build("/main/launch_activity").withBoolean("kitOut", true).navigation();
            AttrsFacade.flush();
            AppState.token = "";
            return;
        }

        if (errorCode == 20110) {
            if (ClickThrottle.isLoginThrottled()) {
                return;
            }
            ARouter.getInstance().build("/main/launch_activity").withBoolean("banned", true).withString("content", content).withString("email", email).navigation();
            AttrsFacade.flush();
            AppState.token = "";
        }
    }

    @Override
    public void onHttpErrorCode(int errorCode, JSONObject jsonObject) {
        // Acts only when this activity has the same class as the tracked top activity, that
        // activity is not finishing, and the JSON is present. Only the matching screen shows the
        // dialog.
        if (errorCode == 20111 || errorCode == 99997) {
            Activity topActivity = SeduxVipdialog.getInstance().getAlphaMuted().getTopActivity();
            String currentClassName = getComponentName().getClassName();
            String topClassName = topActivity.getComponentName().getClassName();
            Log.e(TAG, "onHttpErrorCode: " + currentClassName + " -- " + topClassName);
            if (topActivity.isFinishing() || jsonObject == null || !currentClassName.equals(topClassName)) {
                return;
            }
            SeduxFalseBean connectBean = JsonParser.parse(jsonObject, SeduxFalseBean.class);
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
            if (connectBean.getButtons() != null && connectBean.getButtons().size() > 0) {
                // The confirm text comes from the second button when there are at least two,
                // otherwise from the first. With no buttons, no dialog is shown.
                errorDialog = SeduxCertificate.showInfoDialog(getActivity(), connectBean.getCloseable(), connectBean.getIcon(), connectBean.getTitle(), connectBean.getContent(), connectBean.getButtons().size() > 1 ? connectBean.getButtons().get(1).getTitle() : connectBean.getButtons().get(0).getTitle(), new SeduxCertificate.SeduxShareClock() {
                    @Override
                    public void onLeftBack() {

                    }

                    @Override
                    public void onRightBack() {
                        // When the dialog is not closeable, confirming logs out. When it is
                        // closeable, a second button targeting app_store logs out; otherwise a
                        // non-empty url on that button opens the web route.
                        if (!connectBean.getCloseable()) {
                            AuthTokenChecker.logoutJY(topActivity);
                        } else {
                            if (connectBean.getButtons() != null && connectBean.getButtons().size() > 1) {
                                if (connectBean.getButtons().get(1).getTarget().equals("app_store")) {
                                    AuthTokenChecker.logoutJY(topActivity);
                                } else if (!TextUtils.isEmpty(connectBean.getButtons().get(1).getUrl())) {
                                    ARouter.getInstance().build("/main/web_activity").withString("url", connectBean.getButtons().get(1).getUrl()).navigation();
                                }
                            }
                        }
                    }
                });
                // A non-closeable dialog also cannot be dismissed with back or an outside touch.
                if (!connectBean.getCloseable()) {
                    errorDialog.setCancelable(false);
                }
            }
        }
    }

}
