package com.norrero.moon.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.norrero.moon.main.model.SeduxToolbarBean;
import com.norrero.moon.me.event.SeduxContent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AttrsFacade;
import app.util.MmkvStore;
import com.sedux.freyr.R;

/**
 * The launcher. With a stored session it goes on to the main activity (with the chat a push
 * notification named, if any); without one (also when opened again with kitOut or logout, after
 * the session was ended) it shows the login screen, whose phone button starts the phone login.
 * With banned it shows the banned screen with the server's text over it.
 */
@Route(path = "/main/launch_activity")
public class SeduxHistoryActivity extends SeduxShareProvinceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        Intent intent = getIntent();
        if (intent.getBooleanExtra("banned", false)) {
            ARouter.getInstance().build("/main/main_logout_activity")
                    .withString("content", intent.getStringExtra("content"))
                    .withString("email", intent.getStringExtra("email"))
                    .navigation(this);
        } else if (!TextUtils.isEmpty(AttrsFacade.resolveInstance().getStringWithDefault("token", ""))) {
            ARouter.getInstance().build("/main/main_activity")
                    .withString("type", intent.getStringExtra("type"))
                    .withString("targetId", intent.getStringExtra("targetId"))
                    .navigation(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_launch);
        setStatusMode();
        findViewById(R.id.login_phone).setOnClickListener(v ->
                ARouter.getInstance().build("/register/register_phonenumber_activity")
                        .withString("type", "login").navigation(this));
    }

    /** The phone login went through: the screens it opens take the launcher's place in the task. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedIn(SeduxContent event) {
        finish();
    }

    /**
     * The server settings (SeduxToolbarBean), kept under the names the screens read: the agreement
     * and community guidelines pages and support address, the daily view limits, the premium page,
     * the fantasies filter and screen capture.
     */
    private static void loadConfig() {
        SeduxInstanceArea.get("v4/config", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String msg) {
                SeduxToolbarBean config = GsonInstrumentation.fromJson(new Gson(), data.toJSONString(), SeduxToolbarBean.class);
                MmkvStore.getInstance().putString("privacy_url", config.getApp_config().getPrivacy_url());
                MmkvStore.getInstance().putString("terms_url", config.getApp_config().getTerms_url());
                MmkvStore.getInstance().putString("payment_agreement_url", config.getApp_config().getPayment_agreement_url());
                MmkvStore.getInstance().putString("guide_url", config.getApp_config().getCommunity_guidelines_url());
                MmkvStore.getInstance().putString("support_email", config.getApp_config().getSupport_email());
                MmkvStore.getInstance().putBoolean("enable_new_premium_page", config.getEnable_new_premium_page());
                AttrsFacade.resolveInstance().put("configuration_count", config.getUser_total_view_limit());
                AttrsFacade.resolveInstance().put("configuration_vip_count", config.getVip_daily_view_limit());
                AttrsFacade.resolveInstance().put("can_secure", config.getPrivacy_switch());
                AttrsFacade.resolveInstance().putBoolean("filter_hide_fantasies", config.getSystem_hide_fantasies());
            }
        });
    }
}
