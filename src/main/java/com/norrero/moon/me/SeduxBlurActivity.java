/*
 * Shows a pager of media items (images and videos) decoded from the JSON array in the "urls"
 * extra, opening at currentPosition. onCreate binds views, injects the extras and registers on the
 * event bus, then initView builds the pager and sets the delete, play and send controls for the
 * item on screen; a page listener keeps currentPosition and those controls in step. Confirming a
 * delete posts a DeleteMediaEvent with the item's signed id. When opened from a message, the send
 * button sends the first item to mTargetId as a video or image message, posts SeduxActiviyThrough
 * and closes. A CloseEvent also closes the screen.
 */
package com.norrero.moon.me;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrero.moon.me.adapter.SeduxUploading;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.SeduxMyself;

import io.rong.imkit.R;
import io.rong.imkit.SeduxCall;
import io.rong.imkit.IMCenter;
import io.rong.imkit.SeduxHacky;
import io.rong.imkit.event.SeduxActiviyThrough;
import io.rong.imkit.picture.tools.JumpUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import events.DeleteMediaEvent;
import events.CloseEvent;

import user.EventBusHelper;

import app.util.AttrsFacade;
import app.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/me/bigimage_activity")
public class SeduxBlurActivity extends SeduxShareProvinceActivity {
	@Bind(com.sedux.freyr.R.id.view)
	View mView;
	@Bind(com.sedux.freyr.R.id.pv)
	SeduxMyself mViewPager;
	@Bind(com.sedux.freyr.R.id.iv_delete)
	ImageView mIvDelete;
	@Bind(com.sedux.freyr.R.id.iv_videoplay)
	ImageView mIvPlay;
	@Bind(R.id.ll_send_btn)
	LinearLayout llSendBtn;
	@Bind(com.sedux.freyr.R.id.iv_msg_send_btn)
	ImageView mIvSendImage;
	@Autowired(name = "uid")
	String uid;
	/**
	 * Defaults to false; when the extra sets it true, the last step of initView hides the send
	 * button even if comeFromMessage showed it.
	 */
	@Autowired(name = "goneSend")
	Boolean goneSend = false;
	@Autowired(name = "currentPosition")
	int currentPosition;
	@Autowired(name = "urls")
	String urls;
	/**
	 * Used as the target id of the sent message. As the annotation gives no name, the extra key is
	 * "mTargetId".
	 */
	@Autowired
	String mTargetId;
	@Autowired
	Boolean  comeFromMessage = false;
	SeduxUploading adapter;
	/**
	 * Replaced by the parsed list in initView. The adapter receives the same list object, so pager
	 * positions and indexes into this list refer to the same items.
	 */
	ArrayList<SeduxSureBean> mediaList = new ArrayList<>();
	ArrayList<SeduxSureBean> previewList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: the layout must be set before ButterKnife.bind can find views, and
		// injection must happen before initView reads the extras.
		this.setContentView(com.sedux.freyr.R.layout.sedux_banned);
		ButterKnife.bind(this);
		ARouter.getInstance().inject(this);
		// Registration makes closeEvent receive CloseEvent posts; onDestroy unregisters it.
		EventBusHelper.getInstance().register(this);
		this.setStatusMode();
		initView();
		//防录屏 防截屏
		if (AttrsFacade.resolveInstance().getInt("can_secure", 2) == 2) {
			// "can_secure" defaults to 2 when unset, so the secure flag is applied unless the
			// stored value is something other than 2.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
	}

	private void initView() {
		// The cast requires mView's parent to be a LinearLayout; setting both sides to the screen
		// width makes a square area, for example 1080×1080 on a screen 1080 pixels wide.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
		layoutParams.height = AppUtils.getScreenWidth();
		layoutParams.width = AppUtils.getScreenWidth();
		mView.setLayoutParams(layoutParams);
		// The build flavor decides which icon the send button shows.
		if(AppUtils.isFlavorEe()) {
			mIvSendImage.setImageResource(com.sedux.freyr.R.drawable.pugin_pgyer_music);
		}else {
			mIvSendImage.setImageResource(com.sedux.freyr.R.drawable.mine_extra);
		}

		// Gson returns null when urls is null, which is the case the check a few lines below
		// closes the screen for.
		mediaList = new Gson().fromJson(urls, new TypeToken<ArrayList<SeduxSureBean>>() {}.getType());

		adapter = new SeduxUploading(mediaList, SeduxBlurActivity.this, 0, comeFromMessage);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(currentPosition,false);
		// The return skips the rest of setup, all of which indexes mediaList.
		if (mediaList == null) {
			finish();
			return;
		}

		// Delete is offered only for an item that has a non-empty signed id, because the delete
		// event is keyed by that id.
		if (mediaList.get(currentPosition) == null
				|| mediaList.get(currentPosition).getSigned_id() == null
				|| mediaList.get(currentPosition).getSigned_id().isEmpty()) {
			mIvDelete.setVisibility(View.GONE);
		}

		// A preview opened from a message offers sending instead of deleting.
		if(comeFromMessage){
			llSendBtn.setVisibility(View.VISIBLE);
			mIvDelete.setVisibility(View.GONE);
			llSendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The message is always built from the first item, whatever page is on screen,
					// and sent as a private conversation message.
					Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
					// An item counts as a video only when media_type equals "video"; any other
					// value, or none, takes the image path.
					if (mediaList.get(0).getMedia_type() != null
							&& mediaList.get(0).getMedia_type().equals("video")) {
						SeduxCall videoMessage = SeduxCall.obtain();
						if (mediaList.get(0).getPublic_url() != null) {
							videoMessage.setRemoteUri(Uri.parse(mediaList.get(0).getPublic_url()));
						}
						Message myMessage = Message.obtain(mTargetId, conversationType, videoMessage);
						myMessage.setCanIncludeExpansion(true);
						// The expansion marks state "1" and carries the duration as text, for
						// example a duration of 15 becomes "15".
						HashMap<String, String> values = new HashMap();
						values.put("state", "1");
						values.put("videotime", mediaList.get(0).getDuration()+"");
						myMessage.setExpansion(values);
						//发送视频消息
						IMCenter.getInstance().sendMediaMessage(myMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
							@Override
							public void onProgress(Message message, int i) {

							}

							@Override
							public void onCanceled(Message message) {

							}

							@Override
							public void onAttached(Message message) {

							}

							@Override
							public void onSuccess(Message message) {

							}

							@Override
							public void onError(Message message, RongIMClient.ErrorCode errorCode) {
							}
						});
					}else {
						// An image is sent only when the list is non-empty and its first item has
						// a public url; otherwise nothing is sent, but the event is still posted
						// and the screen still closes.
						if (mediaList != null && mediaList.size() > 0
								&& mediaList.get(0).getPublic_url() != null) {
							Uri uri = Uri.parse(mediaList.get(0).getPublic_url());
							SeduxHacky photoMessage = SeduxHacky.obtain();
							photoMessage.setRemoteUri(uri);
							Message myMessage = Message.obtain(mTargetId, conversationType, photoMessage);
							myMessage.setCanIncludeExpansion(true);
							HashMap<String, String> values = new HashMap();
							values.put("state" , "1");
							myMessage.setExpansion(values);
							//发送图片消息
							IMCenter.getInstance().sendMediaMessage(myMessage, "", "", new IRongCallback.ISendMediaMessageCallback() {
								@Override
								public void onProgress(Message message, int progress) {
								}

								@Override
								public void onCanceled(Message message) {
								}

								@Override
								public void onAttached(Message message) {
								}

								@Override
								public void onSuccess(Message message) {
								}

								@Override
								public void onError(Message message, RongIMClient.ErrorCode errorCode) {
								}
							});
						}
					}
					// This runs right after the send is started, without waiting for any callback,
					// since every send callback above is empty.
					EventBusHelper.getInstance().post(new SeduxActiviyThrough());
					finish();
				}
			});
		}
		// The play icon appears only for video items, using the same "video" test as the send
		// path.
		if (mediaList.get(currentPosition).getMedia_type() != null
				&& mediaList.get(currentPosition).getMedia_type().equals("video")) {
			mIvPlay.setVisibility(View.VISIBLE);
		} else {
			mIvPlay.setVisibility(View.GONE);
		}

		if(comeFromMessage){
			llSendBtn.setVisibility(View.VISIBLE);
		}else{
			llSendBtn.setVisibility(View.GONE);
		}

		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Keeping currentPosition updated makes the play button and the delete button act
				// on the page that is showing.
				currentPosition = position;
				if (mediaList.get(position).getSigned_id() != null
						&& !mediaList.get(currentPosition).getSigned_id().isEmpty()) {
					mIvDelete.setVisibility(View.VISIBLE);
				} else {
					mIvDelete.setVisibility(View.GONE);
				}
				if (mediaList.get(currentPosition).getMedia_type() != null
						&& mediaList.get(currentPosition).getMedia_type().equals("video")) {
					mIvPlay.setVisibility(View.VISIBLE);
				} else {
					mIvPlay.setVisibility(View.GONE);
				}
			}
		});
		mIvPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player opens only when the item has a non-empty private url; duration, the
				// public url when present, and the comeFromMessage flag as "needsend" go along in
				// the bundle.
				Bundle bun = new Bundle();
				if (mediaList.get(currentPosition).getPrivate_url() != null
						&& !mediaList.get(currentPosition).getPrivate_url().isEmpty()) {
					bun.putString("video_path", mediaList.get(currentPosition).getPrivate_url());
					bun.putLong("time", mediaList.get(currentPosition).getDuration());
					if(mediaList.get(currentPosition).getPublic_url() != null){
						bun.putString("public_url", mediaList.get(currentPosition).getPublic_url());
					}
					if(comeFromMessage != null){
						bun.putBoolean("needsend", comeFromMessage);
					}
					JumpUtils.startPictureVideoPlayActivity(SeduxBlurActivity.this, bun);
				}
			}
		});
		// This check runs last, so goneSend wins over the comeFromMessage visibility set above.
		if (goneSend) {
			llSendBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Any CloseEvent posted on the bus closes this screen; it is delivered on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void closeEvent(CloseEvent message) throws Exception {
		finish();
	}

	@OnClick({R.id.iv_back, com.sedux.freyr.R.id.iv_delete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case com.sedux.freyr.R.id.iv_delete:
				// The dialog is shown only while the activity is alive and the item has both a
				// media type and a signed id; its mode is 2 for video and 1 for anything else.
				if (getActivity() != null && !isDestroyed() && !isFinishing() && mediaList.get(currentPosition) != null
						&& mediaList.get(currentPosition).getMedia_type() != null && mediaList.get(currentPosition).getSigned_id() != null) {
					SeduxCertificate.showOptionDialog(SeduxBlurActivity.this, mediaList.get(currentPosition).getMedia_type().equals("video") ? 2 : 1, true,
							new SeduxCertificate.SeduxShareClock() {

								@Override
								public void onLeftBack() {

								}

								@Override
								public void onRightBack() {
									// Only the right button acts: it posts the item's signed id
									// for deletion and closes the screen, while the left button
									// does nothing.
									EventBusHelper.getInstance().post(new DeleteMediaEvent(mediaList.get(currentPosition).getSigned_id()));
									finish();
								}
							});
				}
				break;
		}
	}
}
