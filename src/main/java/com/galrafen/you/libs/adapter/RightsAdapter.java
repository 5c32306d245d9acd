/*
 * Shows a horizontal, snapping list of priced offers and keeps exactly one of them selected. The
 * constructor attaches the adapter to its RecyclerView and adds the layout manager, card spacing,
 * overscroll and snapping. setData picks the starting selection, which is the first item whose
 * recommend value is "yes" or else index 0, then tells the listener and posts a scroll to it. A
 * tap on a card runs selectItem, which updates the shared selectedPosition, posts a scroll,
 * notifies the listener and rebinds every row so each card redraws in the right style. Card text
 * and styling depend on the kind passed at construction and on the AppUtils flavor checks.
 */
package com.galrafen.you.libs.adapter;

import android.annotation.SuppressLint;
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

public class RightsAdapter<T extends  SeduxFratureError> extends SeduxOverlayGird<T, BaseViewHolder> {
    // 1 = photos, 2 = videos, 4 = who likes me, anything else = flash chat
    private int kind;
    /**
     * Index into the current list, or -1 for no selection. setData resets it and sets a real index
     * whenever the list is non-empty, so it stays -1 only for a null or empty list, and
     * getSelectedItem checks it for that case.
     */
    private int selectedPosition = -1;
    /**
     * May be null; every call goes through notifyListener, which checks for null.
     */
    private SelectionListener listener;

    /**
     * The adapter installs itself on the RecyclerView it is given, so each RecyclerView needs its
     * own instance. kind is stored once here and never reassigned, so every card of one adapter
     * takes the same branches in convertData.
     */
    public RightsAdapter(RecyclerView recyclerView,int kind,SelectionListener listener) {
        super(recyclerView, R.layout.G);
        this.listener = listener;
        this.kind = kind;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A view that is being removed gets RecyclerView.NO_POSITION (-1); that fails the
                // == 0 test and only gets the right gap.
                int position = parent.getChildAdapterPosition(view);
                // Only the first card gets a left inset, and kind 3 uses a different size for it.
                // Every card gets the same right gap, so neighbouring cards are spaced by a single
                // gap.
                outRect.left = position == 0 ? AppUtils.getDimenPixelOffset(kind == 3 ? R.dimen.t: R.dimen.n) : 0;
                outRect.right = AppUtils.getDimenPixelOffset(R.dimen.O);
            }
        });
        // Adds edge bounce from the overscroll library, and LinearSnapHelper then settles each
        // fling with one card centred.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * Run through post() from selectItem, so the smooth scroll starts on a later message, after
     * the click handler and the data-change notice have been handled.
     */
    private void scrollToSelection() {
        mRecyclerView.smoothScrollToPosition(selectedPosition);
    }

    /**
     * The index is stored first, so the posted scroll and a listener that calls getSelectedItem
     * both see the tapped card. notifyDataSetChanged rebinds all rows because two cards change
     * style: selecting 2 while 0 is selected re-enables card 0 and disables card 2.
     */
    private void selectItem(int position, View view) {
        selectedPosition = position;
        mRecyclerView.post(this::scrollToSelection);
        notifyListener();
        notifyDataSetChanged();
    }

    /**
     * Posted from setData, so the scroll runs after the new list has been handed to the
     * RecyclerView.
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
     * Silences lint about loading drawables straight from Context and Resources, which the
     * branches below do.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void convertData(@NonNull BaseViewHolder viewHolder, T item, int position, boolean isScrolling) {
        // true for every item except the selected one; the selected item is drawn disabled
        boolean  isSelected = position != selectedPosition;
        // The root and three child views share one enabled flag, so they switch state together for
        // the selected card.
        viewHolder.itemView.setEnabled(isSelected);
        viewHolder.getView(R.id.d1).setEnabled(isSelected);
        viewHolder.getView(R.id.a1).setEnabled(isSelected);
        viewHolder.getView(R.id.g1).setEnabled(isSelected);

        // INVISIBLE rather than GONE keeps the badge's space in the card when there is no positive
        // saving.
        if(item.getSaving()>0){
            viewHolder.getTextView(R.id.K0).setText("SAVE "+item.getSaving()+"%");
            viewHolder.getTextView(R.id.K0).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getTextView(R.id.K0).setVisibility(View.INVISIBLE);
        }
        String symbol =  CurrencyUtils.getCurrentCurrencySymbol(mContext);
        // Example: symbol "$", price "9.99", unit "pc" gives "$9.99/pc". sizeLen is 1 + 4 = 5, so
        // both spans cover indices 1 to 5, the price digits only, at 18dp bold. The symbol and the
        // unit keep the default style.
        String source = symbol+item.getSingle_price()+"/"+item.getSingle_unit();
        int sizeLen =symbol.length()+item.getSingle_price().length();
        Spannable spansb = new SpannableString(source);
        spansb.setSpan(new AbsoluteSizeSpan(18,true), symbol.length(), sizeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spansb.setSpan(new StyleSpan(Typeface.BOLD), symbol.length(), sizeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.getTextView(R.id.a1).setText(spansb);

        viewHolder.getTextView(R.id.d1).setText(item.getRights_cnt());
        // This is a string comparison, so only exactly "1" counts as singular. Any other value,
        // such as "01", shows e1 and uses plural titles below.
        if(item.getRights_cnt().equals("1")) {

           viewHolder.getTextView(R.id.e1).setVisibility(View.GONE);
        }else{
            viewHolder.getTextView(R.id.e1).setVisibility(View.VISIBLE);
        }
        viewHolder.getTextView(R.id.g1).setText(symbol+item.getOrigin_price());
        // The lambda captures the position at bind time, and each rebind replaces it, so a tap
        // always selects the position the card was last bound to.
        viewHolder.setClickListener(view -> selectItem(position, view));

        // Cc flavor: the title and t1 background follow kind, and the badge and text colours
        // follow the selection state.
        if(AppUtils.isFlavorCc()) {
            if(kind  ==  1){
                if(item.getRights_cnt().equals("1")) {
                    viewHolder.getTextView(R.id.c1).setText("Private photo");
                }else{
                    viewHolder.getTextView(R.id.c1).setText("Private photos");
                }
                viewHolder.findView(R.id.t1).setBackground(mContext.getResources().getDrawable(R.drawable.s1));
                if(isSelected){
                    viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.X0)));
                    viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.v));
                    viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.c));
                    viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.c));
                    viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.c));
                }else{
                    viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.B)));
                    viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.u));
                    viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.a));
                    viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.a));
                    viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.o));
                }
            }else if(kind  ==  4){
                viewHolder.getTextView(R.id.c1).setText("WLM");
                viewHolder.findView(R.id.t1).setBackground(mContext.getResources().getDrawable(R.drawable.h1));
                if(isSelected){
                    viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.Y0)));
                    viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.e));
                    viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.c));
                    viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.c));
                    viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.e));
                }else{
                    viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.O1)));
                    viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.u));
                    viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.a));
                    viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.a));
                    viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.g));
                }
            }else{
                if(kind  ==  2){
                    if(item.getRights_cnt().equals("1")) {
                        viewHolder.getTextView(R.id.c1).setText("Private Video");
                    }else{
                        viewHolder.getTextView(R.id.c1).setText("Private Videos");
                    }
                }else{
                    viewHolder.getTextView(R.id.c1).setText("Flash Chat");
                    // The cast requires t1's layout params to be RecyclerView.LayoutParams,
                    // meaning t1 is the card root; otherwise this throws ClassCastException.
                    // Because kind never changes, recycled cards never need this width undone.
                    ViewGroup.MarginLayoutParams layoutParams=  (RecyclerView.LayoutParams) viewHolder.findView(R.id.t1).getLayoutParams();
                    layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.A);
                    viewHolder.findView(R.id.t1).setLayoutParams(layoutParams);
                }
                viewHolder.findView(R.id.t1).setBackground(mContext.getResources().getDrawable(R.drawable.z1));
                if(isSelected){
                    viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.c)));
                    viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.v));
                    viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.c));
                    viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.c));
                    viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.c));
                }else{
                    viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.z)));
                    viewHolder.getTextView(R.id.K0).setTextColor(mContext.getResources().getColor(R.color.u));
                    viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.a));
                    viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.a));
                    viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.i));
                }
            }
        }else{
            if(isSelected) {
                viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.X0)));
                if(kind == 3){
                    viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.k0));
                }else{
                    viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.U0));
                }

                viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.c1).setTextColor(mContext.getResources().getColor(R.color.x));
                viewHolder.getTextView(R.id.g1).setTextColor(mContext.getResources().getColor(R.color.x));
            } else{
                viewHolder.getTextView(R.id.K0).setBackground((mContext.getDrawable(R.drawable.B)));
                if(kind == 3){
                    viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.k));
                }else{
                    viewHolder. getImageView(R.id.v1).setImageDrawable(mContext.getDrawable(R.drawable.B0));
                }
                viewHolder.getTextView(R.id.d1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.e1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.a1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.c1).setTextColor(mContext.getResources().getColor(R.color.u));
                viewHolder.getTextView(R.id.g1).setTextColor(mContext.getResources().getColor(R.color.u));
            }

            if(kind == 1){
                if(item.getRights_cnt().equals("1")) {
                    viewHolder.getTextView(R.id.c1).setText("Secret photo");
                }else{
                    viewHolder.getTextView(R.id.c1).setText("Secret photos");
                }
            }else if(kind == 4){
                viewHolder.getTextView(R.id.c1).setText("Who likes me");
            }else if(kind == 2){
                if(item.getRights_cnt().equals("1")) {
                    viewHolder.getTextView(R.id.c1).setText("Secret video");
                }else{
                    viewHolder.getTextView(R.id.c1).setText("Secret videos");
                }
            }else{
                // Only the Ee flavor uses a plural flash chat title for counts other than "1".
                if( AppUtils.isFlavorEe()){
                    if(item.getRights_cnt().equals("1")) {
                        viewHolder.getTextView(R.id.c1).setText("Flash chat");
                    }else{
                        viewHolder.getTextView(R.id.c1).setText("Flash chats");
                    }
                }else{
                    viewHolder.getTextView(R.id.c1).setText("Flash chat");
                }

                // Same layout-params cast as in the Cc branch, but here t1 gets a fixed width and
                // height.
                ViewGroup.MarginLayoutParams layoutParams=  (RecyclerView.LayoutParams) viewHolder.findView(R.id.t1).getLayoutParams();
                layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.h);
                layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.K);
                viewHolder.findView(R.id.t1).setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns null for an empty list or an out-of-range index. The cast is unchecked but holds,
     * because mData receives only List<T> through setData.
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

    @Override
    public void setData(@Nullable List<T> data) {
        // Example: recommend values ["no","yes","yes"] give index 1, because the loop stops at the
        // first match. All "no" gives 0, and a null or empty list leaves -1. Each getRecommend()
        // result is dereferenced, so it must not be null.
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
        // The listener is told even for an empty list, where getSelectedItem returns null.
        notifyListener();
        if (data != null && data.size() > 0) {
            mRecyclerView.post(this::scrollToSelectionLater);
        }
    }

    /**
     * The callback has no arguments, so the receiver reads the new choice through getSelectedItem.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
