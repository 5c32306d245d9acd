/*
 * Runs the screen for one private conversation: it reads the peer's id and conversation type from
 * the launching intent, loads the peer's profile and a server check of the conversation, and turns
 * photo and video events into outgoing messages. Photos and local videos picked in the app are
 * uploaded in three copies (the original as private, a preview, and a blurred copy as public) to
 * per-file upload URLs handed out by v2/direct_uploads, then registered with v2/albums, whose
 * public URL completes the message upload. Shared state is mTargetId, the loaded profile in
 * presenterOverlay, the overlay views, the static hasFans flag and AppState.chatActive. Listeners
 * registered in onCreate are removed again in onDestroy.
 */
package io.rong.imkit.conversation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.galrafen.you.libs.bean.SeduxDimensSwitchbtnBean;
import com.galrafen.you.libs.bean.SeduxLikewindowSessionBean;
import com.galrafen.you.libs.bean.SeduxPackBean;
import com.galrafen.you.libs.bean.SeduxPathEvaluatorBean;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.bean.SeduxTintUtilBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.SeduxPurchaseLimitedFragment;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;
import com.zhouwei.blurlibrary.EasyBlur;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.SeduxCall;
import io.rong.imkit.IMCenter;
import io.rong.imkit.SeduxHacky;
import io.rong.imkit.SeduxSensorAuto;
import io.rong.imkit.activity.RongBaseActivity;
import io.rong.imkit.conversation.messgelist.SeduxWindModal;
import io.rong.imkit.conversation.messgelist.provider.SeduxTilsPugin;
import io.rong.imkit.event.HGQEdaefHeplcenter;
import io.rong.imkit.event.SeduxCaptureRecyclerview;
import io.rong.imkit.event.SeduxExtraRecieve;
import io.rong.imkit.event.SeduxFffaBintray;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.model.TypingInfo;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.TitleBar;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.BlockedMessageInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import events.FeatureSelectEvent;
import events.FeatureToggleEvent;
import events.NotifyEvent;
import push.PushConfig;
import events.SwipeLeftEvent;

import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.CountryUtils;
import app.util.CustomToast;
import app.util.ImageCompressor;
import app.util.ImageLoader2;
import app.util.JsonParser;
import app.util.LoadingDialog;
import app.util.MediaFiles;
import app.util.ReviewUtils;

import user.AppState;
import user.EventBusHelper;

import chat.ConversationDeleteEvent;
import photo.PhotoPathEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Owns three registrations that must stay paired: the EventBus subscription, the IM receive
 * listener and, when a target id is present, the user-data observer. Each is added in onCreate and
 * removed in onDestroy.
 */
public class SeduxBoldActivity extends RongBaseActivity {
    /**
     * Id of the peer user, taken from the "targetId" intent extra. It is used as the target of
     * every message sent and every conversation removed here, and in the v2/users and verify
     * requests.
     */
    protected String mTargetId;
    /**
     * Parsed from the "ConversationType" extra. setTitle and the typing observer dereference it,
     * so they rely on onCreate having returned early whenever the extra was empty.
     */
    protected Conversation.ConversationType mConversationType;
    protected ConversationFragment mConversationFragment;
    private TextView mtvMsgName;
    private TextView runnableAndroid;
    private LinearLayout coordItem;
    private FrameLayout clipSpeed;
    private SeduxEllipsizeKissView mnewrelicFragment;
    /**
     * Peer profile parsed from the v2/users reply. It stays null until that request succeeds. The
     * more-menu callbacks then flip its unmatch and block flags so that the next menu opening
     * offers the matching option.
     */
    private SeduxPathEvaluatorBean presenterOverlay = null;
    private ImageView jumpReference, providersDraw;

    /**
     * The stub is inflated at most once, from the verify-conversation success, and inflate keeps
     * the resulting view. It stays null before that, which is why the FeatureToggleEvent handler
     * checks it.
     */
    ViewStub stub;
    View inflate;

    /**
     * Static, so it is shared by every instance and readable from other classes. It is set true
     * when the verify reply reports unfinished_fantasies and set false when either button of the
     * inflated panel is tapped.
     */
    public static boolean hasFans = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the chat as being in the foreground. onStart sets it again and onStop and
        // onDestroy clear it, so it follows visibility rather than only creation.
        AppState.chatActive = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.databaseThemesWhitebg));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.editdataConstantFrame_nw));
        // The default of 2 means that a missing "can_secure" setting also turns on FLAG_SECURE,
        // which blocks screenshots and screen recording of this window. Any other stored value
        // leaves capture allowed.
        if (AttrsFacade.resolveInstance().getInt("can_secure", 2) == 2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Fire-and-forget analytics call with the event name "chat" and the current time in
        // milliseconds. The empty SeduxTouch ignores the outcome.
        SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "chat", "ts", System.currentTimeMillis());

        if (getIntent() != null) {
            mTargetId = getIntent().getStringExtra("targetId");

            String conversationType = getIntent().getStringExtra("ConversationType");
            // With no type extra the method returns before setContentView. None of the views,
            // listeners or requests below are set up in that case.
            if (TextUtils.isEmpty(conversationType)) {
                return;
            }
            // Upper-casing with Locale.US keeps the result stable on devices whose locale changes
            // letter casing. For example, "private" becomes PRIVATE. A name that matches no enum
            // constant makes Enum.valueOf throw IllegalArgumentException.
            mConversationType = Conversation.ConversationType.valueOf(conversationType.toUpperCase(Locale.US));
        }


        // The layout must be set before setTitle, initView and the fragment lookup, because each
        // of them finds views or fragments inside it.
        setContentView(R.layout.sedux_admin_myaccount_activity);

        setTitle();
        initView();
        EventBusHelper.getInstance().register(this);
        // The fragment is declared in the layout, so it exists right after setContentView.
        // initAlbumStrip below dereferences it and must run after this line.
        mConversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        initAlbumStrip();
        mTitleBar.setOnBackClickListener(new TitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
            }
        });
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FeatureSelectEvent is only posted when the screen was opened from a match.
                // It is delayed 800 ms through a view so that it arrives after finish() below has
                // begun closing this screen.
                if (getIntent().getBooleanExtra("comeFromMatch", false) && jumpReference != null) {
                    jumpReference.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHelper.getInstance().post(new FeatureSelectEvent(false));
                        }
                    }, 800);
                }

                // The fragment gets first say on close, for example to dismiss an open input
                // panel. Only when it reports false, meaning it did not consume the action, does
                // the activity finish.
                if (mConversationFragment != null && !mConversationFragment.onBackPressed()) {
                    finish();
                }
            }
        });
        mTitleBar.getRightView().setVisibility(View.GONE);
        // Starts observing typing status before the profile and verify requests are sent. This way
        // typing changes are reflected in the title bar from the first frame.
        getmapkCrossImageAreXqlView();
        wrapMainLinked();//订阅用户信息

        // Sends the verify-conversation request. Its reply decides whether the clickable overlay
        // stays visible and whether a premium page or the fantasies panel appears.
        safeGreaterGraphics();
        // Loads the peer profile. Depending on the reply it may close this screen, if the user is
        // gone, has blocked, or has unmatched.
        regularJboxMoldPanAlias();
        // Listens to every incoming message, not just those of this conversation. The same
        // listener object is passed to removeOnReceiveMessageListener in onDestroy.
        IMCenter.getInstance().addOnReceiveMessageListener(mUserReceiveObserver);


        // Posted on the default EventBus only after this activity has registered itself and all of
        // its listeners.
        org.greenrobot.eventbus.EventBus.getDefault().post(new HGQEdaefHeplcenter(mTargetId));

        // Installs the global block listener. onDestroy sets it back to null, so only the most
        // recently created chat screen receives blocked-message callbacks.
        illegalNeutralConverseLintReward();
    }


    private void initView() {
        // Binds the header views of the custom layout. The avatar, name and location are filled in
        // later by the v2/users reply.
        mnewrelicFragment = super.findViewById(R.id.si_msg_head);
        mtvMsgName = super.findViewById(R.id.tv_msg_name);
        runnableAndroid = super.findViewById(R.id.tv_msg_location);

        coordItem = super.findViewById(R.id.ll_location_layout);
        clipSpeed = super.findViewById(R.id.fl_click);
        providersDraw = super.findViewById(R.id.iv_vip_tag);

        jumpReference = super.findViewById(R.id.iv_msg_more);

        // An empty click listener still makes the view clickable. It therefore consumes taps on
        // itself until a paid or verified state hides it with GONE.
        clipSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * The strip of the member's own album (GET v2/albums), shown by the input bar's "+": a photo
     * opens the viewer and a video the player, whose send buttons send it into this chat.
     */
    private void initAlbumStrip() {
        // The RecyclerView is created here, but it is handed to the input extension as its board.
        // Its visibility from then on is driven by the extension rather than by this activity.
        RecyclerView albumList = findViewById(R.id.rv_msg_album);
        SeduxWindModal album = new SeduxWindModal(albumList);
        // The adapter needs the peer id so that items opened from the strip can send into this
        // conversation.
        album.setmTargetId(mTargetId);
        mConversationFragment.getRongExtension().setBoard(albumList);
        SeduxInstanceArea.get("v2/albums", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject object, String msg) {
                // The album list arrives asynchronously. Until it does, the strip shows whatever
                // SeduxWindModal renders for no data.
                album.setData(JsonParser.parse(object, SeduxTintUtilBean.class).getItems());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CmMsg(PushConfig event) throws Exception {
        // Persists the pushed configuration, then sets the global refresh flag so that other
        // screens can reload it. Nothing on this screen is redrawn here.
        ReviewUtils.savePushConfig(event);
        AppState.needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void KHTimeDffffff(FeatureToggleEvent event) throws Exception {
        // The toggle has no effect until the fantasies panel has been inflated. An event that
        // arrives earlier is simply dropped.
        if (inflate != null) {
            if (event.isEnabled()) {
                inflate.setVisibility(View.VISIBLE);
            } else {
                inflate.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void deleteConversionEvent(ConversationDeleteEvent event) {
        // Always removes the PRIVATE conversation with the current peer, whatever the event
        // carries, and then closes the screen. No thread mode is given, so the handler runs on the
        // posting thread.
        IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId, null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 909 is the picture-selector result. Request 101 is another screen that closes
        // this chat by returning the custom result code -101.
        if (requestCode == 909) {
            if (resultCode == RESULT_OK) {
                // When "is_need_save" is true, the picked media is not sent from here at all.
                boolean needSave = AttrsFacade.resolveInstance().getBoolean("is_need_save", false);
                // Only the first selected item is sent, so a multi-selection still produces one
                // message. An empty list would make list.get(0) throw.
                ArrayList<LocalMedia> list = com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(data);

                if (!needSave) {
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

                    Uri uri;
                    // From Android Q on, the stored path string is parsed as a URI as it stands.
                    // On older versions the file is converted to a URI first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        uri = Uri.parse(list.get(0).getPath());
                    } else {
                        uri = yd.UriPathResolver.getUri(this, new File(list.get(0).getPath()));
                    }
                    ImageMessage content = ImageMessage.obtain(uri, uri);
                    Message message = Message.obtain(mTargetId, conversationType, content);

                    // A plain ImageMessage that the IM SDK uploads itself. It does not take the
                    // three-copy album path that the private photo flow uses.
                    IMCenter.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }

                        @Override
                        public void onProgress(Message message, int i) {
                        }

                        @Override
                        public void onCanceled(Message message) {
                        }
                    });
                }

            }
        } else if (requestCode == 101) {
            // Any other result code for request 101 leaves the chat open.
            if (resultCode == -101) {
                finish();
            }
        }
    }

    @Subscribe
    public void sendPhotoPathEvent(PhotoPathEvent photoPathEvent) {
        // Local photo paths always enter the upload branch, because hasUrl is passed as false.
        cubicShareableMissingLltimeSpanchars(photoPathEvent.getPath(), false, photoPathEvent.isOriginal());
    }

    /**
     * Sends a picked photo as a private message. Not subscribed: sendPrivatePhoto is the one that takes SeduxExtraRecieve.
     */
    public void sendPrivateMessage(SeduxExtraRecieve photoEvent) {
        // Builds the same remote-URI private photo as the hasUrl branch of the shared sender.
        // Unlike that branch, it sets no "state" expansion.
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        Uri remoteUri = Uri.parse(photoEvent.getUrl());
        SeduxHacky privatePhotoMessage = SeduxHacky.obtain();
        privatePhotoMessage.setRemoteUri(remoteUri);
        Message message = Message.obtain(mTargetId, conversationType, privatePhotoMessage);
        IMCenter.getInstance().sendMediaMessage(message, "", "", new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(final Message message) {
            }

            @Override
            public void onError(final Message message, final RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onCanceled(final Message message) {
            }

            @Override
            public void onProgress(final Message message, int progress) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPrivatePhoto(SeduxExtraRecieve photoEvent) throws Exception {
        // An event whose isHasUrl is true resends an already hosted photo by its URL. Otherwise
        // getUrl is treated as a local file and uploaded.
        cubicShareableMissingLltimeSpanchars(photoEvent.getUrl(), photoEvent.isHasUrl(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPrivateVideo(SeduxFffaBintray videoEvent) throws Exception {
        // Already-hosted video: the message only carries the remote URI plus the expansion. No
        // file is uploaded.
        if (videoEvent.isHasUrl()) {
            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
            SeduxCall videoMessage = SeduxCall.obtain();
            videoMessage.setRemoteUri(Uri.parse(videoEvent.getPath().toString()));
            Message message = Message.obtain(mTargetId, conversationType, videoMessage);
            message.setCanIncludeExpansion(true);
            HashMap<String, String> extra = new HashMap<>();
            extra.put("state", "1");
            // The expansion carries the video length as a string, so receivers can show it without
            // downloading the file. For example, a getTime of 12 becomes "12".
            extra.put("videotime", String.valueOf(videoEvent.getTime()));
            message.setExpansion(extra);
            IMCenter.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(final Message message) {

                }

                @Override
                public void onError(final Message message, final RongIMClient.ErrorCode errorCode) {

                }

                @Override
                public void onCanceled(final Message message) {
                }

                @Override
                public void onProgress(final Message message, int progress) {
                }
            });
            // Returning here keeps the hosted video away from the upload path below.
            return;
        }
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        // The local URI is passed both as the local and the thumbnail URI. The real thumbnail is
        // produced inside onAttached.
        SeduxCall videoMessage = SeduxCall.obtain(videoEvent.getPath(), videoEvent.getPath());

        final Message message = Message.obtain(mTargetId, conversationType, videoMessage);
        message.setCanIncludeExpansion(true);
        // Resolves the content URI to a file path. The upload, the frame extraction and the
        // "localpath" expansion all depend on this path.
        String path = yd.UriPathResolver.getPath(this, videoEvent.getPath(), getContentResolver());
        final HashMap<String, String> extra = new HashMap<>();
        extra.put("state", "1");
        extra.put("videotime", videoEvent.getTime() + "");
        // The local path travels with the message expansion. This allows the sender side to play
        // the file without downloading it again.
        extra.put("localpath", path);
        message.setExpansion(extra);
        IMCenter.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
            @Override
            public void onAttached(Message message, IRongCallback.MediaMessageUploader uploader) {
                // Runs after the message is stored locally. The uploader must eventually receive
                // success or error for the message to leave its sending state.
                File originalFile = new File(path);
                if (TextUtils.isEmpty(path)) {
                    uploader.error();
                    return;
                }
                // The first video frame becomes the preview copy. An empty path from the extractor
                // fails the upload.
                File previewFile = new File(MediaFiles.extractVideoFrame(SeduxBoldActivity.this, path));
                if (TextUtils.isEmpty(previewFile.getPath())) {
                    uploader.error();
                    return;
                }

                // The preview frame, not the video, is blurred to make the public copy. It is
                // written to its own file by saveBitmapFile.
                Bitmap blurredBitmap = EasyBlur.with(SeduxBoldActivity.this)
                        .bitmap(BitmapFactoryInstrumentation.decodeFile(previewFile.getPath()))
                        .radius(20)
                        .scale(10)
                        .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                        .blur();
                File blurredFile = new File(saveBitmapFile(blurredBitmap).getPath());

                Gson gson = new Gson();
                // Building file info may read whole files, so it runs on the io scheduler. The
                // result is delivered on the main thread, where the upload requests and toasts are
                // issued.
                Observable.create(new ObservableOnSubscribe<SeduxDimensSwitchbtnBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
                        SeduxDimensSwitchbtnBean fileAttrs = new SeduxDimensSwitchbtnBean();
                        fileAttrs.setPrivate_attrs(MediaFiles.createVideoFileInfo(originalFile));
                        fileAttrs.setPreview_attrs(MediaFiles.createImageFileInfo(previewFile));
                        fileAttrs.setPublic_attrs(MediaFiles.createImageFileInfo(blurredFile));
                        emitter.onNext(fileAttrs);
                    }
                }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<SeduxDimensSwitchbtnBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SeduxDimensSwitchbtnBean t) {
                        // If any of the three file descriptions could not be built, the chain
                        // stops here. No request is sent.
                        if (t.getPrivate_attrs() == null || t.getPreview_attrs() == null ||
                                t.getPublic_attrs() == null) {
                            return;
                        }
                        // The three file descriptions are posted as JSON. The reply lists, for
                        // each copy, a direct-upload URL, the headers to send with it and a
                        // storage key.
                        SeduxInstanceArea.postBodyVideo("v2/direct_uploads", new SeduxThroughEditbox() {
                            @Override
                            protected void onSuccess(Object o, String errorMsg) {

                            }

                            @Override
                            protected void onFailure(int errorCode, String errorMsg) {
                                new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                LoadingDialog.dismissDialog();
                            }

                            @Override
                            public void onNext(ResponseBody response) {
                                try {
                                    String body = response.string();
                                    // The reply is parsed with plain Gson into SeduxPackBean. Its
                                    // data holds the private, preview and public entries used by
                                    // the PUT steps below.
                                    SeduxPackBean directUploads = GsonInstrumentation.fromJson(new Gson(), body, SeduxPackBean.class);
                                    // Each PUT must carry exactly the Content-MD5,
                                    // Content-Disposition and Cache-Control values the server
                                    // issued for that copy. The headers are therefore always read
                                    // from the same entry as the URL.
                                    HashMap<String, Object> previewHeaders = new HashMap<>();
                                    previewHeaders.put("Content-MD5", directUploads.getData()
                                            .getPreview_file().getDirectUpload().getHeaders().getContentMD5());
                                    previewHeaders.put("Content-Disposition", directUploads.getData()
                                            .getPreview_file().getDirectUpload().getHeaders().getContentDisposition());
                                    previewHeaders.put("Cache-Control", directUploads.getData()
                                            .getPreview_file().getDirectUpload().getHeaders().getCachecontrol());
                                    // For video the order is preview frame first, then the
                                    // original video, then the blurred frame. Each PUT starts only
                                    // in the onNext of the previous one, so a failure anywhere
                                    // stops all later steps.
                                    SeduxInstanceArea.putBody(directUploads.getData()
                                                    .getPreview_file().getDirectUpload().getUrl(),
                                            new SeduxThroughEditbox() {
                                                @Override
                                                protected void onFailure(int errorCode, String errorMsg) {
                                                    new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                    LoadingDialog.dismissDialog();
                                                }

                                                @Override
                                                public void onNext(ResponseBody ignoredA) {
                                                    HashMap<String, Object> privateHeaders = new HashMap<>();
                                                    privateHeaders.put("Content-MD5", directUploads.getData()
                                                            .getPrivate_file().getDirectUpload().getHeaders().getContentMD5());
                                                    privateHeaders.put("Content-Disposition", directUploads.getData()
                                                            .getPrivate_file().getDirectUpload().getHeaders().getContentDisposition());
                                                    privateHeaders.put("Cache-Control", directUploads.getData()
                                                            .getPrivate_file().getDirectUpload().getHeaders().getCachecontrol());
                                                    // The original video goes through the video variant
                                                    // of the PUT helper, paired with the private entry's
                                                    // URL and headers.
                                                    SeduxInstanceArea.putBodyVideo(directUploads.getData()
                                                                    .getPrivate_file().getDirectUpload().getUrl(),
                                                            new SeduxThroughEditbox() {
                                                                @Override
                                                                protected void onFailure(int errorCode, String errorMsg) {
                                                                    new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                                    LoadingDialog.dismissDialog();
                                                                }

                                                                @Override
                                                                public void onNext(ResponseBody ignoredB) {
                                                                    HashMap<String, Object> publicHeaders = new HashMap<>();
                                                                    publicHeaders.put("Content-MD5", directUploads.getData()
                                                                            .getPublic_file().getDirectUpload().getHeaders().getContentMD5());
                                                                    publicHeaders.put("Content-Disposition", directUploads.getData()
                                                                            .getPublic_file().getDirectUpload().getHeaders().getContentDisposition());
                                                                    publicHeaders.put("Cache-Control", directUploads.getData()
                                                                            .getPublic_file().getDirectUpload().getHeaders().getCachecontrol());
                                                                    // Last upload: the blurred frame, sent to the public
                                                                    // entry's URL.
                                                                    SeduxInstanceArea.putBodyVideo(directUploads.getData()
                                                                                    .getPublic_file().getDirectUpload().getUrl(),
                                                                            new SeduxThroughEditbox() {
                                                                                @Override
                                                                                protected void onSuccess(Object o, String errorMsg) {

                                                                                }

                                                                                @Override
                                                                                protected void onFailure(int errorCode, String errorMsg) {
                                                                                    new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                                                    LoadingDialog.dismissDialog();
                                                                                }


                                                                                @Override
                                                                                public void onNext(ResponseBody ignoredC) {
                                                                                    // Once all three files are stored, their server keys
                                                                                    // are registered as one album item. Without this
                                                                                    // step the keys have no album record and no public
                                                                                    // URL is returned.
                                                                                    SeduxLikewindowSessionBean albumEntry = new SeduxLikewindowSessionBean();
                                                                                    albumEntry.setPrivate_key(directUploads.getData().getPrivate_file().getKey());

                                                                                    albumEntry.setPreview_key(directUploads.getData().getPreview_file().getKey());
                                                                                    albumEntry.setPublic_key(directUploads.getData().getPublic_file().getKey());
                                                                                    albumEntry.setMedia_type("video");
                                                                                    // The duration is sent as an int, so any fractional
                                                                                    // part of getTime is dropped.
                                                                                    albumEntry.setDuration((int) videoEvent.getTime());

                                                                                    SeduxInstanceArea.postByJson("v2/albums", new SeduxTouch<JSONObject>() {
                                                                                        @Override
                                                                                        protected void onFailure(int errorCode, String errorMsg) {
                                                                                            if (errorMsg != null) {
                                                                                                new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                                                            }
                                                                                            LoadingDialog.dismissDialog();
                                                                                        }

                                                                                        @Override
                                                                                        protected void onSuccess(JSONObject object, String errorMsg) {
                                                                                            super.onSuccess(object, errorMsg);
                                                                                            SeduxSureBean savedAlbum = JsonParser.parse(object, SeduxSureBean.class);
                                                                                            // The message's upload result is the album's
                                                                                            // public_url, which points at the blurred copy
                                                                                            // rather than at the original video.
                                                                                            uploader.success(Uri.parse(savedAlbum.getPublic_url()));
                                                                                        }
                                                                                    }, GsonInstrumentation.toJson(new Gson(), albumEntry));
                                                                                }
                                                                            },
                                                                            publicHeaders,
                                                                            blurredFile);
                                                                }

                                                                @Override
                                                                protected void onSuccess(Object o, String errorMsg) {

                                                                }
                                                            },
                                                            privateHeaders,
                                                            originalFile);
                                                }

                                                @Override
                                                protected void onSuccess(Object o, String errorMsg) {

                                                }
                                            },
                                            previewHeaders,
                                            previewFile);
                                } catch (IOException e) {
                                    // A body that cannot be read ends the chain with only the
                                    // dialog dismissed. The uploader is not notified here.
                                    e.printStackTrace();
                                    LoadingDialog.dismissDialog();
                                }
                            }
                        },
                                !(gson instanceof Gson) ? gson.toJson(t) : GsonInstrumentation.toJson(gson, t));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors thrown while building the file descriptions fail the message
                        // upload.
                        uploader.error();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(final Message message, final RongIMClient.ErrorCode code) {
                // A send error from the IM SDK is shown using its code's message text.
                new CustomToast(SeduxBoldActivity.this, code.msg, 2).show();
            }

            @Override
            public void onSuccess(final Message message) {

            }

            @Override
            public void onCanceled(final Message message) {
            }

            @Override
            public void onProgress(final Message message, final int progress) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVideo(SeduxCaptureRecyclerview captureEvent) throws Exception {
        // Captured clips are handed to the SDK's media manager, so they skip the album upload path
        // entirely.
        SendMediaManager.getInstance().sendMedia(IMCenter.getInstance().getContext(), Conversation.ConversationType.PRIVATE, mTargetId, captureEvent.getPath(), captureEvent.getTime());
        // Announces a sight-message typing status to the peer right after the send is queued.
        RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE, mTargetId, "RC:SightMsg");
    }

    private void cubicShareableMissingLltimeSpanchars(final String content, boolean hasUrl, final boolean isOriginal) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        // Already-hosted photo: it is sent by remote URI with the "state" expansion and without
        // any upload.
        if (hasUrl) {
            Uri remoteUri = Uri.parse(content);
            SeduxHacky privatePhotoMessage = SeduxHacky.obtain();
            privatePhotoMessage.setRemoteUri(remoteUri);
            Message message = Message.obtain(mTargetId, conversationType, privatePhotoMessage);
            message.setCanIncludeExpansion(true);
            HashMap<String, String> extra = new HashMap<>();
            extra.put("state", "1");
            message.setExpansion(extra);
            IMCenter.getInstance().sendMediaMessage(message, "", "", new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(final Message message) {
                }

                @Override
                public void onError(final Message message, final RongIMClient.ErrorCode errorCode) {
                }

                @Override
                public void onCanceled(final Message message) {
                }

                @Override
                public void onProgress(final Message message, int progress) {
                }
            });
            return;
        }
        // Invalid images are rejected before a message is created, so nothing appears in the list
        // for them.
        if (!MediaFiles.isValidImage(content)) {
            new CustomToast(this, "Picture not available", 2).show();
            return;
        }
        try {
            String path = content.startsWith("file://") ? content.substring(7) : content;
            File file = new File(path);
            long length = MediaFiles.getFileSize(file);
            // A zero-byte file is rejected with the same toast as an invalid image.
            if (length == 0) {
                new CustomToast(this, "Picture not available", 2).show();
                return;
            }
        } catch (Exception e) {
            // If the size check itself throws, the error is only printed and sending continues.
            e.printStackTrace();
        }

        // The same URI serves as local and thumbnail URI. The server copies are produced in
        // onAttached.
        Uri uri = Uri.parse(content);
        SeduxHacky imageMessage = SeduxHacky.obtain(uri, uri);
        final Message message = Message.obtain(mTargetId, conversationType, imageMessage);
        message.setCanIncludeExpansion(true);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("state", "1");
        message.setExpansion(extra);
        // With the uploader variant, the SDK stores the message and then leaves the upload to
        // onAttached instead of uploading the file itself.
        IMCenter.getInstance().sendMediaMessage(message, "", "", new IRongCallback.ISendMediaMessageCallbackWithUploader() {
            @Override
            public void onAttached(Message message, IRongCallback.MediaMessageUploader uploader) {
                // The scheme is stripped again because content is the original, unstripped string.
                String path = content.startsWith("file://") ? content.substring(7) : content;
                File originalFile = new File(path);
                if (originalFile.getPath() == null) {
                    uploader.error();
                    return;
                }
                // A preview copy is made through ImageCompressor with the argument 1000. A null
                // result fails the upload.
                String compressed = ImageCompressor.compressIfLarge(originalFile.getPath(), SeduxBoldActivity.this, 1000);
                if (compressed == null) {
                    uploader.error();
                    return;
                }
                File previewFile = new File(compressed);

                // The public copy is a blur of the full original bitmap, saved as its own JPEG.
                Bitmap originalBitmap = BitmapFactoryInstrumentation.decodeFile(originalFile.getPath());
                Bitmap blurredBitmap = EasyBlur.with(SeduxBoldActivity.this)
                        .bitmap(originalBitmap)
                        .radius(20)
                        .scale(10)
                        .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                        .blur();
                File blurredFile = new File(saveBitmapFile(blurredBitmap).getPath());

                Gson gson = new Gson();
                // File info for all three images is built on the io scheduler and consumed on the
                // main thread.
                Observable.create(new ObservableOnSubscribe<SeduxDimensSwitchbtnBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
                        SeduxDimensSwitchbtnBean fileAttrs = new SeduxDimensSwitchbtnBean();
                        fileAttrs.setPrivate_attrs(MediaFiles.createImageFileInfo(originalFile));
                        fileAttrs.setPreview_attrs(MediaFiles.createImageFileInfo(previewFile));
                        fileAttrs.setPublic_attrs(MediaFiles.createImageFileInfo(blurredFile));
                        emitter.onNext(fileAttrs);
                    }
                }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<SeduxDimensSwitchbtnBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SeduxDimensSwitchbtnBean t) {
                        // A missing description for any copy stops the chain before the
                        // direct-upload request.
                        if (t.getPrivate_attrs() == null || t.getPreview_attrs() == null ||
                                t.getPublic_attrs() == null) {
                            return;
                        }

                        // Same three-step protocol as for video. Here, though, all three PUTs use
                        // the plain body helper, and the order is original, preview, blurred.
                        SeduxInstanceArea.postBodyVideo("v2/direct_uploads", new SeduxThroughEditbox() {
                            @Override
                            protected void onSuccess(Object o, String errorMsg) {

                            }

                            @Override
                            protected void onFailure(int errorCode, String errorMsg) {
                                new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                LoadingDialog.dismissDialog();
                            }


                            @Override
                            public void onNext(ResponseBody response) {
                                try {
                                    String body = response.string();
                                    // The reply is parsed with plain Gson. The private, preview
                                    // and public entries supply the URLs, headers and keys used
                                    // below.
                                    SeduxPackBean directUploads = GsonInstrumentation.fromJson(new Gson(), body, SeduxPackBean.class);
                                    HashMap<String, Object> privateHeaders = new HashMap<>();
                                    // The private entry goes with originalFile here and the
                                    // preview entry with previewFile further down. Swapping the pairs
                                    // would send headers whose Content-MD5 belongs to another
                                    // file.
                                    privateHeaders.put("Content-MD5", directUploads.getData()
                                            .getPrivate_file().getDirectUpload().getHeaders().getContentMD5());
                                    privateHeaders.put("Content-Disposition", directUploads.getData()
                                            .getPrivate_file().getDirectUpload().getHeaders().getContentDisposition());
                                    privateHeaders.put("Cache-Control", directUploads.getData()
                                            .getPrivate_file().getDirectUpload().getHeaders().getCachecontrol());
                                    // First PUT: the original file to the private entry's URL. The
                                    // preview PUT only starts once this one reports onNext.
                                    SeduxInstanceArea.putBody(directUploads.getData()
                                                    .getPrivate_file().getDirectUpload().getUrl(),
                                            new SeduxThroughEditbox() {
                                                @Override
                                                protected void onFailure(int errorCode, String errorMsg) {
                                                    new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                    LoadingDialog.dismissDialog();
                                                }

                                                @Override
                                                public void onNext(ResponseBody ignoredA) {
                                                    HashMap<String, Object> previewHeaders = new HashMap<>();
                                                    previewHeaders.put("Content-MD5", directUploads.getData()
                                                            .getPreview_file().getDirectUpload().getHeaders().getContentMD5());
                                                    previewHeaders.put("Content-Disposition", directUploads.getData()
                                                            .getPreview_file().getDirectUpload().getHeaders().getContentDisposition());
                                                    previewHeaders.put("Cache-Control", directUploads.getData()
                                                            .getPreview_file().getDirectUpload().getHeaders().getCachecontrol());
                                                    // Second PUT: the compressed preview file to the
                                                    // preview entry's URL and headers.
                                                    SeduxInstanceArea.putBody(directUploads.getData()
                                                                    .getPreview_file().getDirectUpload().getUrl(),
                                                            new SeduxThroughEditbox() {
                                                                @Override
                                                                protected void onFailure(int errorCode, String errorMsg) {
                                                                    new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                                    LoadingDialog.dismissDialog();
                                                                }

                                                                @Override
                                                                public void onNext(ResponseBody ignoredB) {
                                                                    HashMap<String, Object> publicHeaders = new HashMap<>();
                                                                    publicHeaders.put("Content-MD5", directUploads.getData()
                                                                            .getPublic_file().getDirectUpload().getHeaders().getContentMD5());
                                                                    publicHeaders.put("Content-Disposition", directUploads.getData()
                                                                            .getPublic_file().getDirectUpload().getHeaders().getContentDisposition());
                                                                    publicHeaders.put("Cache-Control", directUploads.getData()
                                                                            .getPublic_file().getDirectUpload().getHeaders().getCachecontrol());
                                                                    // Third PUT: the blurred file to the public entry.
                                                                    // Its success triggers registration of the album
                                                                    // item.
                                                                    SeduxInstanceArea.putBody(directUploads.getData()
                                                                                    .getPublic_file().getDirectUpload().getUrl(),
                                                                            new SeduxThroughEditbox() {
                                                                                @Override
                                                                                protected void onSuccess(Object o, String errorMsg) {

                                                                                }

                                                                                @Override
                                                                                protected void onFailure(int errorCode, String errorMsg) {
                                                                                    new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                                                    LoadingDialog.dismissDialog();
                                                                                }

                                                                                @Override
                                                                                public void onNext(ResponseBody ignoredC) {
                                                                                    SeduxLikewindowSessionBean albumEntry = new SeduxLikewindowSessionBean();
                                                                                    albumEntry.setPrivate_key(directUploads.getData().getPrivate_file().getKey());

                                                                                    albumEntry.setPreview_key(directUploads.getData().getPreview_file().getKey());
                                                                                    albumEntry.setPublic_key(directUploads.getData().getPublic_file().getKey());
                                                                                    // Marks the album entry as an image. No duration is
                                                                                    // set, unlike the video path.
                                                                                    albumEntry.setMedia_type("image");

                                                                                    SeduxInstanceArea.postByJson("v2/albums", new SeduxTouch<JSONObject>() {
                                                                                        @Override
                                                                                        protected void onFailure(int errorCode, String errorMsg) {
                                                                                            new CustomToast(SeduxBoldActivity.this, errorMsg, 2).show();
                                                                                            LoadingDialog.dismissDialog();
                                                                                        }

                                                                                        @Override
                                                                                        protected void onSuccess(JSONObject object, String errorMsg) {
                                                                                            super.onSuccess(object, errorMsg);
                                                                                            SeduxSureBean savedAlbum = JsonParser.parse(object, SeduxSureBean.class);
                                                                                            // The public URL of the registered item becomes the
                                                                                            // message's remote URI, so the message points at the
                                                                                            // blurred copy.
                                                                                            uploader.success(Uri.parse(savedAlbum.getPublic_url()));
                                                                                        }
                                                                                    }, GsonInstrumentation.toJson(new Gson(), albumEntry));
                                                                                }
                                                                            },
                                                                            publicHeaders,
                                                                            blurredFile);
                                                                }

                                                                @Override
                                                                protected void onSuccess(Object o, String errorMsg) {

                                                                }
                                                            },
                                                            previewHeaders,
                                                            previewFile);
                                                }

                                                @Override
                                                protected void onSuccess(Object o, String errorMsg) {

                                                }
                                            },
                                            privateHeaders,
                                            originalFile);
                                } catch (IOException e) {
                                    // An unreadable reply body only dismisses the dialog. The
                                    // uploader is not told about it.
                                    e.printStackTrace();
                                    LoadingDialog.dismissDialog();
                                }
                            }
                        },
                                !(gson instanceof Gson) ? gson.toJson(t) : GsonInstrumentation.toJson(gson, t));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors while building file info fail the message upload.
                        uploader.error();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onSuccess(final Message message) {
            }

            @Override
            public void onError(final Message message, final RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onCanceled(final Message message) {
            }

            @Override
            public void onProgress(final Message message, final int progress) {
            }
        });
    }


    private void regularJboxMoldPanAlias() {

        // For the eva_id account the more-options button is hidden. For any other peer it is
        // shown.
        if (getString(R.string.eva_id).equals(mTargetId)) {
            jumpReference.setVisibility(View.GONE);
        } else {
            jumpReference.setVisibility(View.VISIBLE);
        }

        // The profile request drives the whole header, the more menu and the automatic close when
        // the peer is gone, has blocked or has unmatched.
        SeduxInstanceArea.get("v2/users/" + mTargetId, new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport errors only show the exception text. The screen stays open.
                new CustomToast(SeduxBoldActivity.this, e.toString(), 2).show();
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // Code 10404 is treated as the peer no longer existing. The local conversation is
                // removed and the screen closes.
                if (errorCode == 10404) {
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId, null);
                    new CustomToast(SeduxBoldActivity.this, "Oops! This user has left the conversation.", 2).show();
                    finish();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject object, String errorMsg) {
                super.onSuccess(object, errorMsg);
                // Stored so that the more menu can read and update the peer's can flags later.
                presenterOverlay = JsonParser.parse(object, SeduxPathEvaluatorBean.class);

                // The eva_id account gets a bundled avatar. Any other peer's avatar is loaded from
                // avatar.url with a placeholder.
                if (SeduxBoldActivity.this.getString(R.string.eva_id).equals(mTargetId)) {
                    ImageLoader2.loadResourceImage(mnewrelicFragment, R.drawable.mark_oval);
                } else {
                    ImageLoader2.loadImageWithOptions(mnewrelicFragment,
                            object.getJSONObject("avatar").getString("url"),
                            R.drawable.container_sexselect_able,
                            R.drawable.container_sexselect_able,
                            true,
                            0);
                }


                String userId = presenterOverlay.getId();
                String userName = presenterOverlay.getNick_name();
                // A profile without an avatar object would make getAvatar() throw here, before the
                // user cache is refreshed.
                Uri userPortraitUri = Uri.parse(presenterOverlay.getAvatar().getUrl());

                UserInfo newInfo = new UserInfo(userId, userName, userPortraitUri);
                // Pushing fresh name and avatar into the SDK cache updates the message list. It
                // also triggers mUserDataObserver, which re-runs setTitle.
                RongUserInfoManager.getInstance().refreshUserInfoCache(newInfo);

                mnewrelicFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the user detail route with comeType 2, except for the eva_id
                        // account and when no target id is set.
                        if (mTargetId != null && !getString(R.string.eva_id).equals(mTargetId))
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/match/userdetail_activity").withString("uid", mTargetId).withInt("comeType", 2).navigation();
                    }
                });

                mtvMsgName.setText(object.getString("nick_name"));
                // The location row is hidden when the address is empty or "Unknown", or when the
                // peer is the eva_id account.
                if (TextUtils.isEmpty(object.getString("address")) || "Unknown".equals(object.get("address"))
                        || SeduxBoldActivity.this.getString(R.string.eva_id).equals(mTargetId)) {
                    runnableAndroid.setVisibility(View.GONE);
                    coordItem.setVisibility(View.GONE);
                } else {
                    coordItem.setVisibility(View.VISIBLE);
                    runnableAndroid.setVisibility(View.VISIBLE);
                    // With at least three comma parts, the last part is treated as a country code.
                    // "Austin, Texas, US" splits into 3, so it shows "Austin, Texas" followed by
                    // the flag found for "US".
                    if (presenterOverlay.getAddress() != null && !presenterOverlay.getAddress().isEmpty()
                            && presenterOverlay.getAddress().contains(",")
                            && presenterOverlay.getAddress().split(",").length > 2) {
                        runnableAndroid.setText(presenterOverlay.getAddress().substring(0, presenterOverlay.getAddress().lastIndexOf(","))
                                + CountryUtils.findCountryFlag(SeduxBoldActivity.this,
                                presenterOverlay.getAddress().substring(presenterOverlay.getAddress().lastIndexOf(",") + 1).trim()));

                    } else {
                        // With two parts or fewer, the full address is kept and a fixed string is
                        // appended after ", ". For example, "Texas, US" shows as "Texas, US, "
                        // plus that string.
                        runnableAndroid.setText(presenterOverlay.getAddress() + ", " + "\uD83C\uDDFA\uD83C\uDDF8");
                    }

                }
                jumpReference.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenterOverlay != null) {
                            // The menu always offers "View Profile" and report. Unmatch appears
                            // only while the profile is unmatchable, and block or unblock follows
                            // isBlockable.
                            new SeduxPurchaseLimitedFragment(
                                    SeduxBoldActivity.this, new SeduxPurchaseLimitedFragment.SeduxTextureDownloading() {
                                @Override
                                public void toStatus(String status) {
                                    // Status strings are compared with string resources, so the
                                    // menu must report exactly those resource texts.
                                    if (status.equals(SeduxBoldActivity.this.getString(R.string.unmatch))) {
                                        presenterOverlay.getCan().setUnmatchable(false);
                                        // After unmatching, unmatch is no longer offered and a
                                        // SwipeLeftEvent(2, "", "") is posted to the rest of the
                                        // app.
                                        EventBusHelper.getInstance().post(new SwipeLeftEvent(2, "", ""));
                                    } else if (status.equals(SeduxBoldActivity.this.getString(R.string.block))) {
                                        presenterOverlay.getCan().setBlockable(false);
                                        // Blocking closes the chat. Unblocking only flips the
                                        // flag, so the next menu offers block again.
                                        finish();
                                    } else if (status.equals(SeduxBoldActivity.this.getString(R.string.unblock))) {
                                        presenterOverlay.getCan().setBlockable(true);

                                    }

                                }
                            }, presenterOverlay.getId(), "View Profile", presenterOverlay.getCan().isUnmatchable() ? SeduxBoldActivity.this.getString(R.string.unmatch) : ""
                                    , SeduxBoldActivity.this.getString(R.string.report)
                                    , presenterOverlay.getCan().isBlockable() ? SeduxBoldActivity.this.getString(R.string.block) : SeduxBoldActivity.this.getString(R.string.unblock)

                            ).show(getFragmentManager(), "");
                        }
                    }
                });

                // Checked last, so the header may be filled in briefly before a blocked or
                // unmatched conversation is removed and the screen closes.
                if (presenterOverlay.getStats().isBlock_me()) {
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId, null);
                    new CustomToast(SeduxBoldActivity.this, "This user has blocked you and left the conversation.", 2).show();
                    finish();
                } else if (presenterOverlay.getStats().isUnmatch_me()) {
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId, null);
                    new CustomToast(SeduxBoldActivity.this, "This user has unmatched and left the conversation.", 2).show();
                    finish();
                }

            }

        });
    }

    private void safeGreaterGraphics() {
        // Verifies this conversation by the peer's public_id. Both outcomes decide whether the
        // clickable overlay stays on screen.
        SeduxInstanceArea.get("v1/verify_conversation", new SeduxTouch<JSONObject>() {
            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // Only these three limit codes show a premium page, and only while the activity is
                // alive. Any other failure changes nothing on screen.
                if ((errorCode == 30100 || errorCode == 30400 || errorCode == 30600) && AppUtils.isActivityAlive(SeduxBoldActivity.this)) {
                    // Code 30600 opens the "chat/message_limit" page. Codes 30100 and 30400 open
                    // "chat/deep_chat_limit".
                    SeduxCertificate.showPremiumPage(SeduxBoldActivity.this,
                            errorCode == 30600 ? "chat/message_limit" : "chat/deep_chat_limit",
                            6, new SeduxCertificate.SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {
                            // A successful purchase hides the overlay, the same as a successful
                            // verification does.
                            clipSpeed.setVisibility(View.GONE);
                        }
                    }, new SeduxCertificate.SeduxShareClock() {
                        @Override
                        public void onRightBack() {
                            // Choosing the right-hand option on the premium page closes the chat.
                            finish();
                        }

                        @Override
                        public void onLeftBack() {

                        }
                    }, mTargetId);
                }
            }

            @Override
            protected void onSuccess(JSONObject object, String errorMsg) {
                // A verified conversation removes the overlay that was consuming taps.
                clipSpeed.setVisibility(View.GONE);
                // When notification is true, its source number is forwarded through the event bus
                // for others to handle.
                if (object.getBooleanValue("notification")) {
                    EventBusHelper.getInstance().post(new NotifyEvent(object.getIntValue("notification_source")));
                }


                // Only a true unfinished_fantasies value inflates the panel. hide_fantasies is
                // passed through to the route opened by the panel's add button.
                if (object.getBooleanValue("unfinished_fantasies")) {
                    hasFans = true;
                    connectWebviewWindowsThirdView(object.getBooleanValue("hide_fantasies"));
                }


            }
        }, "public_id", mTargetId);
    }


    private void digitBoldTransferLikesSellingValidity() {
        // Fire-and-forget report that the fantasies prompt was closed. The reply is ignored.
        SeduxInstanceArea.post("v2/profile/close_fantasies_completion", new SeduxTouch() {
        });
    }

    private void connectWebviewWindowsThirdView(boolean hideFantasies) {
        stub = findViewById(R.id.stub_fantasies);
        // ViewStub.inflate replaces the stub in its parent, so a second call for the same stub
        // would throw. This method relies on the verify success running once per screen.
        inflate = stub.inflate();
        // Closing hides the panel, clears hasFans and tells the server the prompt was dismissed.
        inflate.findViewById(R.id.view_close).setOnClickListener(view -> {
            inflate.setVisibility(View.GONE);
            hasFans = false;
            digitBoldTransferLikesSellingValidity();
        });
        // Adding also hides the panel and clears hasFans, but opens the fantasies screen instead
        // of reporting a dismissal.
        inflate.findViewById(R.id.tv_add).setOnClickListener(view -> {
            inflate.setVisibility(View.GONE);
            hasFans = false;
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/me/fantasies_activity").withBoolean("hide_fantasies", hideFantasies)
                    .navigation();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so that a destroyed screen no longer receives bus
        // events.
        EventBusHelper.getInstance().unregister(this);
        AppState.chatActive = false;
        IMCenter.getInstance().removeOnReceiveMessageListener(mUserReceiveObserver);
        // The block listener is global to the client. Setting null removes the one installed by
        // this screen.
        RongIMClient.getInstance().setMessageBlockListener(null);
        // Uses the same condition as wrapMainLinked, so the observer is only removed when it was
        // added.
        if (!TextUtils.isEmpty(mTargetId)) {
            RongUserInfoManager.getInstance().removeUserDataObserver(mUserDataObserver);
        }
        try {
            // A fresh instance is created by reflection solely to call closeDis. Reflection
            // failures are printed and ignored.
            SeduxTilsPugin plugin = SeduxTilsPugin.class.newInstance();
            plugin.closeDis();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back presses are handled. The fragment consumes the press first, and only when it
        // returns false does the screen close.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (mConversationFragment != null && !mConversationFragment.onBackPressed()) {
                if (getIntent().getBooleanExtra("comeFromMatch", false) && jumpReference != null) {
                    jumpReference.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHelper.getInstance().post(new FeatureSelectEvent(false));
                        }
                    }, 800);
                }
                finish();
            }

        }
        // Returning false for every key, back included, leaves the key unconsumed by this method.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the flag that onStop cleared when the chat comes back to the foreground.
        AppState.chatActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // chatActive is cleared on stop and on destroy. onCreate and onStart set it.
        AppState.chatActive = false;
    }

    /**
     * Registered in onCreate for all incoming messages and removed in onDestroy.
     */
    private RongIMClient.OnReceiveMessageWrapperListener mUserReceiveObserver = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
            // Every received message, from any conversation, clears the unread state of this chat.
            // That keeps the open conversation at zero unread.
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, mTargetId, null);
            // A SeduxSensorAuto message opens the message-limit premium page, but only while the
            // activity is still alive.
            if (message.getContent() instanceof SeduxSensorAuto && AppUtils.isActivityAlive(SeduxBoldActivity.this)) {
                SeduxCertificate.showPremiumPage(SeduxBoldActivity.this, "chat/message_limit", 6, new SeduxCertificate.SeduxWorkaroundTips() {
                    @Override
                    public void onPaySuccess() {
                        clipSpeed.setVisibility(View.GONE);
                    }
                }, new SeduxCertificate.SeduxShareClock() {
                    @Override
                    public void onRightBack() {
                        finish();
                    }

                    @Override
                    public void onLeftBack() {

                    }
                }, mTargetId);
                // True is returned whether or not the premium page was shown.
                return true;
            }

            return true;
        }
    };


    /**
     * Writes the bitmap as a JPEG at quality 100 under the app data directory. It returns the
     * file, or null when writing fails.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        // Creates the blurPicture folder on first use. mkdirs does nothing when the folder already
        // exists.
        File file = new File(SeduxBoldActivity.this.getDataDir() + "/blurPicture/");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // Named by the current time in milliseconds, for example "<millis>.jpg", so successive
            // blurs do not overwrite each other.
            file = new File(SeduxBoldActivity.this.getDataDir() + "/blurPicture/", System.currentTimeMillis() + ".jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // The stream is closed even when compress or flush throws. The IOException is then
                // handled below.
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }


    /**
     * Added only when a target id exists, in wrapMainLinked, and removed under the same condition
     * in onDestroy.
     */
    RongUserInfoManager.UserDataObserver mUserDataObserver = new RongUserInfoManager.UserDataObserver() {
        @Override
        public void onUserUpdate(UserInfo userInfo) {
            // Ignores updates for other users. Only the current peer's changes refresh the title.
            if (TextUtils.equals(mTargetId, userInfo.getUserId())) {
                // setTitle touches views, so the refresh is posted to the UI thread.
                SeduxBoldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SeduxBoldActivity.this.setTitle();
                    }
                });
            }
        }

        @Override
        public void onGroupUpdate(Group info) {
            // Group updates refresh the title when the group id equals the target id.
            if (TextUtils.equals(mTargetId, info.getId())) {
                SeduxBoldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SeduxBoldActivity.this.setTitle();
                    }
                });
            }
        }

        @Override
        public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {

        }
    };

    private void wrapMainLinked() {
        // Without a target id there is nothing to observe, and onDestroy skips the removal to
        // match.
        if (!TextUtils.isEmpty(mTargetId)) {
            RongUserInfoManager.getInstance().addUserDataObserver(mUserDataObserver);
        }
    }

    private void setTitle() {
        View topStatusBar = findViewById(R.id.top_status_bar);
        if (topStatusBar != null) {
            topStatusBar.setPadding(AppUtils.getScreenWidth(), AppUtils.getStatusBarHeight(), 0, 0);
        }

        String title = "";
        // Group conversations show the group name. Every other type shows the user name from the
        // SDK cache, falling back to the raw target id when the cache has no entry.
        if (!TextUtils.isEmpty(mTargetId) && mConversationType.equals(Conversation.ConversationType.GROUP)) {
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(mTargetId);
            title = groupInfo == null ? mTargetId : groupInfo.getName();
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
            title = userInfo == null ? mTargetId : userInfo.getName();
        }
        mTitleBar.setTitle(title);

        // Customer-service and chatroom conversations also hide the title bar's right view.
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) || mConversationType.equals(Conversation.ConversationType.CHATROOM)) {
            mTitleBar.setRightVisible(false);
        }
    }

    private void illegalNeutralConverseLintReward() {
        // Replaces any earlier block listener on the client. onDestroy clears it again.
        RongIMClient.getInstance().setMessageBlockListener((BlockedMessageInfo blockedMessageInfo) -> {
            String extra = blockedMessageInfo.getExtra();
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(extra);
            // The extra must be JSON with a "code" key. Anything else is ignored without further
            // action.
            if (jsonObject == null || !jsonObject.containsKey("code")) {
                return;
            }
            final int blockCode = jsonObject.getIntValue("code");
            String blockMsgUId = blockedMessageInfo.getBlockMsgUId();
            // Without a blocked message uid nothing happens, not even the premium page.
            if (!TextUtils.isEmpty(blockMsgUId)) {
                RongIMClient.getInstance().getMessageByUid(blockMsgUId, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        if (message != null) {
                            // The stored message is marked FAILED so that the list shows it as not
                            // delivered.
                            message.setSentStatus(Message.SentStatus.FAILED);
                            RongIM.getInstance().setMessageSentStatus(message, null);
                        }
                        // Only code 30100 leads to the message-limit page, and only while the
                        // screen is alive. Any other code just leaves the failed mark.
                        if (blockCode == 30100 && AppUtils.isActivityAlive(SeduxBoldActivity.this)) {
                            SeduxCertificate.showPremiumPage(SeduxBoldActivity.this, "chat/message_limit", 6, new SeduxCertificate.SeduxWorkaroundTips() {
                                @Override
                                public void onPaySuccess() {
                                    clipSpeed.setVisibility(View.GONE);
                                }
                            }, new SeduxCertificate.SeduxShareClock() {
                                @Override
                                public void onRightBack() {
                                    finish();
                                }

                                @Override
                                public void onLeftBack() {

                                }
                            }, mTargetId);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // The page is still shown when the message lookup fails, so the user sees
                        // the limit even if the message could not be marked.
                        if (blockCode == 30100 && AppUtils.isActivityAlive(SeduxBoldActivity.this)) {
                            SeduxCertificate.showPremiumPage(SeduxBoldActivity.this, "chat/message_limit", 6, new SeduxCertificate.SeduxWorkaroundTips() {
                                @Override
                                public void onPaySuccess() {
                                    clipSpeed.setVisibility(View.GONE);
                                }
                            }, new SeduxCertificate.SeduxShareClock() {
                                @Override
                                public void onRightBack() {
                                    finish();
                                }

                                @Override
                                public void onLeftBack() {

                                }
                            }, mTargetId);
                        }
                    }
                });
            }
        });
    }

    private ConversationViewModel resumePreparing;

    private void getmapkCrossImageAreXqlView() {
        // ViewModelProvider(this) scopes the view model to this activity. It is kept in a field,
        // and the observer is tied to the activity lifecycle.
        resumePreparing = new ViewModelProvider(this).get(ConversationViewModel.class);
        resumePreparing.getTypingStatusInfo().observe(this, new Observer<TypingInfo>() {
            @Override
            public void onChanged(TypingInfo typingInfo) {
                if (typingInfo == null) {
                    return;
                }
                // Typing updates for other conversations are ignored. Both the type and the target
                // must match this screen.
                if (typingInfo.conversationType == mConversationType && mTargetId.equals(typingInfo.targetId)) {
                    // A null typing list means nobody is typing, so the title comes back and the
                    // typing view is hidden.
                    if (typingInfo.typingList == null) {
                        mTitleBar.getMiddleView().setVisibility(View.VISIBLE);
                        mTitleBar.getTypingView().setVisibility(View.GONE);
                    } else {
                        mTitleBar.getMiddleView().setVisibility(View.GONE);
                        mTitleBar.getTypingView().setVisibility(View.VISIBLE);
                        // Only the newest entry, the last in the list, decides the text. A type
                        // other than text or voice keeps whatever typing text was shown before.
                        TypingInfo.TypingUserInfo.Type type = typingInfo.typingList.get(typingInfo.typingList.size() - 1).type;
                        if (type == TypingInfo.TypingUserInfo.Type.text) {
                            mTitleBar.setTyping(R.string.rc_conversation_remote_side_is_typing);
                        } else if (type == TypingInfo.TypingUserInfo.Type.voice) {
                            mTitleBar.setTyping(R.string.rc_conversation_remote_side_speaking);
                        }
                    }
                }
            }
        });
    }
}
