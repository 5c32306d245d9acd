package com.norrero.moon.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;

import app.util.AttrsFacade;
import res.IdRes;
import res.LayoutRes;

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
        setContentView(LayoutRes.activity_launch);
        setStatusMode();
        findViewById(IdRes.login_phone).setOnClickListener(v ->
                ARouter.getInstance().build("/register/register_phonenumber_activity")
                        .withString("type", "login").navigation(this));
    }
}
