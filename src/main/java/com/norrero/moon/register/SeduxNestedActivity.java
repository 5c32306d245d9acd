/*
 * Shows an animated step in the registration flow and passes on the profile data it received.
 * onCreate inflates the layout, binds views, injects the routed fields from the launching intent,
 * then runs initView. initView sizes the spacer, starts the animation and writes false under
 * "is_fav_frature". The next button relays nick name, gender, sexuality, age, features and covers
 * unchanged, under the same keys, to /register/select_body_detail_activity and then finishes. The
 * close button only finishes.
 */
package com.norrero.moon.register;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;

import java.util.ArrayList;

import app.util.AppUtils;
import app.util.AttrsFacade;

import com.alibaba.android.arouter.launcher.ARouter;
@Route(path = "/register/select_tip_body_detail_activity")
public class SeduxNestedActivity extends SeduxShareProvinceActivity {
    /**
     * These fields are filled from the launching intent by ARouter.inject in onCreate and stay at
     * their defaults until then.
     */
    @Autowired(name = "nick_name")
    String nickName;

    @Autowired(name = "gender")
    String gender;

    @Autowired(name = "sexuality")
    String sexuality;

    @Autowired(name = "age")
    String age;

    @Autowired(name = "myfeatures")
    ArrayList<String> myFeatures;

    @Autowired(name = "covers")
    ArrayList<String> covers;

    /**
     * Kept in a field after initView loads it from the sedux_fans_proguard animation resource.
     */
    Animation animation;
    @Bind(R.id.view)
    View mView;
    @Bind(io.rong.imkit.R.id.tv_txt)
    ImageView mtxt;

    private void initView() {
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        // The cast needs mView's parent to be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
        lp.height = AppUtils.getStatusBarHeight();
        lp.width = AppUtils.getStatusBarHeight();
        mView.setLayoutParams(lp);
        animation = AnimationUtils.loadAnimation(this, io.rong.imkit.R.anim.sedux_fans_proguard);
        mtxt.startAnimation(animation);
        AttrsFacade.resolveInstance().putBoolean2("is_fav_frature", false);
    }

    @OnClick({R.id.iv_close_select, R.id.iv_next})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_select) {
            finish();
        } else if (id == R.id.iv_next) {
            // The lists go out as inject left them, so they may be null if the launching intent
            // lacked "myfeatures" or "covers".
            ARouter.getInstance().build("/register/select_body_detail_activity").withString("nick_name", nickName)
                    .withString("gender", gender).
                            withString("sexuality", sexuality).withString("age", age).withStringArrayList("myfeatures", myFeatures)
                    .withStringArrayList("covers", covers).navigation();

            // Finishing after navigation removes this screen from the back stack, so pressing back
            // in the next step skips it.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_bridge);
        ButterKnife.bind(this);
        // Runs before initView and before any click can happen, so the routed fields are set
        // before the next button forwards them.
        ARouter.getInstance().inject(this);
        setStatusMode();
        initView();
    }
}
