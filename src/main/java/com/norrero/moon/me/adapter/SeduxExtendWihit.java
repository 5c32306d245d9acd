/*
 * Shows a horizontal, snapping strip of subscription plan cards and tracks one selected plan.
 * setData picks the first plan whose recommend flag is "yes", or else the first plan. It then
 * notifies the callback and scrolls to that plan. A tap moves the selection, scrolls to the tapped
 * card, notifies the callback and rebinds every row. convertData styles each card from
 * selectedPosition, so the field and the bound rows must change together. getSelected lets the
 * callback's owner read the current plan.
 */
package com.norrero.moon.me.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.bean.SeduxFratureError;
import androidx.recyclerview.widget.LinearSnapHelper;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

import io.rong.imkit.R;

import java.util.List;

import app.util.AppUtils;
import app.util.CurrencyUtils;

/**
 * Item type T must be SeduxFratureError, whose price, saving, discount and recommend getters drive
 * every card.
 */
public class SeduxExtendWihit<T extends SeduxFratureError> extends SeduxOverlayGird<T, BaseViewHolder> {

    /**
     * Index into mData of the chosen plan; -1 means no plan is chosen, which happens only while
     * the list is null or empty.
     */
    private int selectedPosition = -1; // 默认无选中
    private OnCallback callback;
    /**
     * Chooses between the two spacing schemes in the item decoration below.
     */
    private boolean hasEdgePadding;
    
    public interface OnCallback {
        void onSelectionChanged();  // 选中回调
    }
    
    /**
     * Wires itself into the given RecyclerView: a horizontal layout manager, this adapter,
     * spacing, over-scroll bounce and center snapping, so callers need only construct it and call
     * setData.
     */
    public SeduxExtendWihit(RecyclerView recyclerView, boolean hasEdgePadding, OnCallback callback) {
        super(recyclerView, R.layout.sedux_detector);
        this.hasEdgePadding = hasEdgePadding;
        this.callback = callback;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
               
                // With edge padding, the first card gets a wider lead-in and the last card gets a
                // matching trailing gap; inner gaps shrink or grow with the card count.
                if (hasEdgePadding) {
                    if (getDataItemCount() > 3) {
                        // More than 3 plans selects the rectangleXtension gap, the same size that
                        // convertData pairs with the narrower containerArraysMatrix card width.
                        outRect.left = AppUtils.getDimenPixelOffset(position == 0 ? R.dimen.lifecycleCoordinatorAnimated : R.dimen.rectangleXtension);
                    } else {
                        outRect.left = AppUtils.getDimenPixelOffset(position == 0 ? R.dimen.lifecycleCoordinatorAnimated : R.dimen.jumpFloat_e);
                    }
                    outRect.right = (position == getDataItemCount() - 1) ? AppUtils.getDimenPixelOffset(R.dimen.lifecycleCoordinatorAnimated) : 0;
                } else {
                    // Without edge padding, every card gets the same right gap and only the first
                    // card gets a left offset.
                    outRect.left = position == 0 ? AppUtils.getDimenPixelOffset(R.dimen.boundsBean) : 0;
                    outRect.right = AppUtils.getDimenPixelOffset(R.dimen.rectangleXtension);
                }
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1);
        // After a fling, the snap helper settles on the card nearest the center.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    // 滚动到选中项
    private void scrollToSelected() {
        // Runs from a post, so the smooth scroll starts after the tap handler or setData has
        // returned.
        mRecyclerView.smoothScrollToPosition(selectedPosition);
    }

    // 点击监听
    private void onItemClick(int position,View view) {
        // The index is set before notifyCallback so that a getSelected call inside the callback
        // already returns the tapped plan.
        selectedPosition = position;
        mRecyclerView.post(this::scrollToSelected);
        notifyCallback();
        // Rebinds all rows so the old and the new selection both restyle; convertData reads
        // selectedPosition on every bind.
        notifyDataSetChanged();
    }
    
    // 滚动到推荐项
    private void scrollToRecommended() {
        // Same scroll as scrollToSelected, posted from setData once the recommended index is
        // known.
        mRecyclerView.smoothScrollToPosition(selectedPosition);
    }
    
    private void notifyCallback() {
        if (callback!=null) {
            callback.onSelectionChanged();  // 通知外部选中变化
        }
    }
    
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    protected void convertData(BaseViewHolder holder, T item, int position,boolean isLast) {
        // Width depends on the current item count, so it is reapplied on every bind. For example,
        // 4 plans give containerArraysMatrix and 3 plans give seekMentioned.
        RecyclerView.LayoutParams  layoutParams = (RecyclerView.LayoutParams ) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            if (getDataItemCount() > 3) {
                layoutParams.width = AppUtils.getDimenPixelOffset(R.dimen.containerArraysMatrix);
            }else {
                layoutParams.width = AppUtils.getDimenPixelOffset(R.dimen.seekMentioned);
            }
            layoutParams.height = AppUtils.getDimenPixelOffset(R.dimen.decorTranslate);
            holder.itemView.setLayoutParams(layoutParams);
        }
        // isSelected is true for every row except the one at selectedPosition. Each enabled flag
        // and the color branch below follow this value.
        boolean isSelected = position != selectedPosition;
        holder.itemView.setEnabled(isSelected);
        holder.getTextView(R.id.mTitleTv).setTypeface(AppUtils.getBeaTypefaceSafe(mContext));
        holder.getView(R.id.mTitleTv).setEnabled(isSelected);
        holder.getView(R.id.mPriceTv).setEnabled(isSelected);
        holder.getView(R.id.mTotalPriceTv).setEnabled(isSelected);
        holder.setClickListener(v -> onItemClick(position,v));
        
        // The current plan always shows "Subscribed", whatever its saving. Other plans hide the
        // badge (INVISIBLE keeps its space) when saving is 0.
        if (item.isIs_current()){
            holder.getTextView(R.id.mDiscountView).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.mDiscountView).setText("Subscribed");
        }else {
            holder.getTextView(R.id.mDiscountView).setVisibility(item.getSaving()==0 ? View.INVISIBLE : View.VISIBLE);
            // A null is_discounted counts as not discounted, both here and in the price branch
            // below.
            if (item.getIs_discounted()!=null && item.getIs_discounted()){
                holder.getTextView(R.id.mDiscountView).setText(item.getSaving()+"% off");
            }else {
                holder.getTextView(R.id.mDiscountView).setText("SAVE "+item.getSaving()+"%");
            }
        }
        
        holder.getTextView(R.id.mPriceTv).setText(item.getOrigin_price());
        
        String symbol = CurrencyUtils.getCurrentCurrencySymbol(mContext);
        holder.getTextView(R.id.mTvSymbol).setText(symbol);
        
        if (item.getIs_discounted()!=null && item.getIs_discounted()) {
            //添加删除线
            holder.getTextView(R.id.mPriceTv).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.getTextView(R.id.mPriceTv).getPaint().setAntiAlias(true);
    
            // Only the price part is sized and bolded, not the symbol. For example, symbol "$" and
            // price "9.99" give "$9.99", and spans 1 to 5 make "9.99" 16dp and bold.
            SpannableString spannableString = new SpannableString(symbol+item.getPrice());
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), symbol.length(), (symbol.length()+item.getPrice().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), symbol.length(),  (symbol.length()+item.getPrice().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextView(R.id.mTotalPriceTv).setText(spannableString);
            holder.getTextView(R.id.mTvSymbol).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getTextView(R.id.mPriceTv).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else {
            holder.getTextView(R.id.mTvSymbol).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.getTextView(R.id.mPriceTv).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Clears the strike-through that a recycled view may keep from a discounted plan.
            holder.getTextView(R.id.mPriceTv).getPaint().setFlags(0);
            holder.getTextView(R.id.mPriceTv).getPaint().setAntiAlias(true);
            // A week price of "0" leaves mTotalPriceTv with its current text.
            if (!item.getWeek_price().equals("0")){
                holder.getTextView(R.id.mTotalPriceTv).setText(symbol+item.getWeek_price() +"/mo");
            }
        }
        holder.getTextView(R.id.mTitleTv).setText(item.getTime_limit());
        holder.getTextView(R.id.mTimeTv).setText(item.getTime_unit());
        
        // Both branches set the same views, so a recycled row never keeps the other state's
        // colors. Rows other than the selected one take whitecc and the range_call_rect badge.
        if (isSelected) {
            holder.getTextView(R.id.mDiscountView).setBackground(mContext.getDrawable(R.drawable.range_call_rect));
            holder.getImageView(R.id.rl_price_bg).setImageDrawable(mContext.getDrawable(R.drawable.premimu_myself_foreground));
            holder.getTextView(R.id.mTitleTv).setTextColor(mContext.getResources().getColor(R.color.whitecc));
            holder.getTextView(R.id.mPriceTv).setTextColor(mContext.getResources().getColor(R.color.whitecc));
            holder.getTextView(R.id.mTvSymbol).setTextColor(mContext.getResources().getColor(R.color.whitecc));
            holder.getTextView(R.id.mTotalPriceTv).setTextColor(mContext.getResources().getColor(R.color.whitecc));
            holder.getTextView(R.id.mTimeTv).setTextColor(mContext.getResources().getColor(R.color.whitecc));
        }else {
            holder.getTextView(R.id.mDiscountView).setBackground(mContext.getDrawable(R.drawable.comment_sheet));
            holder.getImageView(R.id.rl_price_bg).setImageDrawable(mContext.getDrawable(R.drawable.lower_obtain));
            holder.getTextView(R.id.mTitleTv).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getTextView(R.id.mPriceTv).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getTextView(R.id.mTvSymbol).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getTextView(R.id.mTotalPriceTv).setTextColor(mContext.getResources().getColor(R.color.white));
            holder.getTextView(R.id.mTimeTv).setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }
    
    /**
     * Returns null on an empty list or an out-of-range index. For example, with 3 plans and
     * selectedPosition 3 it returns null rather than throwing.
     */
    public T  getSelected() {
        if (getDataItemCount()<=0) return null;
        if (selectedPosition >= 0 && selectedPosition < mData.size()) {
            return mData.get(selectedPosition);
        }
        return null;
    }


    @Override
    public void setData(List<T> data) {
        // The reset comes before super.setData so that rows bound from the new list never see the
        // index from the old list.
        selectedPosition = -1; // 先重置
        if(data!=null && data.size()>0){
            for(int i=0;i<data.size();i++){
                // The first match wins. For example, recommend flags "no", "yes", "yes" select
                // index 1.
                if(data.get(i).getRecommend().equals("yes")){
                    selectedPosition = i;
                    break;
                }
            }

            // 如果没找到推荐项，默认选第一个
            if(selectedPosition==-1) selectedPosition=0;
        }
        super.setData(data);
        // Fires after super.setData, so getSelected reads the new list; it fires even for a null
        // or empty list, when getSelected returns null.
        notifyCallback();
        if(data!=null && data.size()>0) {
            mRecyclerView.post(this::scrollToRecommended);
        }
    }

    
}
