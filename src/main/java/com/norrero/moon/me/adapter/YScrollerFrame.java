/*
 * Lists profile cards from CCISizeLimiterBean items kept by the SeduxInnerPlaceholder base class.
 * Each card shows name, age, cover, VIP and online badges, interest tags, an optional text and a
 * like button. onCreateViewHolder inflates the qzp_angle row, and ViewHolder binds it through
 * ButterKnife. onBindViewHolder fills the row and wires two clicks. A background tap goes to the
 * base class's itemClickListener. A like tap posts to v1/followings; on a match it opens the
 * matched screen, removes the card from items and posts count and match events. Locked cards show
 * a blurred cover and hide the name, age and like button.
 */
package com.norrero.moon.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.event.HXObservableCross;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.bean.CCISizeLimiterBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import com.alibaba.android.arouter.launcher.ARouter;
import user.EventBusHelper;
import user.UserInfoManager;

import events.UserMatchedEvent;
import events.NotifyEvent;
import events.WlmEvent;
import app.util.ClickThrottle;
import app.util.ImageLoader2;
import app.util.ToastUtils;

public class YScrollerFrame extends SeduxInnerPlaceholder<YScrollerFrame.ViewHolder, CCISizeLimiterBean> {

    /**
     * A new adapter is assigned on every bind, so this field only ever holds the tag adapter of
     * the row bound most recently.
     */
    QAResolverCustom tagAdapter ;
    /**
     * Holds the constructor's context for drawables, tag layout managers and tag adapters.
     * onCreateViewHolder inflates with the base class's context field instead.
     */
    Context context9;

    public YScrollerFrame(Context context){
        super(context);
        this.context9 = context;
    }

    @Override
    public int getItemCount() {
        // The count follows the base class's items list, which the like handler shrinks by one on
        // each match.
        return items.size();
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CCISizeLimiterBean bean = items.get(position);
        holder.mTvName.setText(bean.getNick_name());
        // The age gets a leading comma so it reads after the name. For example, an age of 25
        // displays as ",25".
        holder.mTvAge.setText("," + bean.getAge());

        tagAdapter = new QAResolverCustom(context9);
        // Only the last row shows the bottom spacer. The else branch is needed because a recycled
        // holder keeps the visibility set for whichever row it showed before.
        if (position == items.size() - 1){
            holder.mBottomView.setVisibility(View.VISIBLE);
        }else {
            holder.mBottomView.setVisibility(View.GONE);
        }
        // A locked card hides who the user is. The name, age and like button are hidden, the
        // placeholder image is shown and the cover loads blurred.
        if (bean.getLocked()){
            holder.mIvEmpty.setVisibility(View.VISIBLE);
            holder.mTvName.setVisibility(View.GONE);
            holder.mTvAge.setVisibility(View.GONE);
            ImageLoader2.loadBlurredPreview(holder.mivImage, bean.getCover());
            holder.mIvLike.setVisibility(View.GONE);
        }else {
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mTvAge.setVisibility(View.VISIBLE);
            holder.mIvEmpty.setVisibility(View.GONE);
            ImageLoader2.loadImage(holder.mivImage, bean.getCover());
            // Resets the like button to its normal drawable and enabled state, which a recycled
            // holder may have lost after an earlier tap.
            holder.mIvLike.setImageDrawable(ContextCompat.getDrawable(context9, R.drawable.folder_boots));
            holder.mIvLike.setEnabled(true);
            holder.mIvLike.setVisibility(View.VISIBLE);
        }
        // The tag list is shown only for a non-null, non-empty interests list.
        if (bean.getInterests() != null && bean.getInterests().size() > 0){
            holder.mRvTags.setVisibility(View.VISIBLE);
        }else {
            holder.mRvTags.setVisibility(View.GONE);
        }
        holder.mIvVip.setVisibility(bean.getVip() ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(bean.getText())){
            holder.mTvTxt.setVisibility(View.GONE);
        }else {
            holder.mTvTxt.setText(bean.getText());
            holder.mTvTxt.setVisibility(View.VISIBLE);
        }

        // Online wins over recently active: at most one badge shows, and neither shows when both
        // flags are false.
        if (bean.getOnline()){
            holder.mivOnline.setVisibility(View.VISIBLE);
            holder.mivRecent.setVisibility(View.GONE);
        }else {
            if (bean.getRecently_active()){
                holder.mivOnline.setVisibility(View.GONE);
                holder.mivRecent.setVisibility(View.VISIBLE);
            }else {
                holder.mivOnline.setVisibility(View.GONE);
                holder.mivRecent.setVisibility(View.GONE);
            }
        }

        holder.mRvTags.setLayoutManager(new LinearLayoutManager(context9));

        // Each bind attaches a fresh adapter before adding items, so the tag list holds only this
        // bean's interests, never tags left from a recycled row.
        holder.mRvTags.setAdapter(tagAdapter);
        tagAdapter.addAll(bean.getInterests());

        holder.mRlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Sends the position this row was bound with, and only when the base class has
                    // a listener set.
                    itemClickListener.onItemViewClick(v , position);
                }
            }
        });

        holder.mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickThrottle reports as throttled returns before the button changes
                // or any request is sent.
                if (ClickThrottle.isTapThrottled()) {
                    return;
                }

                // The pending drawable and the disabled state keep a second follow request for
                // this card from starting until a callback re-enables the button.
                holder.mIvLike.setImageDrawable(ContextCompat.getDrawable(context9, R.drawable.hundred_info_vague));
                holder.mIvLike.setEnabled(false);
                SeduxInstanceArea.post("v1/followings", new SeduxTouch<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (holder.mIvLike != null) {
                            holder.mIvLike.setImageDrawable(ContextCompat.getDrawable(context9, R.drawable.folder_boots));
                            holder.mIvLike.setEnabled(true); // Garante que está habilitado após o erro
                        }
                        ToastUtils.showToast(e.toString());
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        // Same restore as onError, but the toast shows the server's error message
                        // instead of the exception text.
                        super.onFailure(errorCode, errorMsg);

                        if (holder.mIvLike != null) {
                            holder.mIvLike.setImageDrawable(ContextCompat.getDrawable(context9, R.drawable.folder_boots));
                            holder.mIvLike.setEnabled(true); // Garante que está habilitado após o erro
                        }
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(JSONObject data, String message) {
                        super.onSuccess(data, message);

                        // Each response flag is checked on its own, so one reply can post any
                        // combination of the notify event, the location event and the match
                        // handling.
                        if (data.getBooleanValue("notification")) {
                            EventBusHelper.getInstance().post(new NotifyEvent(2));
                        }
                        if (data.getBooleanValue("location_check")) {
                            EventBusHelper.getInstance().post(new WlmEvent());
                        }
                        if (data.getBooleanValue("matched")) {
                            // The match screen gets the liked user's id and cover, plus the
                            // current user's cover from UserInfoManager.
                            ARouter.getInstance().build("/match/matched_activity")
                                    .withString("uid", bean.getId())
                                    .withString("avatar", UserInfoManager.getInstance().getCoverUrl())
                                    .withString("target_avatar",bean.getCover())
                                    .navigation();
                            // The index is taken before removal so the removed row can be
                            // announced. The range refresh then rebinds the rows that shift up.
                            // For example, removing index 2 of 5 items leaves 4, and rows from
                            // index 2 are refreshed with a count of 4.
                            int removedIndex = items.indexOf(bean);
                            items.remove(bean);
                            notifyItemRemoved(removedIndex);
                            notifyItemRangeChanged(removedIndex, getItemCount());
                            // Lowers the static likeCount in SeduxPriavte by one for the removed
                            // card, then posts two events: HXObservableCross(-1) and
                            // UserMatchedEvent with the user's id.
                            SeduxPriavte.likeCount -= 1;
                            EventBusHelper.getInstance().post(new HXObservableCross(-1));
                            EventBusHelper.getInstance().post(new UserMatchedEvent(bean.getId()));
                        }
                        else{
                            // Esta lógica só deve rodar se a operação falhou em dar "match",
                            // então precisamos reativar o botão.
                            if (holder.mIvLike != null) {
                                // Without a match only the enabled state is restored. The button
                                // keeps the pending drawable that was set when it was tapped.
                                holder.mIvLike.setEnabled(true);
                            }
                        }
                    }
                }, "id", bean.getId(), "source", "wlm");
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.qzp_angle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id belongs to a slot rather than a bean. After a match
        // removal, the cards that follow take new ids.
        return position;
    }

    /**
     * Fields are package-visible so the ViewBinder can assign them directly; their names must
     * match the binder's assignments.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_special_txt)
        TextView mTvTxt;
        @Bind(R.id.tv_special_name)
        TextView mTvName;

        @Bind(R.id.tv_special_age)
        TextView mTvAge;

        @Bind(R.id.iv_special_emptyname)
        ImageView mIvEmpty;

        @Bind(R.id.iv_user_online_active)
        ImageView mivOnline;
        @Bind(R.id.iv_user_online_recent)
        ImageView mivRecent;

        @Bind(R.id.iv_special_vip)
        ImageView mIvVip;

        @Bind(R.id.iv_special_like_btn)
        ImageButton mIvLike;

        @Bind(R.id.rv_special)
        RecyclerView mRvTags;

        @Bind(R.id.iv_avatar_special)
        SeduxEllipsizeKissView mivImage;

        @Bind(io.rong.imkit.R.id.rl_bg)
        RelativeLayout mRlBg;

        @Bind(R.id.view_bottom)
        View mBottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every field before onBindViewHolder uses it. A
            // layout missing one of the ids fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
