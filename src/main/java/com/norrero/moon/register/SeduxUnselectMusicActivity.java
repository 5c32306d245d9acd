/*
 * Shows a photo loaded from a URL next to a horizontal list of chosen features, and lets the user
 * pick features in a SeduxBehaviorFragment dialog. onCreate sets the layout, binds the views and
 * injects the url and sex extras. initView then wires the adapter, the click handlers and the
 * image load. Tapping the list or the add area opens the dialog, whose callback replaces the
 * items. Save turns the items into JSON, posts an EditPayload on EventBus and finishes. The dialog
 * also opens once by itself at startup.
 */
package com.norrero.moon.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrero.moon.me.SeduxBehaviorFragment;
import com.norrero.moon.me.bean.SeduxHeplcenterNameBean;
import com.norrero.moon.register.adapter.SeduxDimplesManifest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.base.SeduxVipdialog;

import java.util.ArrayList;
import java.util.List;

import user.UserInfoManager;

import com.alibaba.android.arouter.launcher.ARouter;
import click.ClickDebouncer;

import app.util.AppUtils;
import app.util.Analytics;

import org.greenrobot.eventbus.EventBus;
@Route(path = "/register/register_eidtphoto_activity")
@Instrumented
public class SeduxUnselectMusicActivity extends SeduxShareProvinceActivity {

    @Bind(R.id.rv_editpgoto)
    RecyclerView mRvPhotos;
    @Bind(R.id.stickerview)
    ImageView mStickerview;
    @Bind(R.id.tv_editphoto_save)
    TextView mBtsave;

    @Bind(R.id.tv_add_tip)
    TextView mTvAddTip;
    @Bind(R.id.ll_add_features)
    LinearLayout mLlAdd;

    SeduxDimplesManifest adapter;
    /**
     * The current feature selection. The dialog callback replaces it as a whole, and
     * buildItemsJson serializes it and may rename entries in place.
     */
    List<SeduxHeplcenterNameBean> items = new ArrayList<>();

    @Autowired(name = "url")
    String url;

    @Autowired(name = "sex")
    String sex;


    public static Bitmap sharedBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_multi);
        // Binding must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(  this);
        // Injection must come before initView, which reads url and sex for the adapter, the image
        // load and the dialog.
        ARouter.getInstance().inject(this);
        setStatusMode();
        initView();
    }

    private void initView() {
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "feature_display_show");
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPhotos.setLayoutManager(linearlayoutmanager);
        // The adapter gets the application context and the sex value, which it uses to pick each
        // feature's icon.
        adapter = new SeduxDimplesManifest(this.getApplicationContext(), sex);
        mRvPhotos.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @Override
            public void onItemViewClick(View childView, int position) {
                showBehaviorDialog();

            }
        });
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBehaviorDialog();

            }
        });


        // load the photoview
        Glide.with(this)
                .load(url)
                .into(mStickerview);

        mBtsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save action runs inside a ClickDebouncer callback tied to the button: it
                // tracks the event, posts the URL and the items JSON, then closes the screen.
                ClickDebouncer.debounce(mBtsave, new ClickDebouncer.ClickCallback() {
                    @Override
                    public void onClick() {
                        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "filter_display_next");
                        EventBus.getDefault().post(new EditPayload(url, buildItemsJson()));
                        finish();
                    }
                });


            }
        });
        // Simulates a tap on the add area, so the feature dialog appears as soon as the screen is
        // set up.
        mLlAdd.performClick();
        if (AppUtils.isFlavorEe()) {
            // Only the Ee flavor looks up a close view and wires it to finish; its id comes from
            // the io.rong.imkit R class.
            findViewById(io.rong.imkit.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });

        }

    }

    /**
     * Returns the items as a JSON array, or an empty string when there are none. For example, two
     * items give a two-element array, and zero items give "" rather than "[]".
     */
    private String buildItemsJson() {
        if (items.size() == 0) {
            return "";
        }
        Gson gson = new Gson();
        // with the switch on, the "Curvy" feature is shown under another label
        if (UserInfoManager.getInstance().isConfigSwitchOn()){
            for (int i = 0;i<items.size();i++){
                if (items.get(i).getName().equals("Curvy")){
                    items.get(i).setName("Big Booty");
                }
            }
        }
        return GsonInstrumentation.toJson(gson, items);
    }


    private void showBehaviorDialog() {
        // Returns early so that no dialog is shown for an activity that is gone, finishing or
        // destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        // Passes sex and the current selection as JSON, so the dialog opens with what the screen
        // already holds.
        new SeduxBehaviorFragment(SeduxUnselectMusicActivity.this, sex, buildItemsJson(), 0, new SeduxBehaviorFragment.SeduxTextureDownloading() {
            @Override
            public void onFeaturesSelected(String json) {
                Gson gson = new Gson();
                // The callback swaps in the parsed list and refills the adapter from it. For json
                // "[]", items becomes empty, the tip shows again and, in the Ee flavor, the add
                // area goes back to the other background.
                items.clear();
                items = (List) GsonInstrumentation.fromJson(gson, json, new TypeToken<List<SeduxHeplcenterNameBean>>() {
                }.getType());
                adapter.clear();
                adapter.addAll(items);
                if (items.size() > 0) {
                    mTvAddTip.setVisibility(View.GONE);
                    if (AppUtils.isFlavorEe()) {
                        mLlAdd.setBackgroundResource(R.drawable.sedux_loader);
                    }
                } else {
                    mTvAddTip.setVisibility(View.VISIBLE);
                    if (AppUtils.isFlavorEe()) {
                        mLlAdd.setBackgroundResource(R.drawable.sedux_boost);
                    }
                }
            }
        }).show(getFragmentManager(), "");
    }

}
