/*
 * Shows a paged list of `SeduxDoubleVolume` items loaded from "v2/followers" through a
 * `SeduxBoundary` and its `SeduxPriavte` adapter, and keeps that list in step with app-wide
 * EventBus events. The boundary is built only once, in `onFirstResume`, so every event handler
 * first checks it for null. The subscription opens in `onViewCreated` and closes in `onDestroy`.
 * Before each refresh a `SeduxUnit` is posted and the footer hidden, and each first page pushes
 * its total count into the adapter. Removal events drop matching ids from the list, and a
 * `WlmEvent` may raise a location-permission notice.
 */
package com.norrero.moon.me;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.adapter.SeduxPriavte;
import com.norrero.moon.me.bean.SeduxDoubleVolume;
import com.norrero.moon.me.event.SeduxUnit;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.helper.SeduxBoundary;
import com.galrafen.you.libs.widget.AppDialogKtHelperKt;
import com.galrafen.you.libs.widget.XZNumberService;

import user.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.libpag.R;

import refresh.MeRefreshEvent;
import events.CheckUidEvent;
import events.LocationEvent;
import events.SwipeLeftEvent;
import events.UserRemovedEvent;
import events.WlmEvent;
import events.WlmFooterEvent;

import app.util.AppUtils;
import app.util.Analytics;

import org.greenrobot.eventbus.Subscribe;
import app.ui.attrs.RechargeEvent;

/**
 * @Description: 喜欢的人
 */
public class TRXScoreSeekbarFragment extends SeduxBlueFragment {
    /**
     * Null until `onFirstResume` runs, which is why each event handler tests it before touching
     * the adapter.
     */
    private SeduxBoundary<SeduxDoubleVolume, SeduxPriavte> boundary;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Built on the first permission notice and kept, so later notices show the same dialog again
     * instead of creating a new one.
     */
    private AlertDialog dialog = null;

    public TRXScoreSeekbarFragment(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Leaves `scrollListener` null; Android uses this public no-argument constructor when it
     * recreates the fragment, so a listener given to the other constructor is not kept.
     */
    public TRXScoreSeekbarFragment() {
    }

    @Override
    protected int getContentView() {
        return com.sedux.freyr.R.layout.r_sight_gradual;
    }

    /**
     * Reads `page.total_count` from the first-page JSON and sets it as the adapter's like count,
     * e.g. {"page":{"total_count":12}} sets 12, then redraws the whole list.
     */
    private void updateTotalCount(JSONObject object) {
        JSONObject pageObj = object.getJSONObject("page");
        int totalCount = pageObj.getIntValue("total_count");
        (boundary.getAdapter()).setLikeCount(totalCount);
        boundary.getAdapter().notifyDataSetChanged();
    }

    /**
     * Runs before each refresh; the `SeduxUnit` post happens even when `boundary` is still null,
     * while the footer reset needs the boundary.
     */
    private void resetAdapter() {
        EventBusHelper.getInstance().post(new SeduxUnit());
        if (null != boundary) {
            (boundary.getAdapter()).hideFooter();
            boundary.getAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Does nothing when the host activity is gone or location permission is already granted;
     * otherwise it logs the "notice_show" analytics event on every call before building or
     * reshowing the dialog.
     */
    private void showPermissionNotice() {
        if (!isActivityAlive() || AppUtils.hasLocationPermission(getActivity())) {
            return;
        }
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "notice_show", "notice_scene", "7", "notice_source", getString(R.string.app_name) + " nerby授权通知", "notice_type", "在线Push");
        if (dialog == null) {
            dialog = AppDialogKtHelperKt.createNoticeAllowDialog(getActivity(), new XZNumberService() {
                @Override
                public void onConfirm() {
                    // Confirming only posts a `LocationEvent`; the permission request itself is
                    // left to whoever subscribes to that event.
                    EventBusHelper.getInstance().post(new LocationEvent());
                }

                @Override
                public void onCancel() {

                }
            }, "match", true);
        } else {
            dialog.show();
        }

    }

    /**
     * Requires a non-null activity that is neither destroyed nor finishing, and the fragment must
     * still be added to it.
     */
    private boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);

    }

    @Override
    protected void onFirstResume() {
        // Set-up order matters: the view is created and added to the root container, then the
        // first-page listener is attached before `setup` and `autoRefresh`, so the first response
        // can update the total count.
        boundary = new SeduxBoundary<>(getActivity(), true, true);
        ViewGroup container = (ViewGroup) findView(io.rong.imkit.R.id.mRootView);
        container.addView(boundary.createView(false, 0));
        boundary.setOnFirstPageListener(object -> updateTotalCount(object));
        boundary.setup(SeduxDoubleVolume.class, new SeduxPriavte(boundary.getRecyclerView(), 0), "v2/followers");
        boundary.autoRefresh();
        boundary.setOnBeforeRefreshListener(() -> {
            resetAdapter();
        });
        boundary.addScrollListener(scrollListener);
    }

    /**
     * The `i--` after a removal re-checks the slot the next item shifted into, so every copy of
     * the uid is removed: ids [a,b,b,c] with uid b end as [a,c].
     */
    @Subscribe
    public void swipeLeftEvent(UserRemovedEvent swipeLeftEvent) {
        if (boundary != null) {
            SeduxPriavte adapter = boundary.getAdapter();
            for (int i = 0; i < adapter.getDataItemCount(); i++) {
                if (swipeLeftEvent.getUid().equals(adapter.getItem(i).getId())) {
                    adapter.remove(i);
                    i--;
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Same removal-by-uid loop, triggered by a `SwipeLeftEvent`.
     */
    @Subscribe
    public void swipeLeftEvent(SwipeLeftEvent swipeLeftEvent) {
        if (boundary != null) {
            SeduxPriavte adapter = boundary.getAdapter();
            for (int i = 0; i < adapter.getDataItemCount(); i++) {
                if (swipeLeftEvent.getUid().equals(adapter.getItem(i).getId())) {
                    adapter.remove(i);
                    i--;
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * Swaps the footer for its failure state on the main thread when a `WlmFooterEvent` arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setwlmfotter(WlmFooterEvent e) {
        if (boundary != null) {
            boundary.getAdapter().showFailFooter(boundary.getRecyclerView());
            boundary.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRechargeEvent(RechargeEvent b) {
    }

    /**
     * Reloads from the first page; it is ignored until the boundary exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshMeFragment(MeRefreshEvent meRefreshEvent) {
        if (boundary != null) {
            boundary.autoRefresh();
        }


    }

    /**
     * Same removal-by-uid loop for `CheckUidEvent`, but delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cheUid(CheckUidEvent cheUid) {
        if (boundary != null) {
            SeduxPriavte adapter = boundary.getAdapter();
            for (int i = 0; i < adapter.getDataItemCount(); i++) {
                if (cheUid.getUid().equals(adapter.getItem(i).getId())) {
                    adapter.remove(i);
                    i--;
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }


    @Subscribe
    public void notifyCheckWlmEvent(WlmEvent wlmEvent) {
        showPermissionNotice();
    }


}
