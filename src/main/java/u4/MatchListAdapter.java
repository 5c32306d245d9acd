/*
 * Binds a list of SeduxHelpOver items to Android list rows that all share one inflated layout,
 * with sections shown or hidden per item. getView picks one of three row kinds from the item. An
 * id of "view_limiter" gives a tip row whose premium view forwards clicks to the caller's
 * listener. An id of "pick-features" gives up to five feature icons; tapping one posts its name to
 * "v1/favfeatures/add" and then sends a FeatureSelectEvent. Any other item gives a profile card
 * with photos or a video cover, interest chips, location and status icons. The feature icons come
 * from three fixed lists built in the constructor and chosen by the user's gender, which is read
 * once.
 */
package u4;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.match.adapter.SeduxLocationRadius;
import com.norrero.moon.match.model.SeduxFollowRatioBean;
import com.norrero.moon.match.model.SeduxHelpOver;
import com.norrero.moon.match.model.SeduxStaticPopupwindow;
import com.google.gson.Gson;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.FlowLayout;
import com.galrafen.you.libs.widget.SeduxGallerySized;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;
import com.galrafen.you.libs.widget.indicator.SeduxDelay;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.Collection;

import user.EventBusHelper;
import user.UserInfoManager;
import events.FeatureSelectEvent;
import app.card.CardInfo;
import app.util.AppUtils;
import app.util.CountryUtils;
import app.util.ImageLoader2;

/**
 * Holds the row data in an in-memory list that callers change only through addItems, clearItems
 * and removeItem.
 */
public class MatchListAdapter extends BaseAdapter {

    /**
     * View-type codes returned by getItemViewType; getView itself branches on the same item id and
     * flashchat checks rather than on these codes.
     */
    private final int typeNormal = 1;
    private final int typeFeatures = 2;
    private final int typeLimiter = 3;
    private final int typeFlashChat = 4;

    /**
     * Row data in display order; positions passed to getItem, getItemId and removeItem index
     * straight into this list.
     */
    ArrayList<SeduxHelpOver> items = new ArrayList<>();
    /**
     * Scratch list reused by every feature click; each click clears it and adds exactly one name
     * before it is serialized, so a request body never carries more than one feature.
     */
    ArrayList<String> favFeatures = new ArrayList<>();
    /**
     * Each list pairs a drawable resource id with a feature name; findFeatureId searches one of
     * them by exact, case-sensitive name.
     */
    ArrayList<SeduxStaticPopupwindow> femaleFeatures = new ArrayList<>();
    ArrayList<SeduxStaticPopupwindow> maleFeatures = new ArrayList<>();
    ArrayList<SeduxStaticPopupwindow> neutralFeatures = new ArrayList<>();

    /**
     * Turns the favourite-feature request body into the JSON string sent by postByJson.
     */
    private final Gson gson = new Gson();
    /**
     * Optional; when null, taps on the premium view in the limiter row do nothing.
     */
    private View.OnClickListener clickListener;
    /**
     * Captured once in the constructor, so a later gender change in UserInfoManager does not
     * switch the feature icon set for this adapter instance.
     */
    private final String gender;

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its item when earlier rows are
        // removed or inserted.
        return position;
    }


    /**
     * The gender has to be read before any row is bound, because findFeatureId chooses its list
     * from it.
     */
    public MatchListAdapter(Context context, View.OnClickListener clickListener) {
        gender = UserInfoManager.getInstance().getGender();
        this.clickListener = clickListener;
        // Fills the three feature lists once; calling buildFeatureLists again would append
        // duplicate entries.
        buildFeatureLists();
    }
    /**
     * Returns the drawable id for a feature name from the list matching the stored gender.
     * "female" and "male" pick their own lists; any other value, including null, falls through to
     * the neutral list. The holder and item arguments are not read. When no name matches, the
     * result stays 0, and that 0 is passed directly to setImageResource.
     */
    private int findFeatureId(ViewHolder2 holder, SeduxHelpOver item, String feature) {
        int featureId = 0;
        if ("female".equals(gender)) {
            for (int i = 0; i < femaleFeatures.size(); i++) {
                // The loop does not stop at the first hit, so with duplicate names the last one
                // wins; each list holds distinct names, so at most one matches.
                if (feature.equals(femaleFeatures.get(i).getName())) {
                    featureId = femaleFeatures.get(i).getId();
                }
            }
        } else if ("male".equals(gender)) {
            for (int i = 0; i < maleFeatures.size(); i++) {
                if (feature.equals(maleFeatures.get(i).getName())) {
                    featureId = maleFeatures.get(i).getId();
                }
            }
        } else {
            for (int i = 0; i < neutralFeatures.size(); i++) {
                if (feature.equals(neutralFeatures.get(i).getName())) {
                    featureId = neutralFeatures.get(i).getId();
                }
            }
        }
        return featureId;
    }
    // Replaces the trailing country of a "city, region, country" address with its flag; otherwise appends the US flag.
    private String formatAddress(SeduxHelpOver item) {
        // Addresses with fewer than three comma-separated parts take this branch. For example,
        // "Paris, France" splits into two parts, so it returns the whole address with ", " and the
        // fixed suffix appended.
        if (item.getAddress() == null || item.getAddress().isEmpty() || !item.getAddress().contains(",") || item.getAddress().split(",").length <= 2) {
            return item.getAddress() + ", \ud83c\uddfa\ud83c\uddf8";
        }
        // For "Austin, TX, United States", everything before the last comma is "Austin, TX" and
        // the trimmed tail is "United States". The flag lookup for the tail is then joined to
        // "Austin, TX" with no separator added.
        String city = item.getAddress().substring(0, item.getAddress().lastIndexOf(","));
        String countryName = item.getAddress().substring(item.getAddress().lastIndexOf(",") + 1).trim();
        return city + CountryUtils.findCountryFlagOnly(countryName);
    }
    /**
     * Passes premiumView to the listener rather than the view from the event, so the listener can
     * identify the source by comparing against that view.
     */
    private void onPremiumClick(ViewHolder2 holder, View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(holder.premiumView);
        }
    }
    /**
     * Sends a CardInfo carrying the item's flashchat flag and id on the shared event bus; the
     * clicked view is not used.
     */
    private static void postFlashChatClick(SeduxHelpOver item, View v) {
        EventBusHelper.getInstance().post(new CardInfo(item.isFlashchat(), item.getId()));
    }

    /**
     * The female list holds 11 entries, the male list 11 and the neutral list 15. The names here
     * must match, character for character, the names returned by getMyfeatures, or the icon lookup
     * yields 0.
     */
    private void buildFeatureLists() {
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.dimples_placeholder_promotion, "Freckles"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.splash_information, "Long Lashes"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.praised_benefits, "Green Eyes"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.clock_component_process, "Full Lip"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.preview_locale_mode, "Bald"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.valuate_decor, "Canine Tooth"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.selcet_quick_selectage, "Dimples"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.magical_privilege, "Plus Sized"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.rich_binary_fire, "Tattoo"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.none_matched, "Curvy"));
        femaleFeatures.add(new SeduxStaticPopupwindow(R.drawable.bean_strings, "Long Legs"));

        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.constants_warning_newrelic, "Freckles"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.divider_request_products, "Green Eyes"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.bottom_quality, "Bald"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.constants_prompt_unbind, "Canine Tooth"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.hover_selected_dispatcher, "Dimples"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.sized_rotation_title, "Hairy"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.likewindow_compress, "Full Beard"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.item_yellow_directory, "Plus Sized"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.mentioned_nodata, "Tattoo"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.timer_exit, "V Lines"));
        maleFeatures.add(new SeduxStaticPopupwindow(R.drawable.cycle_save, "Broad Shoulders"));

        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.corners_cubic, "Freckles"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.news_codec_lifecycle, "Green Eyes"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.shadow_resent_resolved, "Full Lip"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.full_black_delay, "Bald"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.commit_bitmap, "Dimples"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.session_upload_orange, "Hairy"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.audio_with_7w_insert, "Full Beard"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.spacing_scrollable_video, "Canine Tooth"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.lazy_delegate_9v_sure, "Long Lashes"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.dimens_hairy, "Plus Sized"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.inter_uncheck_orientation, "Tattoo"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.android_fast, "V Lines"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.resent_design, "Broad Shoulders"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.news_unlike, "Curvy"));
        neutralFeatures.add(new SeduxStaticPopupwindow(R.drawable.initializer_body_close, "Long Legs"));
    }

    /**
     * notifyDataSetChanged runs only when the list was empty before the add. Appending to a
     * non-empty list changes getCount without a notification from this method.
     */
    public void addItems(Collection<SeduxHelpOver> collection) {
        if (isEmpty()) {
            items.addAll(collection);
            notifyDataSetChanged();
        } else {
            items.addAll(collection);
        }
    }

    /**
     * Empties the list and refreshes at once, so getItem returns null from this point until new
     * items arrive.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns null on an empty list and every item must have a non-null id, so this
        // may only be called for valid positions of a non-empty list.
        String id = getItem(position).getId();
        if (id.equals("pick-features")) {
            return typeFeatures;
        }
        if (id.equals("view_limiter")) {
            return typeLimiter;
        }
        // The flashchat flag is checked only after both special ids, so a special row with that
        // flag still reports its special type.
        if (getItem(position).isFlashchat()) {
            return typeFlashChat;
        }
        return typeNormal;
    }

    /**
     * Caches the row's subviews so a recycled row skips the findViewById calls; one instance is
     * stored as the row view's tag.
     */
    class ViewHolder2 {
        ConstraintLayout specViewSec;
        RelativeLayout detailLayout;
        ConstraintLayout specView;
        ConstraintLayout normalView;
        SeduxGallerySized photoGallery;
        VideoView videoPlayer;
        LinearLayout placeLayout, flashChatLayout;
        SeduxDelay indicator;
        View premiumView;
        ImageView swipeRight, swipeLeft, innerFeature, feature1Inner, feature2Inner, feature3Inner, feature4Inner, vipTag, onlineActiveIcon, onlineRecentIcon, nearbyIcon, flashChatIcon, moreIcon;
        FrameLayout featureFrame, featureFrame1, featureFrame2, featureFrame3, featureFrame4, videoContainer;
        View featureBg, feature1Bg, feature2Bg, feature3Bg, featureBg4;
        SeduxEllipsizeKissView videoHolder, videoHolderSec, videoHolder1;
        FlowLayout tagsLayout;
        TextView nameText, ageText, placeText, tipText;
    }
    /**
     * Every row kind is drawn from the same layout, so each branch sets the visibility of the
     * sections it uses and hides the others. A recycled view still carries whatever the previous
     * item left showing.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cv = convertView;
        SeduxHelpOver item = getItem(position);

        ViewHolder2 holder;
        if (cv == null) {
            // Inflating with attachToRoot false lets the list view attach the row itself while
            // still using the parent's layout params.
            cv = LayoutInflater.from(parent.getContext()).inflate(com.sedux.freyr.R.layout.sedux_member_gift_item, parent, false);

            holder = new ViewHolder2();
            // The tag is set before the lookups below; only this first binding creates the holder,
            // and later bindings read it back from the tag.
            cv.setTag(holder);
            holder.swipeRight = cv.findViewById(com.sedux.freyr.R.id.swipeRight);
            // Both swipe images start fully transparent; this adapter never raises their alpha.
            holder.swipeRight.setImageAlpha(0);
            holder.swipeLeft = cv.findViewById(com.sedux.freyr.R.id.swipeLeft);
            holder.swipeLeft.setImageAlpha(0);
            holder.photoGallery = cv.findViewById(com.sedux.freyr.R.id.mListView);
            holder.detailLayout = cv.findViewById(com.sedux.freyr.R.id.rl_match_detail_layout);
            holder.onlineActiveIcon = cv.findViewById(com.sedux.freyr.R.id.iv_user_online_active);
            holder.onlineRecentIcon = cv.findViewById(com.sedux.freyr.R.id.iv_user_online_recent);
            holder.nameText = cv.findViewById(com.sedux.freyr.R.id.tv_match_item_name);
            holder.ageText = cv.findViewById(com.sedux.freyr.R.id.tv_match_item_age);
            holder.nearbyIcon = cv.findViewById(com.sedux.freyr.R.id.iv_match_nearby);
            holder.placeText = cv.findViewById(com.sedux.freyr.R.id.tv_match_item_place);
            holder.tagsLayout = cv.findViewById(com.sedux.freyr.R.id.fl_card_view);
            holder.vipTag = cv.findViewById(com.sedux.freyr.R.id.iv_match_vip_tag);
            holder.specView = cv.findViewById(com.sedux.freyr.R.id.cl_match_spec_view);

            holder.normalView = cv.findViewById(com.sedux.freyr.R.id.cl_match_normal_view);
            holder.featureFrame = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue);
            holder.featureBg = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_bg);
            holder.featureFrame1 = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_1);
            holder.feature1Bg = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_1_bg);
            holder.featureFrame2 = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_2);
            holder.feature2Bg = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_2_bg);
            holder.featureFrame3 = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_3);
            holder.feature3Bg = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_3_bg);
            holder.featureFrame4 = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_4);
            holder.featureBg4 = cv.findViewById(com.sedux.freyr.R.id.iv_match_featrue_4_bg);

            holder.placeLayout = cv.findViewById(com.sedux.freyr.R.id.ll_place);
            holder.innerFeature = cv.findViewById(com.sedux.freyr.R.id.iv_match_inner_featrue);
            holder.feature1Inner = cv.findViewById(com.sedux.freyr.R.id.iv_match_1_inner_featrue);
            holder.feature2Inner = cv.findViewById(com.sedux.freyr.R.id.iv_match_2_inner_featrue);
            holder.feature3Inner = cv.findViewById(com.sedux.freyr.R.id.iv_match_3_inner_featrue);
            holder.feature4Inner = cv.findViewById(com.sedux.freyr.R.id.iv_match_4_inner_featrue);
            holder.videoPlayer = cv.findViewById(com.sedux.freyr.R.id.vv_match_player);
            holder.videoContainer = cv.findViewById(com.sedux.freyr.R.id.cv_match_video);
            holder.videoHolder = cv.findViewById(com.sedux.freyr.R.id.iv_match_video_holder);
            holder.videoHolder1 = cv.findViewById(com.sedux.freyr.R.id.iv_match_video_holder_1);
            holder.flashChatLayout = cv.findViewById(com.sedux.freyr.R.id.iv_match_use_flash_chat);
            holder.flashChatIcon = cv.findViewById(com.sedux.freyr.R.id.iv_match_flash_chat);

            holder.moreIcon = cv.findViewById(com.sedux.freyr.R.id.iv_match_more);
            holder.indicator = cv.findViewById(com.sedux.freyr.R.id.mIndicatorView);
            holder.specViewSec = cv.findViewById(com.sedux.freyr.R.id.cl_match_spec_view_sec);
            holder.videoHolderSec = cv.findViewById(com.sedux.freyr.R.id.iv_match_video_holder_sec);
            holder.tipText = cv.findViewById(com.sedux.freyr.R.id.tv_tip);
            holder.premiumView = cv.findViewById(com.sedux.freyr.R.id.view_premium);

        } else {
            holder = (ViewHolder2) cv.getTag();
        }

        // Each limiter row re-attaches a new premium click lambda, so a recycled view ends up with
        // only the current binding's listener.
        if (item.getId().equals("view_limiter")) {
            holder.onlineActiveIcon.setVisibility(View.GONE);
            holder.specView.setVisibility(View.GONE);
            holder.normalView.setVisibility(View.GONE);
            holder.flashChatIcon.setVisibility(View.GONE);
            holder.flashChatLayout.setVisibility(View.GONE);
            holder.specViewSec.setVisibility(View.VISIBLE);
            // A missing nick name shows as an empty tip rather than leaving the previous row's
            // text in place.
            holder.tipText.setText(!TextUtils.isEmpty(item.getNick_name()) ? item.getNick_name() : "");
            holder.premiumView.setOnClickListener(v -> this.onPremiumClick(holder, v));

        } else if (item.getId().equals("pick-features")) {
            holder.specViewSec.setVisibility(View.GONE);
            holder.onlineActiveIcon.setVisibility(View.GONE);
            holder.specView.setVisibility(View.VISIBLE);
            holder.normalView.setVisibility(View.GONE);
            holder.flashChatIcon.setVisibility(View.GONE);
            holder.specViewSec.setVisibility(View.GONE);
            holder.flashChatLayout.setVisibility(View.GONE);
            // With a null feature list, the icons and listeners from whatever row last used this
            // view are left untouched.
            if (item.getMyfeatures() != null) {
                View itemView = cv;
                // All five icons and listeners are cleared first. A recycled row for an item with
                // fewer features then shows blank, unclickable slots beyond its count instead of
                // the previous item's features.
                holder.innerFeature.setImageDrawable(null);
                holder.feature1Inner.setImageDrawable(null);
                holder.feature2Inner.setImageDrawable(null);
                holder.feature3Inner.setImageDrawable(null);
                holder.feature4Inner.setImageDrawable(null);
                holder.featureFrame.setOnClickListener(null);
                holder.featureFrame1.setOnClickListener(null);
                holder.featureFrame2.setOnClickListener(null);
                holder.featureFrame3.setOnClickListener(null);
                holder.featureFrame4.setOnClickListener(null);
                // Slots are filled by index from 0 to 4; a sixth or later feature has no matching
                // branch and is skipped.
                for (int i = 0; i < item.getMyfeatures().size(); i++) {
                    if (i == 0) {
                        holder.innerFeature.setImageResource(findFeatureId(holder, item, item.getMyfeatures().get(0).getName()));
                        holder.featureFrame.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("ResourceType")
                            @Override
                            public void onClick(View view) {
                                // This highlight is never hidden again inside this method, so it
                                // stays visible on a recycled view.
                                holder.featureBg.setVisibility(View.VISIBLE);
                                favFeatures.clear();
                                // The name is read again from the item when the click happens, so
                                // it reflects the item's feature list at that moment.
                                favFeatures.add(item.getMyfeatures().get(0).getName());
                                SeduxFollowRatioBean favFeaturesBody = new SeduxFollowRatioBean();
                                favFeaturesBody.setFavfeatures(favFeatures);
                                // A new animator is inflated on every click and aimed at the
                                // tapped frame.
                                Animator animator = AnimatorInflater.loadAnimator(itemView.getContext(), com.sedux.freyr.R.anim.sedux_changed_privilege);
                                animator.setTarget(holder.featureFrame);
                                animator.start();
                                // gson.toJson runs when the arguments are evaluated, before
                                // postByJson is called. The body therefore holds this click's
                                // single name even if another click clears favFeatures afterwards.
                                // The callback adds nothing beyond the base onSuccess.
                                SeduxInstanceArea.postByJson("v1/favfeatures/add", new SeduxTouch<JSONObject>() {

                                    @Override
                                    protected void onSuccess(JSONObject data, String des) {
                                        super.onSuccess(data, des);
                                    }
                                }, gson.toJson(favFeaturesBody));

                                // The 600 ms delay gives the selection animation time to run
                                // before FeatureSelectEvent(false) goes out on the event bus.
                                holder.featureFrame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusHelper.getInstance().post(new FeatureSelectEvent(false));
                                    }
                                }, 600);
                            }
                        });

                    } else if (i == 1) {
                        holder.feature1Inner.setImageResource(findFeatureId(holder, item, item.getMyfeatures().get(1).getName()));
                        holder.featureFrame1.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("ResourceType")
                            @Override
                            public void onClick(View view) {
                                holder.feature1Bg.setVisibility(View.VISIBLE);
                                favFeatures.clear();
                                favFeatures.add(item.getMyfeatures().get(1).getName());
                                SeduxFollowRatioBean favFeaturesBody = new SeduxFollowRatioBean();
                                favFeaturesBody.setFavfeatures(favFeatures);
                                Animator animator = AnimatorInflater.loadAnimator(itemView.getContext(), com.sedux.freyr.R.anim.sedux_changed_privilege);
                                animator.setTarget(holder.featureFrame1);
                                animator.start();
                                SeduxInstanceArea.postByJson("v1/favfeatures/add", new SeduxTouch<JSONObject>() {

                                    @Override
                                    protected void onSuccess(JSONObject data, String des) {
                                        super.onSuccess(data, des);
                                    }
                                }, gson.toJson(favFeaturesBody));

                                holder.featureFrame1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusHelper.getInstance().post(new FeatureSelectEvent(false));
                                    }
                                }, 600);
                            }
                        });

                    } else if (i == 2) {
                        holder.feature2Inner.setImageResource(findFeatureId(holder, item, item.getMyfeatures().get(2).getName()));
                        holder.featureFrame2.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("ResourceType")
                            @Override
                            public void onClick(View view) {
                                holder.feature2Bg.setVisibility(View.VISIBLE);
                                favFeatures.clear();
                                favFeatures.add(item.getMyfeatures().get(2).getName());
                                SeduxFollowRatioBean favFeaturesBody = new SeduxFollowRatioBean();
                                favFeaturesBody.setFavfeatures(favFeatures);


                                // Here the request is sent before the animation starts, the
                                // reverse of the order used by the other slots.
                                SeduxInstanceArea.postByJson("v1/favfeatures/add", new SeduxTouch<JSONObject>() {

                                    @Override
                                    protected void onSuccess(JSONObject data, String des) {
                                        super.onSuccess(data, des);
                                    }
                                }, gson.toJson(favFeaturesBody));
                                Animator animator = AnimatorInflater.loadAnimator(itemView.getContext(), com.sedux.freyr.R.anim.sedux_changed_privilege);
                                animator.setTarget(holder.featureFrame2);
                                animator.start();
                                holder.featureFrame2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusHelper.getInstance().post(new FeatureSelectEvent(false));
                                    }
                                }, 600);


                            }
                        });

                    } else if (i == 3) {
                        holder.feature3Inner.setImageResource(findFeatureId(holder, item, item.getMyfeatures().get(3).getName()));
                        holder.featureFrame3.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("ResourceType")
                            @Override
                            public void onClick(View view) {
                                holder.feature3Bg.setVisibility(View.VISIBLE);
                                favFeatures.clear();
                                favFeatures.add(item.getMyfeatures().get(3).getName());
                                SeduxFollowRatioBean favFeaturesBody = new SeduxFollowRatioBean();
                                favFeaturesBody.setFavfeatures(favFeatures);
                                Animator animator = AnimatorInflater.loadAnimator(itemView.getContext(), com.sedux.freyr.R.anim.sedux_changed_privilege);
                                animator.setTarget(holder.featureFrame3);
                                animator.start();
                                SeduxInstanceArea.postByJson("v1/favfeatures/add", new SeduxTouch<JSONObject>() {

                                    @Override
                                    protected void onSuccess(JSONObject data, String des) {
                                        super.onSuccess(data, des);
                                    }
                                }, gson.toJson(favFeaturesBody));

                                holder.featureFrame3.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusHelper.getInstance().post(new FeatureSelectEvent(false));
                                    }
                                }, 600);


                            }
                        });

                    } else if (i == 4) {
                        holder.feature4Inner.setImageResource(findFeatureId(holder, item, item.getMyfeatures().get(4).getName()));
                        holder.featureFrame4.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("ResourceType")
                            @Override
                            public void onClick(View view) {
                                // For the fifth slot, the highlight is shown only when
                                // AppUtils.isFlavorAa() is true; otherwise it is hidden on tap.
                                if (AppUtils.isFlavorAa()) {
                                    holder.featureBg4.setVisibility(View.VISIBLE);
                                } else {
                                    holder.featureBg4.setVisibility(View.GONE);

                                }
                                favFeatures.clear();
                                favFeatures.add(item.getMyfeatures().get(4).getName());
                                SeduxFollowRatioBean favFeaturesBody = new SeduxFollowRatioBean();
                                favFeaturesBody.setFavfeatures(favFeatures);
                                Animator animator = AnimatorInflater.loadAnimator(itemView.getContext(), com.sedux.freyr.R.anim.sedux_changed_privilege);
                                animator.setTarget(holder.featureFrame4);
                                animator.start();
                                SeduxInstanceArea.postByJson("v1/favfeatures/add", new SeduxTouch<JSONObject>() {

                                    @Override
                                    protected void onSuccess(JSONObject data, String des) {
                                        super.onSuccess(data, des);
                                    }
                                }, gson.toJson(favFeaturesBody));

                                holder.featureFrame4.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusHelper.getInstance().post(new FeatureSelectEvent(false));
                                    }
                                }, 600);


                            }
                        });

                    }
                }

            }

        } else {
            // Any item that is not one of the two special ids is drawn as a profile card.
            holder.specViewSec.setVisibility(View.GONE);
            holder.specView.setVisibility(View.GONE);
            holder.normalView.setVisibility(View.VISIBLE);
            // Chips are inflated fresh on every binding, so the old ones must be removed first or
            // a recycled row would pile them up.
            holder.tagsLayout.removeAllViews();
            holder.onlineActiveIcon.setVisibility(item.isOnline() ? View.GONE : View.GONE);

            // With no interests and not nearby, the chip area is hidden. The more icon is then
            // bottom-aligned to the place row when an address will be shown, or to the name row
            // when it will not.
            if ((item.getInterests() == null || item.getInterests().size() <= 0) && !item.isNearby()) {
                holder.tagsLayout.setVisibility(View.GONE);
                if (!"Unknown".equals(item.getAddress()) && !TextUtils.isEmpty(item.getAddress()) && !item.isNearby()) {
                    ((RelativeLayout.LayoutParams) holder.moreIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, com.sedux.freyr.R.id.ll_place);
                } else {
                    ((RelativeLayout.LayoutParams) holder.moreIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, com.sedux.freyr.R.id.ll_match_name_layout);
                }
            } else {
                // Shown when there are interests or the user is nearby. Being nearby alone shows
                // an empty chip area, because chips are added only when interests exist.
                holder.tagsLayout.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.moreIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, com.sedux.freyr.R.id.fl_card_view);
                if (item.getInterests() != null && item.getInterests().size() > 0) {
                    for (int i = 0; i < item.getInterests().size(); i++) {
                        // Chips are inflated against parent with attachToRoot false and then added
                        // to tagsLayout, so each chip gets its own layout params.
                        View chipView = LayoutInflater.from(cv.getContext()).inflate(com.sedux.freyr.R.layout.sedux_attrs_usertop, parent, false);
                        TextView tagText = chipView.findViewById(com.sedux.freyr.R.id.tv_tags);
                        SeduxEllipsizeKissView tagIcon = chipView.findViewById(com.sedux.freyr.R.id.iv_tag);
                        tagText.setText(item.getInterests().get(i).getName());
                        // Each chip's icon is loaded from the interest's icon URL through
                        // ImageLoader2.
                        ImageLoader2.loadImage(tagIcon, item.getInterests().get(i).getIcon());
                        holder.tagsLayout.addView(chipView);
                    }
                }
            }
            // A flash-chat item shows the flash-chat icon and button; tapping the button posts a
            // CardInfo on the event bus.
            if (item.isFlashchat()) {
                holder.flashChatLayout.setOnClickListener(v -> postFlashChatClick(item, v));
                holder.flashChatIcon.setVisibility(View.VISIBLE);
                // With no video URL, the flash-chat card uses the paged photo gallery, and the
                // page indicator appears only when there are at least two covers.
                if (TextUtils.isEmpty(item.getVideo())) {
                    holder.indicator.setVisibility(item.getCovers() != null && item.getCovers().size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    holder.photoGallery.setVisibility(View.VISIBLE);
                    // getWidth and getHeight report the current layout size, which is 0 on a row
                    // view that has not been measured yet. SeduxLocationRadius receives whatever
                    // values are current at bind time.
                    holder.photoGallery.setAdapter(new SeduxLocationRadius(item.getCovers(), holder.photoGallery.getWidth(), holder.photoGallery.getHeight()));
                    // A limit of 7 keeps up to seven pages on each side of the current one alive
                    // while swiping.
                    holder.photoGallery.setOffscreenPageLimit(7);
                    holder.indicator.setViewPager(holder.photoGallery);
                    holder.videoHolder.setVisibility(View.GONE);
                    holder.videoHolder1.setVisibility(View.GONE);
                    holder.videoContainer.setVisibility(View.GONE);
                    holder.flashChatLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clipping to the outline lets the video container's background shape, such as
                    // rounded corners, crop its children.
                    holder.videoContainer.setClipToOutline(true);
                    holder.videoContainer.setVisibility(View.VISIBLE);
                    if (item.getCovers() != null && item.getCovers().size() > 0) {
                        // This writes into the item itself: from now on, the first cover's URL is
                        // the video cover for every later binding of this item.
                        item.getCovers().get(0).setUrl(item.getVideo_cover());
                    }
                    holder.photoGallery.setAdapter(new SeduxLocationRadius(item.getCovers(), holder.photoGallery.getWidth(), holder.photoGallery.getHeight()));
                    // Only the neighbouring pages are kept alive here, and the indicator is
                    // hidden, because the gallery now leads with the video cover.
                    holder.photoGallery.setOffscreenPageLimit(1);
                    holder.photoGallery.setVisibility(View.VISIBLE);
                    holder.indicator.setVisibility(View.GONE);
                    ImageLoader2.loadImage(holder.videoHolder, item.getVideo_cover());
                    ImageLoader2.loadImage(holder.videoHolder1, item.getVideo_cover());
                    holder.videoHolder.setVisibility(View.VISIBLE);
                    holder.videoHolder1.setVisibility(View.VISIBLE);
                    holder.flashChatLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Items without flash chat hide every video view, so a recycled flash-chat row
                // does not leak its video cover.
                holder.videoHolder.setVisibility(View.GONE);
                holder.videoHolder1.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.flashChatIcon.setVisibility(View.GONE);
                holder.flashChatLayout.setVisibility(View.GONE);
                // The indicator becomes INVISIBLE rather than GONE when there are fewer than two
                // covers, so it keeps its space in the layout.
                holder.indicator.setVisibility(item.getCovers() != null && item.getCovers().size() > 1 ? View.VISIBLE : View.INVISIBLE);
                holder.photoGallery.setVisibility(View.VISIBLE);
                holder.photoGallery.setAdapter(new SeduxLocationRadius(item.getCovers(), holder.photoGallery.getWidth(), holder.photoGallery.getHeight()));
                holder.photoGallery.setOffscreenPageLimit(7);
                holder.indicator.setViewPager(holder.photoGallery);
            }
            holder.nearbyIcon.setVisibility(item.isNearby() ? View.VISIBLE : View.GONE);
            // formatAddress is called up to three times here; the text is shown with one trailing
            // comma dropped when it ends in one.
            holder.placeText.setText(formatAddress(item).endsWith(",") ? formatAddress(item).substring(0, formatAddress(item).length() - 1) : formatAddress(item));
            // The ", " suffix joins the name visually to the separate age text that follows it.
            holder.nameText.setText(item.getNick_name() + ", ");
            holder.ageText.setText(item.getAge() + "");
            // The place row is shown only for a non-empty address that is not "Unknown" and only
            // when the item is not nearby; a nearby item shows the nearby icon instead.
            holder.placeLayout.setVisibility(!"Unknown".equals(item.getAddress()) && !TextUtils.isEmpty(item.getAddress()) && !item.isNearby() ? View.VISIBLE : View.GONE);
            // The recently-active icon can appear only while the user is offline, so it and the
            // online icon are never shown together.
            if (!item.isOnline()) {
                holder.onlineRecentIcon.setVisibility(item.isRecently_active() ? View.VISIBLE : View.GONE);
            } else {
                holder.onlineRecentIcon.setVisibility(View.GONE);
            }
            // This runs after the earlier unconditional hide, so the final online icon state
            // depends only on isOnline.
            holder.onlineActiveIcon.setVisibility(item.isOnline() ? View.VISIBLE : View.GONE);
            holder.vipTag.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);

            // The cast assumes detailLayout sits inside a ConstraintLayout; the margin is read
            // from the eaveLimited dimension.
            ViewGroup.MarginLayoutParams detailParams = (ConstraintLayout.LayoutParams) holder.detailLayout.getLayoutParams();
            if (!"Unknown".equals(item.getAddress()) && !TextUtils.isEmpty(item.getAddress()) || (item.getMyfeatures() != null && item.getMyfeatures().size() != 0)) {
                detailParams.bottomMargin = AppUtils.getDimenPixelOffset(R.dimen.eaveLimited);
            } else {
                detailParams.bottomMargin = AppUtils.getDimenPixelOffset(R.dimen.eaveLimited);
            }

        }

        return cv;
    }

    @Override
    public SeduxHelpOver getItem(int position) {
        // An empty list gives null for any position; a non-empty list passes the position to
        // ArrayList.get, which throws for an index outside its range.
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void removeItem(int index) {
        // Negative indexes and indexes past the end are ignored silently. A valid removal shifts
        // later items down by one and refreshes the list.
        if (index <= -1 || index >= items.size()) {
            return;
        }
        items.remove(index);
        notifyDataSetChanged();
    }
}
