/*
 * Drives one registration step where the user picks their own gender and the gender they are
 * interested in, and decides whether each is shown on the profile. initView binds two chip lists,
 * whose layout depends on the app flavor, along with six image tiles and two visibility toggles.
 * Every selection updates selectedGender or selectedPartnerGender and is reported at once to the
 * IntentionClickListener. When a gender was passed in and the user is not an audit user, each list
 * shows only the given value and list taps are ignored. The Next button stays inert until
 * enableNextButton attaches its handler, which goes through a tap throttle and a debouncer before
 * ProceedAction reports index to the callback.
 */
package com.calvemex.register.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrero.moon.register.SeduxChildBean;
import com.norrero.moon.register.adapter.SeduxSidebarInsert;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import listener.IntentionClickListener;

import user.UserInfoManager;

import click.ClickDebouncer;

import app.util.Analytics;
import app.util.AppUtils;
import app.util.ClickThrottle;

import ui.FlowItemDecoration;

/**
 * Registration step for choosing the own gender and the gender of interest,
 * and whether each is shown on the profile.
 */
public class SexSelectFragment extends SeduxBlueFragment {

    /**
     * This class gives it no click listener at first; enableNextButton restyles it and attaches
     * onNextClick once both genders are known.
     */
    TextView nextButton;

    private ImageView ivShowProfile;

    private ImageView ivShowProfileFor;

    // Top list: own gender; bottom list: gender of interest.
    private RecyclerView recyclerTop;

    private RecyclerView recyclerBottom;
    SeduxSidebarInsert topAdapter;
    SeduxSidebarInsert bottomAdapter;
    List<SeduxChildBean> topItems = new ArrayList<>();
    List<SeduxChildBean> bottomItems = new ArrayList<>();
    ImageView ivSelfFemale;
    ImageView ivSelfMale;
    ImageView ivSelfOther;
    ImageView ivPartnerFemale;
    ImageView ivPartnerMale;
    ImageView ivPartnerOther;

    /** Own gender: one of "female", "male", "other". */
    String selectedGender = "";
    /** Gender of interest: same set of values. */
    String selectedPartnerGender = "";
    /**
     * True means shown on the profile. The six-argument constructor stores the negation of its
     * argument, and the toggles report the negation back, so the callback always deals in a hide
     * flag. Example: passing showProfile false gives true here and the label "Shown on my
     * profile".
     */
    private boolean showOnProfile = true;
    /**
     * Same convention as showOnProfile, for the gender-of-interest line.
     */
    private boolean showOnProfileFor = true;
    /**
     * A non-empty value locks the bottom list for non-audit users and lets either visibility
     * toggle enable Next.
     */
    String initialPartnerGender = "";
    /**
     * Receives every gender choice and every visibility change, and, through ProceedAction, the
     * completion of this step.
     */
    IntentionClickListener callback;
    /**
     * Position of this step, handed back unchanged in callback.onClick.
     */
    int index;
    /** Gender passed in; when set, the choice is fixed unless the user is an audit user. */
    String initialGender;
    Disposable disposable;


    /**
     * No-argument constructor, which Android needs to recreate a fragment; it sets no fields, so
     * callback stays null and the gender fields keep their declared defaults.
     */
    public SexSelectFragment() {
    }


    /**
     * Left empty; all setup runs from initViews.
     */
    @Override
    protected void onFirstResume() {

    }


    /**
     * Seeds both the initial and the current selection with the same values, so a passed-in choice
     * already counts as selected; both visibility flags keep their true defaults.
     */
    public SexSelectFragment(IntentionClickListener intentionClickListener, int index, String gender, String partnerGender) {
        this.callback = intentionClickListener;
        this.index = index;
        this.initialGender = gender;
        this.selectedGender = gender;
        this.initialPartnerGender = partnerGender;
        this.selectedPartnerGender = partnerGender;
    }

    /**
     * Same as the four-argument constructor, but the two booleans are stored negated, so passing
     * true hides the matching line.
     */
    public SexSelectFragment(IntentionClickListener intentionClickListener, int index, String gender, String partnerGender, boolean showProfile, boolean showProfileFor) {
        this.callback = intentionClickListener;
        this.index = index;
        this.initialGender = gender;
        this.selectedGender = gender;
        this.initialPartnerGender = partnerGender;
        this.selectedPartnerGender = partnerGender;
        this.showOnProfile = !showProfile;
        this.showOnProfileFor = !showProfileFor;
    }

    @Override
    protected int getContentView() {
        return com.sedux.freyr.R.layout.dyl_renderer;
    }

    @Override
    protected void initViews() {

        super.initViews();
        initView();
    }

    private void initView() {
        // Logs the show event each time the views are built.
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_gender_show");
        nextButton = findTextView(com.sedux.freyr.R.id.tv_next);


        ivShowProfile = findImageView(com.sedux.freyr.R.id.iv_select);
        ivShowProfileFor = findImageView(com.sedux.freyr.R.id.iv_select_for);
        recyclerTop = findRecyclerView(com.sedux.freyr.R.id.rv_sexselect_top);
        recyclerBottom = findRecyclerView(com.sedux.freyr.R.id.rv_sexselect_bottom);


        // Flavor EE lays the chips out in flow layouts with flow item spacing; other flavors use a
        // fixed three-column grid for each list.
        if (AppUtils.isFlavorEe()) {
            FlowLayoutManager topFlowLayoutManager = new FlowLayoutManager();
            topFlowLayoutManager.setAutoMeasureEnabled(true);
            recyclerTop.setLayoutManager(topFlowLayoutManager);
            recyclerTop.addItemDecoration(new FlowItemDecoration());
            FlowLayoutManager bottomFlowLayoutManager = new FlowLayoutManager();
            bottomFlowLayoutManager.setAutoMeasureEnabled(true);
            recyclerBottom.setLayoutManager(bottomFlowLayoutManager);
            recyclerBottom.addItemDecoration(new FlowItemDecoration());


        } else {
            recyclerTop.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerBottom.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }

        topAdapter = new SeduxSidebarInsert(getContext(), 1);
        bottomAdapter = new SeduxSidebarInsert(getContext(), 2);
        recyclerTop.setAdapter(topAdapter);
        recyclerBottom.setAdapter(bottomAdapter);

        // iv_sex_1–3: self gender tiles (female/male/other); iv_sex_4–6: partner gender tiles.
        ivSelfFemale = findImageView(com.sedux.freyr.R.id.iv_sex_1);
        ivSelfMale = findImageView(com.sedux.freyr.R.id.iv_sex_2);
        ivSelfOther = findImageView(com.sedux.freyr.R.id.iv_sex_3);
        ivPartnerFemale = findImageView(com.sedux.freyr.R.id.iv_sex_4);
        ivPartnerMale = findImageView(com.sedux.freyr.R.id.iv_sex_5);
        ivPartnerOther = findImageView(com.sedux.freyr.R.id.iv_sex_6);

        // Each self tile stores its value first, then resets all three icons and highlights
        // itself; the reset has to come first or it would overwrite the highlight. The reset also
        // enables Next when a partner gender is already chosen. Unlike list taps, tiles are not
        // locked by a passed-in gender.
        ivSelfFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGender = "female";
                resetSelfGenderIcons();
                ivSelfFemale.setImageResource(com.sedux.freyr.R.drawable.panel_bean_activiy);
                callback.onGenderSelected(selectedGender);
            }
        });

        ivSelfMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGender = "male";
                resetSelfGenderIcons();
                ivSelfMale.setImageResource(com.sedux.freyr.R.drawable.placeholder_action_head);
                callback.onGenderSelected(selectedGender);
            }
        });

        ivSelfOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGender = "other";
                resetSelfGenderIcons();
                ivSelfOther.setImageResource(com.sedux.freyr.R.drawable.corner_permissions);
                callback.onGenderSelected(selectedGender);
            }
        });
        // Partner tiles mirror the self tiles, resetting through resetPartnerGenderIcons and
        // reporting through onSexualitySelected.
        ivPartnerFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPartnerGender = "female";
                resetPartnerGenderIcons();
                ivPartnerFemale.setImageResource(com.sedux.freyr.R.drawable.seal_province);
                callback.onSexualitySelected(selectedPartnerGender);
            }
        });
        ivPartnerMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPartnerGender = "male";
                resetPartnerGenderIcons();
                ivPartnerMale.setImageResource(com.sedux.freyr.R.drawable.products_flashchatbg);
                callback.onSexualitySelected(selectedPartnerGender);
            }
        });
        ivPartnerOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPartnerGender = "other";
                resetPartnerGenderIcons();
                ivPartnerOther.setImageResource(com.sedux.freyr.R.drawable.green_capture_preminum);
                callback.onSexualitySelected(selectedPartnerGender);
            }
        });

        // Gender already given: show it as the only, selected entry; otherwise offer all choices.
        if (!initialGender.isEmpty() && !UserInfoManager.getInstance().isFbAuditUser()) {
            selectedGender = initialGender;
            selectedPartnerGender = initialPartnerGender;

            SeduxChildBean genderBean = new SeduxChildBean();
            // A passed value matching either the female or the girl string becomes the girl chip,
            // and likewise male or boy becomes the boy chip; anything else becomes Other. Example:
            // an initialGender equal to the male string yields one selected boy chip.
            if (initialGender.equals(getString(com.sedux.freyr.R.string.female)) || initialGender.equals(getString(com.sedux.freyr.R.string.girl))) {
                genderBean.setName(getString(com.sedux.freyr.R.string.girl));
            } else if (initialGender.equals(getString(com.sedux.freyr.R.string.male)) || initialGender.equals(getString(com.sedux.freyr.R.string.boy))) {
                genderBean.setName(getString(com.sedux.freyr.R.string.boy));
            } else {
                genderBean.setName(getString(com.sedux.freyr.R.string.Other));
            }
            genderBean.setSelect(true);
            topItems.add(genderBean);
            topAdapter.addAll(topItems);
            SeduxChildBean partnerGenderBean = new SeduxChildBean();
            // Same mapping for the bottom list, except that the fallback chip is named "Everyone"
            // rather than Other.
            if (initialPartnerGender.equals(getString(com.sedux.freyr.R.string.female)) || initialPartnerGender.equals(getString(com.sedux.freyr.R.string.girl))) {
                partnerGenderBean.setName(getString(com.sedux.freyr.R.string.girl));
            } else if (initialPartnerGender.equals(getString(com.sedux.freyr.R.string.male)) || initialPartnerGender.equals(getString(com.sedux.freyr.R.string.boy))) {
                partnerGenderBean.setName(getString(com.sedux.freyr.R.string.boy));
            } else {
                partnerGenderBean.setName("Everyone");
            }
            partnerGenderBean.setSelect(true);
            bottomItems.add(partnerGenderBean);
            bottomAdapter.addAll(bottomItems);
            // Relabels Next as "Done" in this locked layout; the button is not enabled here.
            nextButton.setText("Done");
        } else {
            // Offers all three chips in boy, girl, other order and preselects the one whose string
            // equals initialGender; an empty or unmatched value leaves none selected.
            SeduxChildBean boyBean = new SeduxChildBean();
            boyBean.setName(getString(com.sedux.freyr.R.string.boy));
            boyBean.setSelect(initialGender.equals(getString(com.sedux.freyr.R.string.male)));

            SeduxChildBean girlBean = new SeduxChildBean();
            girlBean.setName(getString(com.sedux.freyr.R.string.girl));
            girlBean.setSelect(initialGender.equals(getString(com.sedux.freyr.R.string.female)));

            SeduxChildBean otherBean = new SeduxChildBean();
            otherBean.setName(getString(com.sedux.freyr.R.string.Other));
            otherBean.setSelect(initialGender.equals(getString(com.sedux.freyr.R.string.other)));

            topItems.add(boyBean);
            topItems.add(girlBean);
            topItems.add(otherBean);
            topAdapter.addAll(topItems);

            SeduxChildBean partnerBoyBean = new SeduxChildBean();
            partnerBoyBean.setName(getString(com.sedux.freyr.R.string.boy));
            partnerBoyBean.setSelect(initialPartnerGender.equals(getString(com.sedux.freyr.R.string.male)));

            SeduxChildBean partnerGirlBean = new SeduxChildBean();
            partnerGirlBean.setName(getString(com.sedux.freyr.R.string.girl));
            partnerGirlBean.setSelect(initialPartnerGender.equals(getString(com.sedux.freyr.R.string.female)));

            SeduxChildBean everyoneBean = new SeduxChildBean();
            everyoneBean.setName("Everyone");
            // Everyone is preselected either for the literal "Everyone" or for the other string.
            everyoneBean.setSelect(initialPartnerGender.equals("Everyone") || initialPartnerGender.equals(getString(com.sedux.freyr.R.string.other)));

            bottomItems.add(partnerBoyBean);
            bottomItems.add(partnerGirlBean);
            bottomItems.add(everyoneBean);
            bottomAdapter.addAll(bottomItems);
        }
        topAdapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Uses the same condition as the locked layout above, so taps are ignored exactly
                // when the list holds only the passed-in value; audit users can always change it.
                if (!UserInfoManager.getInstance().isFbAuditUser()&&!initialGender.isEmpty()) {
                    return;
                }
                // Clears every chip before marking the tapped one, so at most one stays selected;
                // notifyDataSetChanged then redraws the whole list.
                for (int i = 0; i < topAdapter.getItemCount(); i++) {
                    topAdapter.getItems().get(i).setSelect(false);
                }
                topAdapter.getItems().get(position).setSelect(true);
                topAdapter.notifyDataSetChanged();
                // Maps the chip's displayed name back to a stored value; any name other than girl
                // or boy, Other included, gives "other".
                if(topAdapter.getItems().get(position).getName().equals(getString(com.sedux.freyr.R.string.girl))) {
                    selectedGender = "female";
                }else if(topAdapter.getItems().get(position).getName().equals(getString(com.sedux.freyr.R.string.boy))){
                    selectedGender = "male";
                }else {
                    selectedGender = "other";
                }
                callback.onGenderSelected(selectedGender);
                // Next is enabled only once the other list also has a value.
                if(!selectedPartnerGender.isEmpty()){
                    enableNextButton();
                }
            }
        });
        bottomAdapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Locked under the same rule as the top list, keyed on initialPartnerGender.
                if (!UserInfoManager.getInstance().isFbAuditUser()&&!initialPartnerGender.isEmpty()) {
                    return;
                }
                for (int i = 0; i < bottomAdapter.getItemCount(); i++) {
                    bottomAdapter.getItems().get(i).setSelect(false);
                }
                bottomAdapter.getItems().get(position).setSelect(true);
                bottomAdapter.notifyDataSetChanged();
                // Uses the same mapping as the top list, so tapping "Everyone" stores "other".
                if(bottomAdapter.getItems().get(position).getName().equals(getString(com.sedux.freyr.R.string.girl))) {
                    selectedPartnerGender = "female";
                }else if(bottomAdapter.getItems().get(position).getName().equals(getString(com.sedux.freyr.R.string.boy))){
                    selectedPartnerGender = "male";
                }else {
                    selectedPartnerGender = "other";
                }
                callback.onSexualitySelected(selectedPartnerGender);
                if(!selectedGender.isEmpty()){
                    enableNextButton();
                }
            }
        });

        // Both indicator icons also act as the toggle buttons.
        findView(com.sedux.freyr.R.id.iv_select).setOnClickListener(this::toggleSelfProfile);
        findView(com.sedux.freyr.R.id.iv_select_for).setOnClickListener(this::toggleProfileFor);

        // Draws the starting state of both toggles from the flags the constructor set; the text
        // colour keeps its layout value until the first toggle.
        ivShowProfile.setImageResource(showOnProfile ? R.drawable.dump_decoder_fling : R.drawable.long_c_dispatch);
        findTextView(com.sedux.freyr.R.id.tv_select).setText(showOnProfile ? "Shown on my profile" : "Hidden on my profile");
        ivShowProfileFor.setImageResource(showOnProfileFor ? R.drawable.dump_decoder_fling : R.drawable.long_c_dispatch);
        findTextView(com.sedux.freyr.R.id.tv_select_for).setText(showOnProfileFor ? "Shown on my profile" : "Hidden on my profile");
    }

    /**
     * Flips the flag, updates the icon, label and colour, and tells the callback whether the
     * gender is now hidden. Example: starting from shown, one tap sends onHideGenderChanged(true)
     * and shows "Hidden on my profile".
     */
    private void toggleSelfProfile(View v) {
        showOnProfile = !showOnProfile;
        ivShowProfile.setImageResource(showOnProfile ? R.drawable.dump_decoder_fling : R.drawable.long_c_dispatch);
        callback.onHideGenderChanged(!showOnProfile);
        findTextView(com.sedux.freyr.R.id.tv_select).setText(showOnProfile ? "Shown on my profile" : "Hidden on my profile");
        findTextView(com.sedux.freyr.R.id.tv_select).setTextColor(ContextCompat.getColor(getContext(),showOnProfile ? com.sedux.freyr.R.color.rotationStoreCache : com.sedux.freyr.R.color.bottleIntention));
        // Next is enabled here only when a partner gender was passed in, not when one was picked
        // on this screen.
        if(!initialPartnerGender.isEmpty()){
            enableNextButton();
        }
    }

    /**
     * Works like toggleSelfProfile for the gender-of-interest line, but reports through
     * onHideOrientationChanged.
     */
    private void toggleProfileFor(View v) {
        showOnProfileFor = !showOnProfileFor;
        ivShowProfileFor.setImageResource(showOnProfileFor ? R.drawable.dump_decoder_fling : R.drawable.long_c_dispatch);
        callback.onHideOrientationChanged(!showOnProfileFor);
        findTextView(com.sedux.freyr.R.id.tv_select_for).setText(showOnProfileFor ? "Shown on my profile" : "Hidden on my profile");
        findTextView(com.sedux.freyr.R.id.tv_select_for).setTextColor(ContextCompat.getColor(getContext(),showOnProfileFor ? com.sedux.freyr.R.color.rotationStoreCache : com.sedux.freyr.R.color.bottleIntention));
        if(!initialPartnerGender.isEmpty()){
            enableNextButton();
        }
    }

    /**
     * ClickThrottle may drop the tap outright; otherwise ClickDebouncer is given a ProceedAction,
     * which calls callback.onClick with index.
     */
    private void onNextClick(View view) {
        if (ClickThrottle.isTapThrottled()) return;
        ClickDebouncer.debounce(nextButton, new ProceedAction(this));
    }

    /**
     * Restores the unselected icon on all three self tiles, and each caller then highlights the
     * chosen one. Because callers set selectedGender before calling this, enabling Next here needs
     * only the partner check.
     */
    private void resetSelfGenderIcons() {
        ivSelfFemale.setImageResource(com.sedux.freyr.R.drawable.rect_gird);
        ivSelfMale.setImageResource(com.sedux.freyr.R.drawable.send_dacff_firebase);
        ivSelfOther.setImageResource(com.sedux.freyr.R.drawable.decorator_share_base);
        if (!selectedPartnerGender.isEmpty()) {
            enableNextButton();
        }
    }

    /**
     * Partner counterpart of resetSelfGenderIcons; Next needs only the self check here, for the
     * same reason.
     */
    private void resetPartnerGenderIcons() {
        ivPartnerFemale.setImageResource(com.sedux.freyr.R.drawable.play_times_conversationlist);
        ivPartnerMale.setImageResource(com.sedux.freyr.R.drawable.white_resource_slim);
        ivPartnerOther.setImageResource(com.sedux.freyr.R.drawable.smooth_footview_rich);
        if (!selectedGender.isEmpty()) {
            enableNextButton();
        }
    }

    /**
     * Can run many times, and repeated calls just reapply the same style and listener; nothing in
     * this class disables the button again.
     */
    private void enableNextButton() {
        nextButton.setBackgroundResource(R.drawable.uzj_work);
        nextButton.setTextColor(Color.BLACK);
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(this::onNextClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the held subscription once the view is gone; the null check skips this when
        // none was assigned.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
