/*
 * Shows a bottom-anchored dialog where the user picks physical features from a list chosen by
 * gender, and returns the picks as JSON. The constructor stores the context, gender, saved JSON,
 * stage and callback. onCreateDialog then builds the list, marks the saved entries as selected and
 * wires the buttons. Only when a context was supplied does it choose the panel to open on and
 * attach the adapter. The intro panel appears only the first time, when the stored flag is set and
 * stage is 0; its next button swaps to the feature panel. The done button reads the selections
 * back from the adapter and passes them to the callback.
 */
package com.norrero.moon.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrero.moon.me.adapter.SeduxLarge;
import com.norrero.moon.me.bean.SeduxHeplcenterNameBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import click.ClickDebouncer;

import app.util.AttrsFacade;
import app.util.AppUtils;
import app.util.Analytics;

import ui.GridSpacingDecoration;

public class SeduxBehaviorFragment extends DialogFragment {
    /**
     * Created only inside the context-present branch of onCreateDialog, so the done button checks
     * it before collecting selections.
     */
    SeduxLarge adapter;
    private Dialog dialog;
    ImageView starImage;
    RelativeLayout backgroundLayout;
    RelativeLayout topLayout;
    private TextView doneButton;
    Context context;
    TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Scratch reference reused by the list-building loops; each pass points it at a freshly
     * created bean.
     */
    SeduxHeplcenterNameBean currentBean;
    /**
     * Filled by appending in onCreateDialog and later handed to the adapter, so adapter taps
     * change these same bean objects.
     */
    List<SeduxHeplcenterNameBean> features = new ArrayList<>();
    /**
     * Holds the beans parsed from featuresJson at first, then is cleared and refilled with the
     * adapter's selected items when done is pressed.
     */
    List<SeduxHeplcenterNameBean> selectedFeatures = new ArrayList<>();
    RelativeLayout featureLayout;
    ImageView nextButton;
    String gender;
    /**
     * A value of 0 is one of the two conditions for showing the intro panel.
     */
    int stage;
    Animation animation;
    ImageView tipsImage;
    /**
     * Recounted from zero on every item tap.
     */
    int selectedCount;
    /**
     * A JSON array of beans; null or empty means nothing is preselected.
     */
    String featuresJson;
    public SeduxTextureDownloading callback;

    // 男用户特征（11个）
    private final String[] maleFeatureNames = {"Freckles", "Green Eyes", "Bald", "Canine Tooth", "Dimples", "Hairy", "Full Beard", "Plus Sized", "Tattoo", "V Lines", "Broad Shoulders"};
    /**
     * Paired with maleFeatureNames by index; the loop walks the names' length, so both arrays must
     * stay the same size.
     */
    private final int[] maleFeatureIcons = {
        R.drawable.stroke_rong_public_1,
        R.drawable.host_photobox,
        R.drawable.compat_application_ground,
        R.drawable.rect_torevolve_interboldltalic,
        R.drawable.success_network,
        R.drawable.eader_fresh,
        R.drawable.slect_clickable,
        R.drawable.privillege_fire_private_8i,
        R.drawable.launcher_laugh,
        R.drawable.smooth_obtain_premium,
        R.drawable.collect_userdetail
    };

    // 女用户特征（11个）
    private final String[] femaleFeatureNames = {"Freckles", "Long Lashes", "Green\nEyes", "Full Lip", "Bald", "Canine Tooth", "Dimples", "Plus Sized", "Tattoo", "Curvy", "Long Legs"};
    /**
     * Paired with femaleFeatureNames by index and must match its length of 11.
     */
    private final int[] femaleFeatureIcons = {
        R.drawable.connection_fragment_topbg,
        R.drawable.screen_subscribe,
        R.drawable.number_handler,
        R.drawable.transform_u_receiver_interceptor,
        R.drawable.mark_receiver_exposurt,
        R.drawable.back_carousel_proguard,
        R.drawable.paging_transformation,
        R.drawable.unlike_detector,
        R.drawable.news_footview,
        R.drawable.lockable_benefis,
        R.drawable.animated_entry
    };

    // 默认特征（15个）
    private final String[] defaultFeatureNames = {"Long Lashes", "Green Eyes", "Freckles", "Full Lip", "Hairy", "Full Beard", "Bald", "Canine Tooth", "Dimples", "Plus Sized", "V Lines", "Broad Shoulders", "Tattoo", "Curvy", "Long Legs"};
    /**
     * Paired with defaultFeatureNames by index and must match its length of 15.
     */
    private final int[] defaultFeatureIcons = {
        R.drawable.message_ellipsize,
        R.drawable.plan_unit,
        R.drawable.test_enable_qb_auth,
        R.drawable.default_f_icon_observable,
        R.drawable.gird_camera,
        R.drawable.example_refresh,
        R.drawable.notification_boots,
        R.drawable.connection_admin,
        R.drawable.legs_slide_billing,
        R.drawable.styles_design_syan,
        R.drawable.binary_search_bintray,
        R.drawable.exposurt_adapter,
        R.drawable.login_suffix,
        R.drawable.title_beard_unit,
        R.drawable.solid_vector_attention
    };

    /**
     * With this constructor, context, gender and featuresJson stay null, so the default list is
     * built and the adapter branch is skipped.
     */
    public SeduxBehaviorFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Logged every time the dialog is built, before the panel is chosen.
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_feature_introduce_show");
        dialog = new Dialog(getActivity(), R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color value 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_word, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp;
        dialog.getWindow().getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
        Window window = dialog.getWindow();
        lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1f;
        lp.dimAmount = 0.5f;
        // -1 is MATCH_PARENT, so the bottom sheet spans the full window width.
        lp.width = -1;
        window.setAttributes(lp);//设置对话框布局
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置对话框以外的区域变暗
        starImage=view.findViewById(com.sedux.freyr.R.id.iv_star1);
        doneButton=view.findViewById(com.sedux.freyr.R.id.tv_edit_features_ok);
        backgroundLayout=view.findViewById(R.id.rl_bg);
        recyclerView=view.findViewById(com.sedux.freyr.R.id.rv_edit_features);
        topLayout=view.findViewById(com.sedux.freyr.R.id.rl_1);
        featureLayout=view.findViewById(com.sedux.freyr.R.id.rl_feature);
        tipsImage=view.findViewById(com.sedux.freyr.R.id.iv_tips);
        titleView=view.findViewById(R.id.tv_title);
        nextButton=view.findViewById(com.sedux.freyr.R.id.iv_next);

        // A single params object is shared by the next-button handler and the non-intro branch;
        // each changes only its height and then reapplies it.
        final RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)backgroundLayout.getLayoutParams();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloaded on each tap so the feature panel gets a fresh animation; with no
                // context it stays whatever it was before.
                if (context!=null) animation = AnimationUtils.loadAnimation(context, R.anim.sedux_fans_proguard);
                Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_feature_introduce_next");
                topLayout.setVisibility(View.GONE);
                starImage.setVisibility(View.INVISIBLE);
                // Only "other" (case-insensitive) gets the essageLikeyou height; male, female, any
                // other value and null all get const_yhTooth.
                if (gender!=null && gender.equalsIgnoreCase("other")){
                    params.height=getResources().getDimensionPixelOffset(R.dimen.essageLikeyou);
                    backgroundLayout.setLayoutParams(params);
                }else {
                    params.height=getResources().getDimensionPixelOffset(R.dimen.const_yhTooth);
                    backgroundLayout.setLayoutParams(params);
                }
                featureLayout.setVisibility(View.VISIBLE);
                if (featureLayout!=null && animation!=null) featureLayout.startAnimation(animation);
                Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_feature_tag_show");
                titleView.setText(com.sedux.freyr.R.string.select_the_features_that_match_yours);
            }
        });
        // 根据性别选择对应的特征列表
        if (gender!=null && gender.equalsIgnoreCase("male")){
            // 男用户：使用11个特征
            for (int i = 0; i < maleFeatureNames.length; i++) {
                // Names and icons are read at the same index, so index 0 gives "Freckles" with the
                // first male icon.
                currentBean = new SeduxHeplcenterNameBean();
                currentBean.setName(maleFeatureNames[i]);
                currentBean.setRes(maleFeatureIcons[i]);
                features.add(currentBean);
            }
        }else if (gender!=null && gender.equalsIgnoreCase("female")){
            // 女用户：使用11个特征
            for (int i = 0; i < femaleFeatureNames.length; i++) {
                currentBean = new SeduxHeplcenterNameBean();
                currentBean.setName(femaleFeatureNames[i]);
                currentBean.setRes(femaleFeatureIcons[i]);
                features.add(currentBean);
            }
        }else {
            // 默认用户：使用15个特征
            for (int i = 0; i < defaultFeatureNames.length; i++) {
                currentBean = new SeduxHeplcenterNameBean();
                currentBean.setName(defaultFeatureNames[i]);
                currentBean.setRes(defaultFeatureIcons[i]);
                features.add(currentBean);
            }
        }
        // Marks saved entries as selected by exact, case-sensitive name match, checking every list
        // item against every saved entry. "Big Booty" is renamed to "Curvy" first, so a saved
        // [{"name":"Big Booty"}] selects Curvy for female or default users. The female list spells
        // "Green\nEyes" with a line break, so a saved "Green Eyes" does not match it.
        if (featuresJson!=null && !featuresJson.isEmpty()) {
            Gson gson = new Gson();
            selectedFeatures = gson.fromJson(featuresJson, new TypeToken<List<SeduxHeplcenterNameBean>>(){}.getType());
            for (int i = 0; i < features.size(); i++) {
                for (int j = 0; j < selectedFeatures.size(); j++) {
                    // Big Booty 视为 Curvy
                    if (selectedFeatures.get(j).getName().equals("Big Booty")) {
                        selectedFeatures.get(j).setName("Curvy");
                    }
                    // A name saved twice only sets the flag again, and saved names absent from the
                    // current list are ignored.
                    if (features.get(i).getName().equals(selectedFeatures.get(j).getName())) {
                        features.get(i).setSelect(true);
                    }
                }
            }
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickDebouncer.debounce(doneButton, new ClickDebouncer.ClickCallback() {
                    @Override
                    public void onClick() {
                        if (adapter != null) {
                            // Rebuilt from the adapter's current flags in list order, so the
                            // result reflects taps made in the dialog rather than the input JSON.
                            selectedFeatures.clear();
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (((SeduxHeplcenterNameBean) adapter.getItems().get(i)).isSelect()) {
                                    selectedFeatures.add((SeduxHeplcenterNameBean) adapter.getItems().get(i));
                                }
                            }
                            Gson gson = new Gson();
                            // Sends a JSON array of the selected beans; with nothing selected this
                            // is "[]".
                            callback.onFeaturesSelected(gson.toJson(selectedFeatures));
                            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_feature_tag_next", "feature", gson.toJson(selectedFeatures));
                        }
                        // Runs even when the adapter is null, so the dialog can close without
                        // calling back.
                        dismiss();
                    }
                });
            }
        });
        if (context != null) {
            animation = AnimationUtils.loadAnimation(context, R.anim.sedux_fans_proguard);
            // The stored flag defaults to true and is cleared right after the intro is shown, so
            // later openings, or any with a nonzero stage, go straight to the feature panel.
            if (AttrsFacade.resolveInstance().getBoolean("is_frature", true) && stage ==0){
                titleView.setText(com.sedux.freyr.R.string.Unique_Feature);
                if (tipsImage!=null && animation!=null) tipsImage.startAnimation(animation);
                AttrsFacade.resolveInstance().putBoolean("is_frature", false);
            }else {
                starImage.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.GONE);
                if (gender!=null && gender.equalsIgnoreCase("other")){
                    params.height=getResources().getDimensionPixelOffset(R.dimen.essageLikeyou);
                    backgroundLayout.setLayoutParams(params);
                }else {
                    params.height=getResources().getDimensionPixelOffset(R.dimen.const_yhTooth);
                    backgroundLayout.setLayoutParams(params);
                }
                featureLayout.setVisibility(View.VISIBLE);
                if (featureLayout!=null && animation!=null) featureLayout.startAnimation(animation);
            }

            // Receives the same bean objects as features, so selection state set during restore
            // shows up in the list.
            adapter = new SeduxLarge(context);
            adapter.addAll(features);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            flowLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(flowLayoutManager);
            // Grid spacing is added only in this flavor, using the same photosJudge offset for
            // both spacing arguments and 4 as the third.
            if (AppUtils.isFlavorEe()) {
                int dimen = getResources().getDimensionPixelOffset(R.dimen.photosJudge);
                recyclerView.addItemDecoration(new GridSpacingDecoration(dimen, dimen, 4));
            }
            recyclerView.setAdapter(adapter);
            // Counts the parsed saved entries, not the matched items. A JSON with three names, one
            // of them unknown, shows Done(3). Outside this flavor the layout's own label is kept.
            if (AppUtils.isFlavorEe()) {
                if (selectedFeatures != null && selectedFeatures.size() > 0) {
                    doneButton.setText(("Done(") + selectedFeatures.size() + (")"));
                } else {
                    doneButton.setText(("Done"));
                }
            }
            adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                @Override
                public void onItemViewClick(View v, int position) {
                    ClickDebouncer.debounce(v);
                    // After flipping the tapped item, every item is recounted. With two selected,
                    // tapping one of them gives Done(1), and clearing the last one restores plain
                    // "Done".
                    selectedCount=0;
                    ((SeduxHeplcenterNameBean) adapter.getItems().get(position)).setSelect(!((SeduxHeplcenterNameBean) adapter.getItems().get(position)).isSelect());
                    adapter.notifyItemChanged(position);
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (((SeduxHeplcenterNameBean) adapter.getItems().get(i)).isSelect()){
                            selectedCount++;
                        }
                    }
                    if (selectedCount>0){
                        doneButton.setText(("Done(")+selectedCount+(")"));
                    }else {
                        doneButton.setText(("Done"));
                    }
                }
            });
        }
        // Without a context the dialog is returned with an empty list and the layout's default
        // panel, since the adapter and panel setup are skipped.
        return dialog;
    }

    /**
     * Every value arrives through this constructor and is kept only in fields; the lint
     * suppression covers a fragment having a non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public SeduxBehaviorFragment(Context context, String gender, String featuresJson, int stage, SeduxTextureDownloading callback) {
        this.callback = callback;
        this.featuresJson = featuresJson;
        this.context = context;
        this.gender = gender;
        this.stage = stage;
    }

    /**
     * Receives the JSON array of selected beans built by the done button.
     */
    public interface SeduxTextureDownloading {
        void onFeaturesSelected(String featuresJson);
    }
}
