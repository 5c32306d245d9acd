/*
 * On first resume the fragment builds the paging component, attaches its view, wires a first-page
 * listener and a pre-refresh hook, then starts loading. Event-bus handlers, registered in
 * onViewCreated and unregistered in onDestroy, then trigger later refreshes, remove swiped users
 * from the loaded items, and open a location-permission dialog. The boundary field is shared by
 * these paths and stays null until onFirstResume, so the handlers that use it check for null
 * first.
 */
package com.norrero.moon.me;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.adapter.SeduxPriavte;
import com.norrero.moon.me.bean.SeduxDoubleVolume;
import com.norrero.moon.me.event.SeduxUnit;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.helper.SeduxBoundary;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.AppDialogKtHelperKt;
import com.galrafen.you.libs.widget.XZNumberService;

import user.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.libpag.R;

import refresh.MeRefreshEvent;

import events.WlmEvent;
import events.SwipeLeftEvent;
import events.LocationEvent;

import app.util.AppUtils;
import app.util.Analytics;

import bus.OnEvent;

import app.ui.attrs.RechargeEvent;

/**
 * Shows the "v2/followers" list through a paged SeduxBoundary, with the like total taken from the
 * first page's extra data.
 */
public class SeduxEaveEnterFragment extends SeduxBlueFragment {
	/**
	 * Owns the adapter and recycler view for the list; every list access in this class goes
	 * through it.
	 */
	private SeduxBoundary<SeduxDoubleVolume, SeduxPriavte> boundary;
	/**
	 * Created lazily by showNoticeDialog and kept for reuse, so repeated WlmEvents never stack up
	 * new dialogs.
	 */
	private AlertDialog noticeDialog = null;
	@Override
	protected int getContentView() {
		return com.sedux.freyr.R.layout.sedux_dimension_commit_fragment;
	}

	/**
	 * Runs through the pre-refresh hook set in onFirstResume, so listeners hear of each refresh
	 * before it starts.
	 */
	private static void postUnitEvent(){
		EventBusHelper.getInstance().post(new SeduxUnit());
	}

	/**
	 * Acts only while location permission is missing. The first call creates the dialog and later
	 * calls show the same instance. Confirming posts LocationEvent.
	 */
	private void showNoticeDialog() {
		if (!isActivityAlive()) {
			return;
		}
		if (!AppUtils.hasLocationPermission(getActivity())) {
			//申请通知权限弹框打点
			Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(),"notice_show",
					"notice_scene","Match",
					"notice_source",getResources().getString(R.string.app_name) + " nerby授权通知",
					"notice_type","在线Push");
			// The creating branch never calls show(); only later calls reach the show() below, on
			// the same cached instance.
			if (noticeDialog == null){
				noticeDialog = AppDialogKtHelperKt.createNoticeAllowDialog(getActivity(), new XZNumberService() {
					@Override
					public void onConfirm() {
						EventBusHelper.getInstance().post(new LocationEvent());
					}

					@Override
					public void onCancel() {

					}
				}, "match", true);
			}else {
				noticeDialog.show();
			}

		}
	}

	/**
	 * Keeps dialogs away from a detached fragment or a finishing activity.
	 */
	private boolean isActivityAlive(){
		return getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing() && isAdded();
	}

	private void initView() {
		// The top bar is sized to the full screen width and exactly the status bar height.
		ViewGroup.LayoutParams layoutParams = findView(com.sedux.freyr.R.id.view_top_bar).getLayoutParams();
		layoutParams.width = AppUtils.getScreenWidth();
		layoutParams.height = AppUtils.getStatusBarHeight();
		findView(com.sedux.freyr.R.id.view_top_bar).setLayoutParams(layoutParams);

	}
	@OnEvent(threadMode = ThreadMode.MAIN)
	public void startRechargeEvent(RechargeEvent event) {
	}

	@Override
	protected void onFirstResume() {
		// boundary stays null until this runs. freshMeFragment checks for that.
		boundary = new SeduxBoundary<>(getActivity(), true, true);
		((ViewGroup) findView(io.rong.imkit.R.id.mRootView)).addView(boundary.createView(false, 0));
		boundary.setOnFirstPageListener(new SeduxBoundary.OnFirstPageResultListener() {
			// Only first-page extra data reaches here; the total_count under "page" becomes the
			// adapter's like count, and the whole list is redrawn to show it.
			@Override
			public void onExtraData(JSONObject extraData) {
				((SeduxPriavte)boundary.getAdapter()).setLikeCount(extraData.getJSONObject("page").getIntValue("total_count"));
				((SeduxPriavte)boundary.getAdapter()).notifyDataSetChanged();
			}
		});
		// Binds the item class, an adapter built on the boundary's own recycler view, and the
		// endpoint; this must precede autoRefresh, which loads the first page.
		boundary.setup(SeduxDoubleVolume.class, new SeduxPriavte(boundary.getRecyclerView(), 0), "v2/followers");
		boundary.autoRefresh();
		// Every refresh posts SeduxUnit first.
		boundary.setOnBeforeRefreshListener(()-> postUnitEvent());
		findTextView(com.sedux.freyr.R.id.tv_me_top).setTypeface(AppUtils.getBeaTypeface(getActivity()));
		//Track
		SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name","wlm","ts", System.currentTimeMillis());
	}

	@OnEvent(threadMode = ThreadMode.MAIN)
	public void freshMeFragment(MeRefreshEvent event) {
		if (boundary != null) {
			boundary.autoRefresh();
		}
	}

	@OnEvent
	public void notifyCheckWlmEvent(WlmEvent msg) {
		showNoticeDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration here pairs with the unregister in onDestroy.
		EventBusHelper.getInstance().register(this);
		initView();
	}

	/**
	 * 监听左滑事件,更新喜欢我的人
	 */
	@OnEvent
	public void swipeLeftEvent(SwipeLeftEvent message) {
		// Removes loaded items whose id equals the swiped user's id.
		if (boundary == null) {
			return;
		}
		SeduxPriavte adapter = (SeduxPriavte) boundary.getAdapter();
		// The bound is re-read on each pass because removals shrink the list. Each removal shifts
		// later items down, so i-- re-checks the same slot: removing index 2 moves the old index 3
		// to 2, and the loop's i++ brings i back to 2.
		for (int i = 0; i < adapter.getDataItemCount(); i++) {
			if (message.getUserId().equals(((SeduxDoubleVolume) adapter.getItem(i)).getId())){
				adapter.remove(i);
				i--;
			}
		}
	}
}
