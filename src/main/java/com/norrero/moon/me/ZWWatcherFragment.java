/*
 * Shows a pull-to-refresh list of followers loaded from "v1/sfy/followers", with a looping PAG
 * loading animation and an empty-state panel. Each load starts a 900-second countdown, and when
 * that ends the static `refreshDue` flag lets `onResume` or a `JRRevolveActiviy` event reload the
 * list. Tapping a locked entry, after an optional tip dialog, posts an unlock request to
 * "v4/wlm/unlock". Depending on the failure code, that request opens a premium page, opens a
 * payment dialog, or reloads the list; on success it unlocks the entry with that uid. Tapping an
 * unlocked entry opens the user-detail route. EventBus registration opens in `onViewCreated`, and
 * `onDestroy` closes it and disposes the countdown.
 */
package com.norrero.moon.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.me.adapter.YScrollerFrame;
import com.norrero.moon.me.event.HBChoosesex;
import com.norrero.moon.me.event.JRRevolveActiviy;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.bean.CCISizeLimiterBean;
import com.galrafen.you.libs.dialog.OneTimePaymentDialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.AppDialogKtHelperKt;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.XZNumberService;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import com.alibaba.android.arouter.launcher.ARouter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import user.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import events.CheckUidEvent;
import events.PaySuccessEvent;
import events.SpecialCheckUidEvent;
import events.UserRemovedEvent;

import callback.DialogClickCallback;

import sync.FollowersUpdateEvent;

import app.util.AttrsFacade;
import app.util.ClickThrottle;
import app.util.ToastUtils;
import app.util.MmkvStore;
import app.util.JsonParser;
import app.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;
/**
 * @Description: 宠粉粉丝
 */
public class ZWWatcherFragment extends SeduxBlueFragment {
    /**
     * Created in `initView`, which runs from `onViewCreated`; until then it is null.
     */
    YScrollerFrame adapter;
    LinearLayout emptyLayout;
    TextView emptyButton;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Handle of the running countdown; each new load disposes the previous one first, so at most
     * one countdown per fragment is active.
     */
    Disposable timer;
    /**
     * Uid of the last unlocked entry the user opened.
     */
    private String selectedUid = "";
    /**
     * Optional; it is attached to the list only when non-null.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Static, so it is shared by every instance of this fragment: false from the start of any load
     * until that load's countdown completes.
     */
    public static boolean refreshDue;
    /**
     * Plays from view creation and is hidden once the first response, success or failure, arrives.
     */
    PAGView loadingView;

    public ZWWatcherFragment(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ZWWatcherFragment() {

    }

    /**
     * Shows the one-time payment dialog for the given type and discount key. Its left callback
     * opens the privacy page and its right callback opens the payment agreement, each URL read
     * from `MmkvStore` with a built-in fallback.
     */
    private void showPaymentDialog(int type, String discountType) {
        OneTimePaymentDialog oneTimePaymentDialog = new OneTimePaymentDialog((Activity) getContext(), discountType, type, "");
        oneTimePaymentDialog.show();
        oneTimePaymentDialog.setDialogClickCallBack(new DialogClickCallback() {
            @Override
            public void onLeftBack() {
                String privacyUrl = MmkvStore.getInstance().getStringWithDefault("privacy_url", getContext().getString(R.string.url_pravicy));
                ARouter.getInstance().build("/main/web_activity").withString("url", privacyUrl).navigation();
            }

            @Override
            public void onRightBack() {
                String paymentProtocolUrl = MmkvStore.getInstance().getStringWithDefault("payment_agreement_url", "https://pages.app.example/PaymentAgreement.html");
                ARouter.getInstance().build("/main/web_activity").withString("url", paymentProtocolUrl).navigation();
            }
        });
    }

    /**
     * Clears the due flag before disposing any old countdown. The range emits values 0 to 899,
     * with the first at once and then one a second, so completion and `refreshDue = true` come
     * about 899 seconds later, on the main thread.
     */
    private void startCountdown() {
        refreshDue = false;
        if (timer != null) {
            timer.dispose();
        }
        // 900 one-second ticks; afterwards the list may be reloaded
        timer = Flowable.intervalRange(0L, 900L, 0L, 1L, TimeUnit.SECONDS)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshDue = true;
                    }
                }).subscribe();
    }

    /**
     * The countdown restarts before the request, so `refreshDue` stays false while it is in
     * flight. Both callbacks stop the refresh animation and hide the loading view.
     */
    private void loadSpecialFollowers() {
        startCountdown();
        SeduxInstanceArea.get("v1/sfy/followers", new SeduxTouch<JSONObject>() {
            @Override
            protected void onFailure(int code, String message) {
                super.onFailure(code, message);
                refreshLayout.finishRefresh();
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(JSONObject json, String responseMessage) {
                super.onSuccess(json, responseMessage);
                refreshLayout.finishRefresh();
                loadingView.setVisibility(View.GONE);
                // Parses the "items" array into `CCISizeLimiterBean` objects; a null or empty
                // result falls through to the empty state, again without clearing the adapter.
                List followerList = JsonParser.parseList(json, "items", CCISizeLimiterBean.class);
                if (followerList != null && followerList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Clears the adapter before adding, so a successful load replaces the list
                    // instead of appending to it.
                    adapter.clear();
                    adapter.addAll(followerList);

                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * position is captured at click time; the success callback marks the item with the matching
     * uid as unlocked, since the list may be reloaded while the request is pending.
     */
    private void unlockFollower(String uid, int position) {
        // Sends "user_id" set to the uid and "from" set to "special"; the `position` argument is
        // not used in the request or its callbacks.
        SeduxInstanceArea.post("v4/wlm/unlock", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Codes 30100 and 30103 open the premium page for "wlm/unlock_wlm" when the
                // activity is alive; a completed payment is broadcast as a `PaySuccessEvent`.
                if (code == 30100 || code == 30103) {
                    if (AppUtils.isActivityAlive((Activity) getContext())) {
                        SeduxCertificate.showPremiumPage((Activity) getContext(), "wlm/unlock_wlm", 5, new SeduxCertificate.SeduxWorkaroundTips() {
                            @Override
                            public void onPaySuccess() {  //支付成功
                                EventBusHelper.getInstance().post(new PaySuccessEvent());
                            }
                        }, null, "");
                    }
                } else if (code == 30800 || code == 30801) {
                    // Code 30800 opens the payment dialog with type 4, and code 30801 reloads the
                    // list and shows the server message. Any other code only shows the message.
                    if (code == 30800) {
                        if (AppUtils.isActivityAlive((Activity) getContext())) {
                            showPaymentDialog(4, "wlm/unlock_wlm");
                        }
                    } else {
                        loadSpecialFollowers();
                        ToastUtils.showToast(message);
                    }
                } else {
                    ToastUtils.showToast(message);
                }
            }

            @Override
            protected void onSuccess(JSONObject result, String responseMessage) {
                super.onSuccess(result, responseMessage);
                // Finds the first entry whose id equals the uid, clears its locked flag and
                // redraws only that row; if a reload has dropped the uid, nothing changes.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getItems().get(i).getId().equals(uid)) {
                        adapter.getItems().get(i).setLocked(false);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }, "user_id", uid, "from", "special");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new YScrollerFrame(getContext());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout container) {
                loadSpecialFollowers();
                refreshLayout.finishRefresh();
            }
        });
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        // Paging is off: one request fills the whole list.
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (ClickThrottle.isTapThrottled()) {
                    return;
                }
                // Locked entries go to unlocking. The tip dialog appears only when the
                // "wlm_tip_show" setting (default true) is on, `SeduxExtraActivity.unlockWlmCount`
                // is above 0 and the activity is alive. If the tip is due but the activity is
                // gone, the tap does nothing.
                if (adapter.getItems().get(position).getLocked()) {
                    boolean wlmTipShow = AttrsFacade.resolveInstance().getBoolean("wlm_tip_show", true);
                    if (wlmTipShow && SeduxExtraActivity.unlockWlmCount > 0) {
                        if (AppUtils.isActivityAlive((Activity) getContext())) {
                            AppDialogKtHelperKt.createWlmTipDialog(getContext(), new XZNumberService() {
                                @Override
                                public void onConfirm() {
                                    // The item is looked up by position when confirm is pressed,
                                    // not when the row was tapped.
                                    unlockFollower(adapter.getItems().get(position).getId(), position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    } else {
                        // With the tip off or the count at 0 or below, for example
                        // `unlockWlmCount` == 0, the unlock request is sent at once.
                        unlockFollower(adapter.getItems().get(position).getId(), position);
                    }
                } else {
                    // Opens the user-detail route with `comeType` 1.
                    selectedUid = adapter.getItems().get(position).getId();
                    ARouter.getInstance().build("/match/userdetail_activity").withString("uid", selectedUid).withInt("comeType", 1).navigation();
                }


            }
        });
        // Initial load; it runs from `onViewCreated`, so `refreshDue` is already false when the
        // first `onResume` follows.
        loadSpecialFollowers();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        // Disposing stops the countdown early, so `refreshDue` is not set by this instance after
        // it is destroyed.
        if (timer != null) {
            timer.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when a countdown has completed since the last load started, so returning to
        // the screen within about 15 minutes keeps the current list.
        if (refreshDue) {
            loadSpecialFollowers();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.l_downloading;
    }

    /**
     * Nothing is deferred to first resume; the list is built and loaded in `onViewCreated`.
     */
    @Override
    protected void onFirstResume() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before `initView` creates the adapter; the handler for `UserRemovedEvent`
        // reads the adapter without a null check.
        EventBusHelper.getInstance().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyLayout = view.findViewById(R.id.ll_special_empty);
        emptyButton = view.findViewById(R.id.tv_special_emptybtn);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setReboundDuration(800);
        recyclerView = view.findViewById(R.id.rv_special);
        loadingView = view.findViewById(R.id.iv_loading_special);
        loadingView.setPath("assets://crush_heart.pag");
        // A repeat count of 0 makes the PAG animation loop until the view is hidden.
        loadingView.setRepeatCount(0);
        loadingView.play();
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button only posts `HBChoosesex(1)`; handling is left to its
                // subscribers.
                EventBusHelper.getInstance().post(new HBChoosesex(1));
            }
        });
        initView();
    }

    /**
     * Does not remove anything itself; it only switches to the empty panel when the adapter
     * already holds no items.
     */
    @Subscribe
    public void swipeLeftEvent(UserRemovedEvent swipeLeftEvent) {
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSpecial(JRRevolveActiviy activiy) {
        // Same due-check reload as `onResume`, triggered by a `JRRevolveActiviy` event.
        if (refreshDue) {
            loadSpecialFollowers();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cheUid(CheckUidEvent specialCheUid) {
        // The loop does not stop at the first hit, so each matching entry starts its own reload; a
        // uid listed twice loads twice.
        if (null != adapter && null != adapter.getItems()) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if ((adapter.getItems().get(i)).getId().equals(specialCheUid.getUid())) {
                    loadSpecialFollowers();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chespecialuid(SpecialCheckUidEvent specialCheUid) {
        // Same check-and-reload for `SpecialCheckUidEvent`.
        if (null != adapter && null != adapter.getItems()) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i).getId().equals(specialCheUid.getUid())) {
                    loadSpecialFollowers();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(FollowersUpdateEvent updateEvent) {
        // Reloads unconditionally, ignoring `refreshDue` and restarting the countdown.
        loadSpecialFollowers();
    }

}
