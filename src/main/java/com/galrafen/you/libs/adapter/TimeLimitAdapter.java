/*
 * Shows a horizontal, snapping list of time-limited priced plans with exactly one selected. Card
 * spacing and card width both depend on how many plans are loaded. setData picks the first item
 * whose recommend value is "yes", or else index 0, then notifies the listener and posts a scroll
 * to it. A tap runs selectItem, which updates selectedPosition, posts a scroll, notifies the
 * listener and rebinds all rows. convertData draws discounted and regular prices differently and
 * colours each card by selection state and by the Ee flavor check.
 */
package com.galrafen.you.libs.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.bean.SeduxFratureError;
import androidx.recyclerview.widget.LinearSnapHelper;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

import java.util.List;


import app.util.AppUtils;
import app.util.CurrencyUtils;
import com.sedux.freyr.R;

public class TimeLimitAdapter<T extends  SeduxFratureError> extends SeduxOverlayGird<T, BaseViewHolder> {
    /**
     * Chooses between two spacing schemes in the item decoration and is fixed at construction.
     */
    private boolean paddedEdges;
    private int selectedPosition = -1;
    private SelectionListener listener;

    /**
     * The adapter installs itself on the given RecyclerView, so each RecyclerView needs its own
     * instance.
     */
    public TimeLimitAdapter(RecyclerView recyclerView,boolean paddedEdges,SelectionListener listener) {
        super(recyclerView, R.layout.o);
        this.paddedEdges = paddedEdges;
        this.listener = listener;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // With padded edges and 3 items: card 0 gets a left inset of C, cards 1 and 2 get
                // w, and card 2 also gets a right inset of C. With 5 items the middle cards use O
                // instead of w. Without padded edges, only card 0 gets a left inset T, and every
                // card gets a right gap H.
                if (paddedEdges) {
                    if(getDataItemCount()>3) {
                        outRect.left = AppUtils.getDimenPixelOffset(position == 0 ? R.dimen.C : R.dimen.O);
                    }else{
                        outRect.left = AppUtils.getDimenPixelOffset(position == 0 ?  R.dimen.C : R.dimen.w);
                    }
                    outRect.right = position == getDataItemCount() - 1 ? AppUtils.getDimenPixelOffset(R.dimen.C) : 0;
                } else {
                    outRect.left = position == 0 ? AppUtils.getDimenPixelOffset(R.dimen.T) : 0;
                    outRect.right = AppUtils.getDimenPixelOffset(R.dimen.H);
                }
            }
        });
        // Adds edge bounce, and LinearSnapHelper settles each fling with one card centred.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    private void scrollToSelection() {
        mRecyclerView.smoothScrollToPosition(selectedPosition);
    }

    /**
     * The index is stored before the listener and the posted scroll read it. notifyDataSetChanged
     * rebinds both the old and the new selected cards.
     */
    private void selectItem(int position, View view) {
        selectedPosition = position;
        mRecyclerView.post(this::scrollToSelection);
        notifyListener();
        notifyDataSetChanged();
    }

    /**
     * Posted from setData so the scroll runs after the new list is handed over.
     */
    private void scrollToSelectionLater() {
        mRecyclerView.smoothScrollToPosition(selectedPosition);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Silences the lint warning for the concatenated display strings set below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convertData(@NonNull BaseViewHolder viewHolder, T item, int position, boolean isScrolling) {
        // Skipped when the card has no layout params yet. More than 3 items gives width j,
        // otherwise width R: 3 plans use R and 4 use j. The height is always m, and the cast
        // requires the params to be RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        if (layoutParams != null) {
            if(getDataItemCount()>3) {
                layoutParams.width = AppUtils.getDimenPixelOffset(R.dimen.j);
            }else{
                layoutParams.width = AppUtils.getDimenPixelOffset(R.dimen.R);
            }
            layoutParams.height = AppUtils.getDimenPixelOffset(R.dimen.m);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        // true for every item except the selected one; the selected item is drawn disabled
        boolean  isSelected = position != selectedPosition;
        viewHolder.itemView.setEnabled(isSelected);
        viewHolder.getView(R.id.d1).setEnabled(isSelected);
        viewHolder.getTextView(R.id.d1).setText(item.getTime_limit());
        viewHolder.getView(R.id.a1).setEnabled(isSelected);
        viewHolder.getView(R.id.g1).setEnabled(isSelected);
        String symbol = CurrencyUtils.getLocalCurrencySymbol();
        // a1 always shows the origin price. It gets struck through only in the discounted branch.
        viewHolder.getTextView(R.id.a1).setText(symbol+item.getOrigin_price());
        // getIs_discounted returns a Boolean. Checking for null before unboxing treats null as not
        // discounted instead of throwing.
        if(item.getIs_discounted() != null &&  item.getIs_discounted()){
            viewHolder.getTextView(R.id.a1).setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with strike-through, so anti-aliasing is turned
            // back on next. The else branch clears the flags so a recycled card does not keep the
            // strike.
            viewHolder.getTextView(R.id.a1).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.getTextView(R.id.a1).getPaint().setAntiAlias(true);
            // Example: "$" plus "4.99" gives "$4.99", and both spans cover indices 1 to 5, so the
            // digits show at 18dp bold.
            Spannable spansb = new SpannableString(symbol+item.getPrice());
            spansb.setSpan(new AbsoluteSizeSpan(18,true), symbol.length(), symbol.length()+item.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spansb.setSpan(new StyleSpan(Typeface.BOLD), symbol.length(), symbol.length()+item.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.getTextView(R.id.g1).setText(spansb);
            viewHolder.getTextView(R.id.K0).setText(item.getSaving()+"% off");
        }else{
            viewHolder.getTextView(R.id.a1).getPaint().setFlags(0);
            viewHolder.getTextView(R.id.K0).setText("SAVE "+item.getSaving()+"%");
            // Only a week price other than the exact string "0" fills g1, with "/mo" appended. For
            // example, "$2.50/mo" gets 18dp bold on indices 1 to 5.
            if(!item.getWeek_price().equals("0")){
                Spannable spansb = new SpannableString(symbol+item.getWeek_price()+"/mo");
                spansb.setSpan(new AbsoluteSizeSpan(18,true), symbol.length(), symbol.length()+item.getWeek_price().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spansb.setSpan(new StyleSpan(Typeface.BOLD), symbol.length(), symbol.length()+item.getWeek_price().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.getTextView(R.id.g1).setText(spansb);
            }
        }
        // A saving of exactly 0 hides the badge but keeps its space. Any other value, including a
        // negative one, shows it.
        if(item.getSaving()==0) {
            viewHolder.getTextView(R.id.K0).setVisibility(View.INVISIBLE);
        }else{
            viewHolder.getTextView(R.id.K0).setVisibility(View.VISIBLE);
        }
        viewHolder.getTextView(R.id.d1).setText(item.getTime_limit());
        viewHolder.getTextView(R.id.c1).setText(item.getTime_unit());

        // Both flavors use the same badge background and v1 icon pairs. Only the text colours
        // differ between them.
        if(!AppUtils.isFlavorEe()){
            if(isSelected) {
                viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.X0)));
                viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.U0));
                viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.c));
                viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.c));
                viewHolder.getTextView(R.id.c1).setTextColor(mContext.getResources().getColor(R.color.c));
                viewHolder.getTextView(R.id.g1).setTextColor(mContext.getResources().getColor(R.color.e));
            } else{
                viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.B)));
                viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.B0));
                viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.c1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.g1).setTextColor(mContext.getResources().getColor(R.color.u));
            }
        }else{
            if(isSelected) {
                viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.X0)));
                viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.U0));
                viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.c1).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.g1).setTextColor(mContext.getResources().getColor(R.color.x));
            } else{
                viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.B)));
                viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.B0));
                viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.c1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.g1).setTextColor(mContext.getResources().getColor(R.color.u));
            }
        }
        // The lambda captures the bind-time position, and each rebind replaces it.
        viewHolder.setClickListener(view -> selectItem(position, view));
    }

    /**
     * Returns null for an empty list or an out-of-range index. The unchecked cast holds because
     * mData receives only List<T> through setData.
     */
    public T getSelectedItem() {
        if (getDataItemCount() <= 0) {
            return null;
        }
        if (selectedPosition >= 0 && selectedPosition < mData.size()) {
            return (T) mData.get(selectedPosition);
        } else {
            return null;
        }
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void setData(@Nullable List<T> data) {
        // Example: recommend values ["no","no","yes"] give index 2, and none marked "yes" gives 0.
        // A null or empty list leaves -1, yet the listener is still notified. Each getRecommend()
        // result must not be null.
        selectedPosition = -1;
        if (data != null && data.size() > 0) {
            for(int i = 0; i < data.size(); i++) {
                T item = (T) data.get(i);
                if(item.getRecommend().equals("yes") ){
                    selectedPosition = i;
                    break;
                }
            }
            if(selectedPosition == -1){
                selectedPosition = 0;
            }
        }
        // The selection is set before super.setData, so the rows bound from the new list already
        // see it.
        super.setData(data);
        notifyListener();
        if (data != null && data.size() > 0) {
            mRecyclerView.post(this::scrollToSelectionLater);
        }
    }


    /**
     * The callback has no arguments, so the receiver reads the choice through getSelectedItem.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
