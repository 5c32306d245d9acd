/*
 * On process start, this Application stores itself in a static field and sets up the app's shared
 * services in a fixed order: key-value storage, the API client's server, the current-activity
 * provider, ThinkingData analytics, Adjust attribution, routing, the refresh-list header and the
 * Rong IM kit. Analytics has to exist before Adjust, because Adjust's session parameters and its
 * attribution callback read the analytics ids. Attribution results go back into analytics user and
 * super properties, and they reach the server through postAdDevice. The video proxy server is
 * built lazily by its getter, which relies on onCreate having set the static instance.
 */
package com.galrafen.you.libs.base;

import com.galrafen.you.libs.widget.list.header.SeduxSmoothHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.tencent.mmkv.MMKV;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galrafen.you.libs.base.router.RouteRegistry;
import com.galrafen.you.libs.bean.AdIdBean;
import com.galrafen.you.libs.bean.SeduxSexselect;
import com.galrafen.you.libs.http.SeduxCrown;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxPgyer;

import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.WindowHelper;
import media.cache.StorageUtils;
import user.AppState;
import user.UserInfoManager;

import java.util.ArrayList;
import java.util.List;


import videoproxy.ProxyServer;

import org.json.JSONException;

import java.util.Arrays;
import io.rong.imkit.*;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.SeduxBoldActivity;
import io.rong.imkit.conversation.messgelist.provider.*;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import com.norrero.moon.register.SeduxWrapActivity;
import com.sedux.freyr.R;

@Instrumented
public class SeduxVipdialog  extends Application {
    /**
     * Set at the start of onCreate and null before that, so getInstance and createUpdateConfig
     * rely on onCreate having run.
     */
    private static SeduxVipdialog instance;


    /**
     * Sends the ad id, this install's udid and the serialized attribution link to v1/ad_devices as
     * a JSON body; the success callback does nothing beyond the base handler.
     */
    private void postAdDevice(String googleId, String link) {
        Gson gson = new Gson();
        SeduxSexselect sedux = new SeduxSexselect(new AdIdBean(googleId, AppState.udid, link));
        SeduxInstanceArea.postByJson("v1/ad_devices", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String msg) {
                super.onSuccess(data, msg);


            }
        }, GsonInstrumentation.toJson(gson,sedux));
    }

    public static SeduxVipdialog getInstance() {
        return instance;
    }

    /**
     * Builds an instance only when none exists, with the same app id, receiver and NORMAL mode as
     * initThinkingAnalytics; unlike that method, it enables no auto-tracking and writes no ids to
     * AttrsFacade.
     */
    public ThinkingAnalyticsSDK getThinkingSdk() {
        if (thinkingSdk == null) {
            TDConfig config = TDConfig.getInstance(this,
                    "YOUR_THINKINGDATA_APP_ID",
                    "https://global-receiver-ta.thinkingdata.cn");
            config.setMode(TDConfig.ModeEnum.NORMAL);
            thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(config);


        }
        return thinkingSdk;
    }

    private ThinkingAnalyticsSDK thinkingSdk;
    private ProxyServer updateConfig;

    /**
     * Returns null when there is no external cache directory; otherwise it builds a proxy that
     * caches there with a cap of 1024*1024*1024 bytes, which is 1 GiB.
     */
    private ProxyServer createUpdateConfig() {

        if (StorageUtils.getExternalCacheDir(getInstance())==null){
            return null;
        }
        return new ProxyServer.VideoProxyServerBuilder(this)
                .setCacheDir(StorageUtils.getExternalCacheDir(getInstance()))

                .setListener(new SeduxPgyer())
                .setMaxCacheSize(1024 * 1024 * 1024L)
                .build();
    }


    //get your video proxy server
    public ProxyServer getUpdateConfig() {
        // The proxy is built on first use and kept; a null result is not kept, so each later call
        // tries again.
        if (updateConfig == null) {
            updateConfig = createUpdateConfig();
        }
        return updateConfig;
    }

    /**
     * Created in onCreate before the activity provider that reads its top activity is registered.
     */
    private SeduxAlphaMuted alphaMuted;

    public SeduxAlphaMuted getAlphaMuted() {
        return alphaMuted;
    }

    public static boolean enabled = true;


    /**
     * Must run after initThinkingAnalytics, because the first session parameter reads
     * thinkingSdk's distinct id. Parameters are added before Adjust.onCreate so the session
     * carries them; ta_account_id is added only when a user id is already known.
     */
    public void initAdjust() {
        Adjust.addSessionCallbackParameter("ta_distinct_id", thinkingSdk.getDistinctId());
        Adjust.addSessionCallbackParameter("env", "prod");
        Adjust.addSessionCallbackParameter("udid", AppState.udid);
        if (UserInfoManager.getInstance() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getId())) {
            Adjust.addSessionCallbackParameter("ta_account_id", UserInfoManager.getInstance().getId());
        }
        String APP_TOKEN = getResources().getString(R.string.adjustToken);
        AdjustConfig config = new AdjustConfig(this, APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.SUPRESS);
        config.setSendInBackground(true);
        // For an attribution with a non-empty adid, the adid is stored under adjust_adid and
        // posted with the attribution as JSON. The GsonBuilder writes special float values such as
        // NaN instead of rejecting them. When analytics exists, the adid also becomes the
        // adjust_id user property and the device_id super property.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                if (attribution != null && !TextUtils.isEmpty(attribution.adid)) {
                    AttrsFacade.resolveInstance().put("adjust_adid", attribution.adid);
                    Gson  gson = new GsonBuilder()
                            .serializeSpecialFloatingPointValues()
                            .create();

                    postAdDevice(attribution.adid, gson.toJson(attribution));
                }
                org.json.JSONObject object = new org.json.JSONObject();
                try {
                    object.put("adjust_id", attribution.adid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The user property and the device_id super property are written only once the
                // analytics SDK exists.
                if (thinkingSdk != null) {
                    thinkingSdk.user_set(object);
                    if (attribution != null && !TextUtils.isEmpty(attribution.adid)) {
                        org.json.JSONObject superProperties = new org.json.JSONObject();
                        try {
                            superProperties.put("device_id", attribution.adid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        thinkingSdk.setSuperProperties(superProperties);
                    }
                }
            }
        });
        Adjust.onCreate(config);
        // Reads the Google advertising id asynchronously and stores it under google_id only when
        // it is non-empty.
        Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (!TextUtils.isEmpty(googleAdId)) {
                    AttrsFacade.resolveInstance().put("google_id", googleAdId);
                }

            }
        });

    }

    /**
     * Creates the shared analytics instance, enables auto-tracking of install, start and end
     * events, and copies its device and distinct ids into AttrsFacade as te_device_id and
     * te_distinct_id.
     */
    public void initThinkingAnalytics() {

        TDConfig config = TDConfig.getInstance(this,
                "YOUR_THINKINGDATA_APP_ID",
                "https://global-receiver-ta.thinkingdata.cn");
        config.setMode(TDConfig.ModeEnum.NORMAL);
        //初始化 SDK
        thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(config);
        //开启三方数据共享
        thinkingSdk.enableThirdPartySharing(4);
        List<ThinkingAnalyticsSDK.AutoTrackEventType> list = new ArrayList<>();
        list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        thinkingSdk.enableAutoTrack(list);

        AttrsFacade.resolveInstance().put("te_device_id",thinkingSdk.getDeviceId());
        AttrsFacade.resolveInstance().put("te_distinct_id",thinkingSdk.getDistinctId());
    }

    /**
     * Needs thinkingSdk to exist. device_id takes whatever adid Adjust holds at this point,
     * event_time takes the current epoch milliseconds, and package_name takes the app's package
     * name. The attribution callback sets device_id again once an adid arrives.
     */
    public void setThinkingSuperProperties() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("device_id", Adjust.getAdid());
            jsonObject.put("event_time", System.currentTimeMillis());
            jsonObject.put("package_name", AppUtils.getPackageName(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        thinkingSdk.setSuperProperties(jsonObject);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the steps below can call getInstance.
        instance = this;
        alphaMuted = new SeduxAlphaMuted(this);
        MMKV.initialize(this);
        // The API server's address: the setting sedux.server, else the string resource.
        SeduxCrown.getInstance().setBaseContext(this)
                .setServer(System.getProperty("sedux.server", getString(R.string.server_url)));
        // Gives WindowHelper the top activity as tracked by alphaMuted, and the application as its
        // context.
        WindowHelper.setActivityProvider(new WindowHelper.ActivityProvider() {
            @Override
            public Activity getCurrentActivity() {
                return alphaMuted.getTopActivity();
            }

            @Override
            public Context getContext() {
                return SeduxVipdialog.this;
            }
        });
        // The order matters: initAdjust reads thinkingSdk, and setThinkingSuperProperties reads
        // both thinkingSdk and Adjust's adid.
        initThinkingAnalytics();
        initAdjust();
        setThinkingSuperProperties();
        RouteRegistry.registerAll();
        ARouter.init(this);
        // Any SmartRefreshLayout that is created later without its own header gets a
        // SeduxSmoothHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new SeduxSmoothHeader(context));
        // The IM kit: the app's message types, its chat screen and bubbles, members' names and pictures.
        IMCenter.init(this, getString(R.string.rong_app_key), false);
        // Each custom message class is registered with the IM client so the kit can parse messages
        // of that type.
        for (Class<? extends MessageContent> type : Arrays.asList(SeduxLogo.class, SeduxSensorAuto.class, SeduxPoolsBusiness.class,
                SeduxHacky.class, SeduxCall.class, SeduxVideolayout.class, SeduxPoplistChatroom.class, SeduxData.class)) {
            RongIMClient.registerMessageType(type);
        }
        // Conversations open in SeduxBoldActivity rather than in the kit's own conversation
        // screen.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, SeduxBoldActivity.class);
        // Adds the app's bubble providers to the conversation screen's provider set.
        for (BaseMessageItemProvider<?> provider : Arrays.asList(new SeduxStar(), new SeduxTilsPugin(), new SeduxOllisionEmoticon(),
                new SeduxIdleCloseprofile(), new SeduxExtractionReply(), new SeduxOvershootPermission())) {
            RongConfigCenter.conversationConfig().addMessageProvider(provider);
        }
        // The provider starts an asynchronous request to v1/users/im_avatar/ plus the user id and
        // returns null, so the kit gets no info at that moment; SeduxWrapActivity.UserInfoCallback
        // receives the response for that user.
        RongUserInfoManager.getInstance().setUserInfoProvider(userId -> {
            SeduxInstanceArea.get("v1/users/im_avatar/" + userId, new SeduxWrapActivity.UserInfoCallback(userId));
            return null;
        }, true);
    }


}
