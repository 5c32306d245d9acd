/*
 * Lets the user pick their own sex and the sex they seek. The choice then either continues
 * registration to the age screen or goes back to the caller. onCreate binds views and injects
 * routed extras before initView, which fills two lists with Girl, Boy and Other and maps each tap
 * to "female", "male" or "other" in mySex or seekSex. With the config switch on and fromRegister
 * false, the lists are preselected from extras, save is hidden, and close or back returns both
 * values through setResult. Otherwise save stays disabled until both values are set, then opens
 * the age screen.
 */
package com.norrero.moon.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrero.moon.register.adapter.SeduxSidebarInsert;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import user.UserInfoManager;

import kotlin.Unit;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import app.util.AppUtils;
import click.ClickDebouncer;
import app.util.ClickThrottle;
import app.util.AppUtils;
import app.util.Analytics;

import ui.FlowItemDecoration;

@Route(path = "/register/register_sexselect_activity")
public class SeduxSpaceActivity extends SeduxShareProvinceActivity {

    /**
     * Passed to setResult as the result code, not a request code. A caller therefore sees
     * resultCode 108 along with the "sex" and "sexual" extras.
     */
    private static final int REQ_CODE = 108;

    /**
     * Forwarded unchanged to the age screen under the "name" key.
     */
    @Autowired(name = "name")
    String userName;
    /**
     * Used only in the editor mode (switch on and not from registration). It preselects the top
     * list when it exactly matches "female", "male" or "other".
     */
    @Autowired(name = "gender")
    String gender;
    @Bind(R.id.view)
    View mView;
    @Bind(R.id.tv_sexselect_title)
    TextView mTvTitle1;
    @Bind(R.id.tv_sexselect_title2)
    TextView mTvTitle2;
    @Bind(R.id.iv_register_sex_close)
    ImageView mCloseIv;
    @Bind(R.id.tv_sexselet_save)
    TextView mTvSave;
    @Bind(R.id.iv_sex_1)
    ImageView mIv1;
    @Bind(R.id.iv_sex_2)
    ImageView mIv2;
    @Bind(R.id.iv_sex_3)
    ImageView mIv3;
    @Bind(R.id.iv_sex_4)
    ImageView mIv4;
    @Bind(R.id.iv_sex_5)
    ImageView mIv5;
    @Bind(R.id.iv_sex_6)
    ImageView mIv6;
    @Bind(R.id.tv_sex_tip)
    TextView mTvTip;
    /**
     * Decides between the two modes together with UserInfoManager's config switch. When true, the
     * editor mode is never used.
     */
    @Autowired(name = "comeFromRegister")
    boolean fromRegister;
    /**
     * Works like gender, but for the bottom list and seekSex.
     */
    @Autowired(name = "sexual")
    String sexualOrientation;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds both option lists and wires their clicks. It reads the injected extras, so it must
     * run after ARouter inject.
     */
    private void initView() {
        // Report that the gender page was shown
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "register_gender_show");


        // The cast assumes the spacer's parent is a RelativeLayout. Both height and width are set
        // to the status-bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight();
        layoutParams.width = AppUtils.getStatusBarHeight();
        mView.setLayoutParams(layoutParams);
        if (!AppUtils.isFlavorEe()) {
            mTvTitle1.setTypeface(AppUtils.getBeaTypeface(this));
        }
        if (!AppUtils.isFlavorEe()) {
            mTvTitle2.setTypeface(AppUtils.getBeaTypeface(this));
        }

        // The recyclers are looked up directly rather than bound, so they are non-null only after
        // this line runs.
        topRecycler = findViewById(R.id.rv_sexselect_top);
        bottomRecycler = findViewById(R.id.rv_sexselect_bottom);
        // The Ee flavor wraps items in flow layouts with FlowItemDecoration spacing. Other flavors
        // use fixed three-column grids, one cell per option.
        if (AppUtils.isFlavorEe()) {
            FlowLayoutManager topFlowLayoutManager = new FlowLayoutManager();
            topFlowLayoutManager.setAutoMeasureEnabled(true);
            topRecycler.setLayoutManager(topFlowLayoutManager);
            topRecycler.addItemDecoration(new FlowItemDecoration());

            FlowLayoutManager bottomFlowLayoutManager = new FlowLayoutManager();
            bottomFlowLayoutManager.setAutoMeasureEnabled(true);
            bottomRecycler.setLayoutManager(bottomFlowLayoutManager);
            bottomRecycler.addItemDecoration(new FlowItemDecoration());
        } else {
            topRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            bottomRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        }

        topAdapter = new SeduxSidebarInsert(this.getApplicationContext(), 1);
        bottomAdapter = new SeduxSidebarInsert(this.getApplicationContext(), 2);

        topRecycler.setAdapter(topAdapter);
        bottomRecycler.setAdapter(bottomAdapter);

        SeduxChildBean topGirlBean = new SeduxChildBean();
        topGirlBean.setName(getString(R.string.girl));

        SeduxChildBean topBoyBean = new SeduxChildBean();
        topBoyBean.setName(getString(R.string.boy));

        SeduxChildBean topOtherBean = new SeduxChildBean();
        topOtherBean.setName(getString(R.string.Other));

        // The order Girl, Boy, Other fixes positions 0, 1 and 2, which the click listeners index
        // into.
        topItems.add(topGirlBean);
        topItems.add(topBoyBean);
        topItems.add(topOtherBean);

        topAdapter.addAll(topItems);

        // Editor mode. The bottom list gets its own new items, and the save button is hidden
        // because the result leaves through the close icon or the back key.
        if (UserInfoManager.getInstance().isConfigSwitchOn() && !fromRegister) {
            SeduxChildBean bottomGirlBean = new SeduxChildBean();
            bottomGirlBean.setName(getString(R.string.girl));

            SeduxChildBean bottomBoyBean = new SeduxChildBean();
            bottomBoyBean.setName(getString(R.string.boy));

            SeduxChildBean bottomOtherBean = new SeduxChildBean();
            bottomOtherBean.setName(getString(R.string.Other));

            bottomItems.add(bottomGirlBean);
            bottomItems.add(bottomBoyBean);
            bottomItems.add(bottomOtherBean);

            bottomAdapter.addAll(bottomItems);

            mTvSave.setVisibility(View.GONE);
        } else {
            // Copies only the names into new beans, so setSelect on a bottom item never changes
            // the matching top item.
            for (SeduxChildBean item : topItems) {
                SeduxChildBean copy = new SeduxChildBean();
                copy.setName(item.getName());
                bottomItems.add(copy);
            }
            bottomAdapter.addAll(bottomItems);
        }



        topAdapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemViewClick(View view, int position) {
                // Clears every flag before setting the tapped one, so at most one top item is
                // selected.
                for (int i = 0; i < topAdapter.getItemCount(); i++) {
                    topAdapter.getItems().get(i).setSelect(false);
                }
                topAdapter.getItems().get(position).setSelect(true);
                topAdapter.notifyDataSetChanged();

                // The mapping compares the displayed name with the literals "Girl" and "Boy". Any
                // other name, including a translated string, becomes "other".
                if (topAdapter.getItems().get(position).getName().equals("Girl")) {
                    mySex = "female";
                } else if (topAdapter.getItems().get(position).getName().equals("Boy")) {
                    mySex = "male";
                } else {
                    mySex = "other";
                }

                // Save is refreshed only after the other list has a value, and never in editor
                // mode, where the button is hidden.
                if (!seekSex.isEmpty()) {
                    if (fromRegister) {
                        updateSaveButton();
                    } else {
                        if (!UserInfoManager.getInstance().isConfigSwitchOn()) {
                            updateSaveButton();
                        }
                    }
                }
            }
        });
        bottomAdapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onItemViewClick(View view, int position) {
                for (int i = 0; i < bottomAdapter.getItemCount(); i++) {
                    bottomAdapter.getItems().get(i).setSelect(false);
                }
                bottomAdapter.getItems().get(position).setSelect(true);
                bottomAdapter.notifyDataSetChanged();

                // The same mapping as the top list, but it writes seekSex.
                if (bottomAdapter.getItems().get(position).getName().equals("Girl")) {
                    seekSex = "female";
                } else if (bottomAdapter.getItems().get(position).getName().equals("Boy")) {
                    seekSex = "male";
                } else {
                    seekSex = "other";
                }

                // Mirrors the top listener's rule with the roles of mySex and seekSex swapped.
                if (!mySex.isEmpty()) {
                    if (fromRegister) {
                        updateSaveButton();
                    } else {
                        if (!UserInfoManager.getInstance().isConfigSwitchOn()) {
                            updateSaveButton();
                        }
                    }
                }
            }
        });
        if (UserInfoManager.getInstance().isConfigSwitchOn() && !fromRegister) {
            String itemSex = "";
            // Preselect the values passed in by the caller
            if (!TextUtils.isEmpty(gender)) {
                // mySex takes the extra verbatim even when it matches no item, in which case every
                // item ends up unselected.
                mySex = gender;
                for (int i = 0; i < topAdapter.getItemCount(); i++) {
                    if (topAdapter.getItems().get(i).getName().equals("Girl")) {
                        itemSex = "female";
                    } else if (topAdapter.getItems().get(i).getName().equals("Boy")) {
                        itemSex = "male";
                    } else {
                        itemSex = "other";
                    }
                    // Example: gender "male" selects only the item named "Boy", because that is
                    // the only item that maps to "male".
                    if (gender.equals(itemSex)) {
                        topAdapter.getItems().get(i).setSelect(true);
                    } else {
                        topAdapter.getItems().get(i).setSelect(false);
                    }
                    topAdapter.notifyDataSetChanged();
                }
            }

            if (!TextUtils.isEmpty(sexualOrientation)) {
                // seekSex takes the extra verbatim, like mySex above.
                seekSex = sexualOrientation;
                for (int i = 0; i < topAdapter.getItemCount(); i++) {
                    if (bottomAdapter.getItems().get(i).getName().equals("Girl")) {
                        itemSex = "female";

                    } else if (bottomAdapter.getItems().get(i).getName().equals("Boy")) {
                        itemSex = "male";
                    } else {
                        itemSex = "other";
                    }
                    if (sexualOrientation.equals(itemSex)) {
                        bottomAdapter.getItems().get(i).setSelect(true);
                    } else {
                        bottomAdapter.getItems().get(i).setSelect(false);
                    }
                    bottomAdapter.notifyDataSetChanged();
                }
            }

            mCloseIv.setVisibility(View.VISIBLE);
            // In editor mode, closing hands back the current values instead of discarding them.
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnResult();
                }
            });
        }

        // Save starts disabled. Only updateSaveButton enables it, once both values are non-empty.
        mTvSave.setEnabled(false);
        RxView.clicks(mTvSave)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        ClickDebouncer.debounce(mTvSave, new ClickDebouncer.ClickCallback() {
                            @Override
                            public void onClick() {
                                // Sends name, mysex and seeksex to the age screen. finish then
                                // drops this screen from the back stack.
                                ARouter.getInstance()
                                        .build("/register/register_ageselect_activity")
                                        .withString("name", userName)
                                        .withString("mysex", mySex)
                                        .withString("seeksex", seekSex)
                                        .navigation();
                                finish();
                            }
                        });


                    }
                });
    }

    /**
     * Resets all three top images to their unselected drawables. The caller sets the chosen one
     * afterwards, so this must run first.
     */
    private void refreshTopGroup() {
        mIv1.setImageResource(R.drawable.rect_gird);
        mIv2.setImageResource(R.drawable.send_dacff_firebase);
        mIv3.setImageResource(R.drawable.decorator_share_base);
        // Applies the same gating as the list listeners: save is updated only when the other side
        // is chosen and not in editor mode.
        if (!seekSex.isEmpty()) {
            if (fromRegister) {
                updateSaveButton();
            } else {
                if (!UserInfoManager.getInstance().isConfigSwitchOn()) {
                    updateSaveButton();
                }
            }
        }
    }

    /**
     * Returns whatever is currently chosen, which may be an empty string if nothing was picked or
     * preselected.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("sex", mySex);
        intent.putExtra("sexual", seekSex);
        setResult(REQ_CODE, intent);
        finish();
    }

    /**
     * Resets the bottom three images, with the same ordering rule as refreshTopGroup.
     */
    private void refreshBottomGroup() {
        mIv4.setImageResource(R.drawable.rect_gird);
        mIv5.setImageResource(R.drawable.send_dacff_firebase);
        mIv6.setImageResource(R.drawable.decorator_share_base);
        if (!mySex.isEmpty()) {
            if (fromRegister) {
                updateSaveButton();
            } else {
                if (!UserInfoManager.getInstance().isConfigSwitchOn()) {
                    updateSaveButton();
                }
            }
        }
    }

    /**
     * Recomputes the save button from mySex and seekSex, and logs the pair to analytics each time
     * it gets past the throttle.
     */
    private void updateSaveButton() {
        // When taps are throttled it returns before logging or changing the button, so the button
        // keeps its previous enabled state.
        if (ClickThrottle.isTapThrottled()) {
            return;
        }
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "register_gender_next", "gender", mySex, "sexual_orientation", seekSex);
        // Both values must be non-empty. Example: mySex "male" with seekSex "" disables the
        // button.
        if (!mySex.isEmpty() && !seekSex.isEmpty()) {
            mTvSave.setBackgroundResource(io.rong.imkit.R.drawable.sedux_region_back);
            // Text is black on Ee and white elsewhere, over the same background.
            if (AppUtils.isFlavorEe()) {
                mTvSave.setTextColor(Color.BLACK);
            } else {
                mTvSave.setTextColor(Color.WHITE);
            }
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setEnabled(false);
        }
    }

    SeduxSidebarInsert topAdapter;
    SeduxSidebarInsert bottomAdapter;
    /**
     * Backing lists handed to the adapters. The listeners read and change selection through
     * topAdapter.getItems and bottomAdapter.getItems.
     */
    List<SeduxChildBean> topItems = new ArrayList<>();
    List<SeduxChildBean> bottomItems = new ArrayList<>();
    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;

    /**
     * An empty string means not chosen yet. Every completeness check uses isEmpty, so these fields
     * must never be null.
     */
    String mySex = "";
    String seekSex = "";

    @OnClick({R.id.iv_sex_1
            , R.id.iv_sex_2
            , R.id.iv_sex_3
            , R.id.iv_sex_4
            , R.id.iv_sex_5
            , R.id.iv_sex_6
    })
    public void onClick(View v) {
        // Called with the view only; the switch below runs regardless of what it returns.
        ClickDebouncer.debounce(v);
        // Cases 1 to 3 set mySex and cases 4 to 6 set seekSex. Each case resets its group first
        // and then marks the tapped image.
        switch (v.getId()) {
            case R.id.iv_sex_1:
                mySex = "female";
                refreshTopGroup();
                mIv1.setImageResource(R.drawable.panel_bean_activiy);
                break;
            case R.id.iv_sex_2:
                mySex = "male";
                refreshTopGroup();
                mIv2.setImageResource(R.drawable.placeholder_action_head);
                break;
            case R.id.iv_sex_3:
                mySex = "other";
                refreshTopGroup();
                mIv3.setImageResource(R.drawable.corner_permissions);
                break;
            case R.id.iv_sex_4:
                seekSex = "female";
                refreshBottomGroup();
                mIv4.setImageResource(R.drawable.panel_bean_activiy);
                break;
            case R.id.iv_sex_5:
                seekSex = "male";
                refreshBottomGroup();
                mIv5.setImageResource(R.drawable.placeholder_action_head);
                break;
            case R.id.iv_sex_6:
                seekSex = "other";
                refreshBottomGroup();
                mIv6.setImageResource(R.drawable.corner_permissions);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before bind, and inject must fill fromRegister and
        // the extras before initView reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_show);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        setStatusMode();
        initView();
        if (!AppUtils.isFlavorEe()) {
            // Example: span 32 to 54 covers " will not changed this", including its leading space,
            // counted in this literal. Editing the text moves the highlight.
            SpannableString tipText = new SpannableString("Pick the best describes you. You will not changed this later.");
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#F98B2C"));
            tipText.setSpan(highlightSpan, 32, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTip.setText(tipText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In editor mode, back delivers the current values through returnResult.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (UserInfoManager.getInstance().isConfigSwitchOn() && !fromRegister) {
                returnResult();
            }
        }
        // Returns false for every key, so the key event is not consumed here.
        return false;
    }


}
