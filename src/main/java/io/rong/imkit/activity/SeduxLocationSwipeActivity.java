/*
 * Plays a video passed in the intent's "video_path" extra in a looping preview screen and lets the
 * user send it as a public or private video. initView reads the intent and picks a proxied or
 * direct playback URL. It tunes the ExoPlayer buffers through a listener on the shared
 * GSYVideoManager and wires the mute, close, private-checkbox and send buttons. On send, one of
 * two methods checks duration and file size for local files and posts an event on the
 * EventBusHelper bus, then finishes. Lifecycle callbacks pause, resume and release the shared
 * player, and a play error can trigger one retry or switch the decoder setting.
 */
package io.rong.imkit.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.DefaultLoadControl;

import butterknife.ButterKnife;

import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.shuyu.gsyvideoplayer.player.IPlayerInitSuccessListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

import io.rong.imkit.R;
import io.rong.imkit.event.SeduxActiviyThrough;
import io.rong.imkit.event.SeduxCaptureRecyclerview;
import io.rong.imkit.event.SeduxFffaBintray;
import io.rong.imkit.utils.SeduxTranslateSession;
import io.rong.imkit.widget.SeduxCreatorFresh;

import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.CurrencyUtils;
import app.util.CustomToast;
import app.util.Analytics;
import app.util.MediaFiles;
import app.util.MmkvStore;
import app.util.ToastUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import events.CloseEvent;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;


import user.EventBusHelper;
import user.UserInfoManager;

import videoproxy.ProxyServer;


import videoproxy.ProxyServer.FileNameGenerator;

import yd.UriPathResolver;

import com.shuyu.gsyvideoplayer.model.GSYModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class SeduxLocationSwipeActivity extends SeduxShareProvinceActivity {

    SeduxCreatorFresh mPlayer;
    String mUrl;
    ImageView mIvMute;
    ImageView mIvClose;
    ImageView mIvDelete;
    TextView mtvsend;

    private ProxyServer lockOriginal;
    boolean isMute;
    String urls;
    View mView;
    ImageView mIvCheck;
    LinearLayout mllCheck;
    boolean isprivate;
    boolean isUseError;
    private List<String> greenClip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_notify);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        setStatusMode();
        initView();
        // The window is marked FLAG_SECURE, which blocks screenshots and screen recording, when
        // "can_secure" is 2; that is also the default when the key is absent.
        if (AttrsFacade.resolveInstance().getInt("can_secure", 2) == 2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The init listener lives on the GSYVideoManager singleton and its anonymous class holds
        // this activity, so it is cleared before all videos are released.
        GSYVideoManager.instance().setPlayerInitSuccessListener(null);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is shared through the GSYVideoManager singleton, so it is paused and resumed
        // with this activity's lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    public class SeduxPgyer implements FileNameGenerator {
        @Override
        public String generate(String url) {
            return Uri.parse(url).getPath() + ".mp4";
        }
    }

    // Whether the given MIME type may be sent.
    private boolean dequeueBitmapPopwindowLabel(String type) {
        // The allow-list is built on the first call and kept for later calls. Matching is exact
        // and case-sensitive, so "IMAGE/PNG" is rejected, and a null type returns false.
        if (greenClip == null) {
            greenClip = new ArrayList<>();
            greenClip.add("image/jpeg");
            greenClip.add("image/jpg");
            greenClip.add("image/png");
            greenClip.add("image/webp");
            greenClip.add("image/gif");
            greenClip.add("image/heic");
            greenClip.add("image/heif");
            greenClip.add("video/mp4");
            greenClip.add("video/avi");
            greenClip.add("video/x-msvideo");
            greenClip.add("video/mkv");
            greenClip.add("video/x-matroska");
            greenClip.add("video/mov");
            greenClip.add("video/quicktime");
        }
        return greenClip.contains(type);
    }

    private void initView() {
        mPlayer = findViewById(R.id.player);
        mView = findViewById(R.id.view);
        mIvClose = mPlayer.findViewById(R.id.iv_closed);
        mIvDelete = mPlayer.findViewById(R.id.iv_delete);
        mtvsend = mPlayer.findViewById(R.id.tv_send);
        mIvCheck = mPlayer.findViewById(R.id.tvCheck);
        mllCheck = mPlayer.findViewById(R.id.ll_check);
        mIvMute = mPlayer.findViewById(R.id.iv_mute);
        // Sizes the view to a square as wide as the screen; the cast requires its parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.height = AppUtils.getScreenWidth();
        layoutParams.width = AppUtils.getScreenWidth();
        mView.setLayoutParams(layoutParams);

        if (!AppUtils.isFlavorEe()) {
            mtvsend.setBackgroundResource(R.drawable.sedux_chat);
        } else {
            mtvsend.setBackgroundResource(R.drawable.sedux_switchbtn);
        }
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing or empty "video_path" finishes the activity at once through the else branch,
        // before any player setup.
        if (getIntent() != null && getIntent().getStringExtra("video_path") != null && !getIntent().getStringExtra("video_path").isEmpty()) {
            mUrl = getIntent().getStringExtra("video_path");
            // Selects the Exo2 manager globally before setUp, so the player built for this URL is
            // an IjkExo2MediaPlayer and the init listener below can configure it.
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            lockOriginal = new ProxyServer.VideoProxyServerBuilder(getApplicationContext())
                    .setListener(new com.galrafen.you.libs.widget.SeduxPgyer())
                    .build();
            // Only http(s) sources go through the proxy, with the token appended on the app's own
            // server. Local paths are handed to the player unchanged.
            if (mUrl.startsWith("http")) {
                urls = lockOriginal.toProxyUrl(
                        mUrl.startsWith("http")
                                ? mUrl + CurrencyUtils.getTokenQuery(mUrl)
                                : mUrl, true
                );
            } else {
                urls = mUrl;
            }

            // The chosen URL is either the proxy URL or the local path; the player is told to loop
            // and not to warn about Wi-Fi.
            mPlayer.setUp(urls, true, "");
            mPlayer.setNeedShowWifiTip(false);
            mPlayer.setLooping(true);
            // Buffers by time rather than bytes: at least 1.5 s and at most 10 s of media, with
            // playback starting or resuming after 1.5 s. A target of -1 leaves the byte limit
            // unset, so only these durations apply.
            final LoadControl percent = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, 16))
                    .setBufferDurationsMs(1500, 10000, 1500, 1500)
                    .setTargetBufferBytes(-1)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
            // Runs when the shared manager creates a player. Only Exo-backed players get the track
            // selector and load control.
            GSYVideoManager.instance().setPlayerInitSuccessListener(new IPlayerInitSuccessListener() {
                @Override
                public void onPlayerInitSuccess(IMediaPlayer player, GSYModel info) {
                    if (player instanceof IjkExo2MediaPlayer) {
                        IjkExo2MediaPlayer exo2MediaPlayer = (IjkExo2MediaPlayer) player;
                        exo2MediaPlayer.setTrackSelector(new DefaultTrackSelector(SeduxLocationSwipeActivity.this));
                        exo2MediaPlayer.setLoadControl(percent);
                        // "video_recode_soft" defaults to true. Once onPlayError stores false
                        // after a 4001 error, the next open installs a renderers factory with
                        // decoder fallback enabled.
                        boolean decodeType = MmkvStore.getInstance().getBoolean("video_recode_soft", true);
                        if (!decodeType) {
                            androidx.media3.exoplayer.DefaultRenderersFactory renderersFactory = new androidx.media3.exoplayer.DefaultRenderersFactory(SeduxLocationSwipeActivity.this).setEnableDecoderFallback(true);
                            exo2MediaPlayer.setRendererFactory(renderersFactory);
                        }
                    }
                }
            });
            mPlayer.startPlayLogic();
            mIvDelete.setVisibility(View.GONE);
            // A "time" of 0 or a missing "time" hides the send button. The "needsend" check near
            // the end runs later and can show it again.
            if (getIntent().getLongExtra("time", 0) == 0) {
                mtvsend.setVisibility(View.GONE);
                mIvDelete.setVisibility(View.GONE);
            }
            // Every callback is empty except onPlayError.
            mPlayer.setVideoAllCallBack(new VideoAllCallBack() {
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
                public void onComplete(String url, Object... objects) {

                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onEnterSmallWidget(String url, Object... objects) {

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
                    // Joins the error arguments with "  : ", e.g. (4001, "x") becomes "4001  : x
                    // : ". The string is logged with the original URL, and the substring test
                    // below uses it.
                    StringBuilder sb = new StringBuilder();
                    for (Object object : objects) {
                        sb.append(object.toString()).append("  : ");
                    }
                    Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "log_video_player_err", "url", mUrl, "code", sb.toString());
                    // 4001: decoder failure, switch off hardware decoding for the next attempt
                    if (!TextUtils.isEmpty(sb) && sb.toString().contains("4001")) {
                        MmkvStore.getInstance().putBoolean2("video_recode_soft", false);
                        ToastUtils.showToast("Video decoding failed, please try again");
                        finish();

                    } else {
                        // Retry once with the direct URL
                        if (mUrl != null && !isUseError) {
                            mPlayer.setUp(mUrl.startsWith("http") ? mUrl + CurrencyUtils.getTokenQuery(mUrl) : mUrl, true, "");
                            mPlayer.startPlayLogic();
                            isUseError = true;
                        }
                    }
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
            });
            // Mute is applied to the shared manager, and the icon is swapped to match the new
            // state.
            mIvMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMute) {
                        isMute = false;
                        GSYVideoManager.instance().setNeedMute(false);
                        mIvMute.setImageResource(R.drawable.inter_dimen);
                    } else {
                        mIvMute.setImageResource(R.drawable.anticipate_combine);
                        GSYVideoManager.instance().setNeedMute(true);
                        isMute = true;
                    }
                }
            });
            mtvsend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is read again from the intent. Only local files go through the MIME
                    // allow-list; http URLs skip it. isprivate then picks the private or public
                    // send.
                    String url = getIntent().getStringExtra("video_path");
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showToast("File type not supported, please choose again.");
                        return;
                    }
                    if (url != null && !url.startsWith("http")) {
                        String fileType = SeduxTranslateSession.getContentType(url);
                        if (!dequeueBitmapPopwindowLabel(fileType)) {
                            ToastUtils.showToast("File type not supported, please choose again.");
                            return;
                        }
                    }
                    if (isprivate) {
                        simpleProductsClsValidWithdraw();
                    } else {
                        idohMuteExists();
                    }
                }
            });

            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning private off is always allowed. Turning it on requires VIP status or
                    // a successful purchase from the premium page, whose callback sets the flag.
                    if (isprivate) {
                        isprivate = false;
                        mIvCheck.setImageResource(com.sedux.freyr.R.drawable.iconUnchecked);
                    } else {
                        if (UserInfoManager.getInstance().isVip()) {
                            isprivate = true;
                            mIvCheck.setImageResource(com.sedux.freyr.R.drawable.iconChecked);
                        } else {
                            SeduxCertificate.showPremiumPage(SeduxLocationSwipeActivity.this, "", 4, new SeduxCertificate.SeduxWorkaroundTips() {
                                @Override
                                public void onPaySuccess() {
                                    isprivate = true;
                                    mIvCheck.setImageResource(com.sedux.freyr.R.drawable.iconChecked);
                                }
                            }, null, "");
                        }
                    }

                }
            });
            // Remote videos hide the checkbox and are always sent as private. A local path flagged
            // "LocalPath" hides it and stays public. Otherwise the checkbox is shown unless the
            // user is an audit user.
            if (getIntent() != null && getIntent().getStringExtra("video_path") != null && getIntent().getStringExtra("video_path").startsWith("http")) {
                mllCheck.setVisibility(View.GONE);
                isprivate = true;
            } else if (getIntent() != null && getIntent().getBooleanExtra("LocalPath", false)) {
                mllCheck.setVisibility(View.GONE);
            } else {
                boolean auditUser = UserInfoManager.getInstance().isAuditUser();
                if (!auditUser) {
                    mllCheck.setVisibility(View.VISIBLE);
                } else {
                    mllCheck.setVisibility(View.GONE);
                }
            }
            // Runs after the "time" check above, so "needsend" true shows the send button even
            // when "time" was 0.
            if (getIntent().getBooleanExtra("needsend", false)) {
                mtvsend.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }


    }

    // Sends the video as a private video.
    private void simpleProductsClsValidWithdraw() {
        // Remote videos post "public_url" rather than "video_path", with the private flag true,
        // and also post a CloseEvent. They skip the duration and size checks.
        Uri uri = Uri.parse(getIntent().getStringExtra("video_path"));

        if (getIntent().getStringExtra("video_path") != null && getIntent().getStringExtra("video_path").startsWith("http")) {
            EventBusHelper.getInstance().post(new SeduxFffaBintray(Uri.parse(getIntent().getStringExtra("public_url")),
                    getIntent().getLongExtra("time", 1000), true));
            EventBusHelper.getInstance().post(new CloseEvent());
        } else {
            if (TextUtils.isEmpty(uri.getScheme())) {
                uri = Uri.parse("file://" + getIntent().getStringExtra("video_path"));
            }
            // "time" is compared in milliseconds, with a default of 1000, which passes both
            // bounds. Accepted values run from 1000 to 60000; 60001 and 999 are rejected with a
            // toast and the screen stays open.
            if (getIntent().getLongExtra("time", 1000) > 60 * 1000) {
                CustomToast customToast = new CustomToast(this, "Please be less than 60s", 2);
                customToast.show();
                return;
            }
            if (getIntent().getLongExtra("time", 1000) < 1 * 1000) {
                CustomToast customToast = new CustomToast(this, "Please upload at least 1s", 2);
                customToast.show();
                return;
            }
            try {
                // 50 * 1024 * 1024 is 52,428,800 bytes. Any failure while resolving the path or
                // reading the size is printed and returns without posting or finishing.
                long length = MediaFiles.getFileSize(new File(UriPathResolver.getPath(this, uri, getContentResolver())));
                if (length > 50 * 1024 * 1024) {
                    CustomToast customToast = new CustomToast(this, "Please be less than 50m", 2);
                    customToast.show();
                    return;
                }
                EventBusHelper.getInstance().post(new SeduxFffaBintray(uri, getIntent().getLongExtra("time", 1000), false));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached after every path that does not return early.
        EventBusHelper.getInstance().post(new SeduxActiviyThrough());
        finish();
    }

    // Sends the video as a public video.
    private void idohMuteExists() {
        // The scheme is normalized before branching, so remote and local sends both post a
        // SeduxCaptureRecyclerview with the parsed URI.
        Uri uri = Uri.parse(getIntent().getStringExtra("video_path"));
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.parse("file://" + getIntent().getStringExtra("video_path"));
        }
        if (getIntent().getStringExtra("video_path") != null && getIntent().getStringExtra("video_path").startsWith("http")) {
            // Remote videos post the "video_path" URI itself and skip the duration and size
            // checks.
            EventBusHelper.getInstance().post(new SeduxCaptureRecyclerview(uri, getIntent().getLongExtra("time", 1000)));
        } else {

            if (TextUtils.isEmpty(uri.getScheme())) {
                uri = Uri.parse("file://" + getIntent().getStringExtra("video_path"));
            }
            // The bounds match the private send, 1000 to 60000 ms, but the messages are plain
            // toasts. Too long a video gets the same "too large" text as an oversized file.
            if (getIntent().getLongExtra("time", 1000) > 60 * 1000) {
                ToastUtils.showToast("File is too large, please choose again.");
                return;
            }
            if (getIntent().getLongExtra("time", 1000) < 1 * 1000) {
                ToastUtils.showToast("Please upload at least 1s");
                return;
            }
            try {
                // The same 52,428,800-byte limit applies. An exception returns without finishing,
                // so the user can try again.
                long length = MediaFiles.getFileSize(new File(UriPathResolver.getPath(this, uri, getContentResolver())));
                if (length > 50 * 1024 * 1024) {
                    ToastUtils.showToast("File is too large, please choose again.");
                    return;
                }
                EventBusHelper.getInstance().post(new SeduxCaptureRecyclerview(uri, getIntent().getLongExtra("time", 1000)));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Posted after every send that did not return early.
        EventBusHelper.getInstance().post(new SeduxActiviyThrough());
        finish();
    }
}
