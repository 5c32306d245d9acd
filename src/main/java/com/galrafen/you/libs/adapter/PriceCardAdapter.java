/*
 * Shows a horizontal strip of price cards with one selected card, and keeps that selection in step
 * with both taps and scrolling. The constructor sets up the RecyclerView with a horizontal layout,
 * spacing, snapping and a scroll listener. When scrolling stops, that listener makes the snapped
 * card the selection; while scrolling, it scales and fades each visible card by its offset.
 * selectedPosition is the shared state: scroll-idle, selectItem and setData write it, and
 * convertData and getSelectedItem read it. The scroll-idle path and tap path each tell the
 * listener and rebind all rows so convertData restyles the cards.
 */
package com.galrafen.you.libs.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.util.AppUtils;
import app.util.CurrencyUtils;
import app.util.ImageLoader2;

import com.galrafen.you.libs.bean.SeduxFratureError;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

import java.util.List;
import com.sedux.freyr.R;


public class PriceCardAdapter<T extends SeduxFratureError> extends SeduxOverlayGird<T, BaseViewHolder> {
    /**
     * Callback with no arguments; receivers read the new choice through getSelectedItem.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * May be null; notifySelectionChanged checks before calling.
     */
    private SelectionListener listener;
    /**
     * Adapter index of the highlighted card; starts at 0 so the first card is selected until a tap
     * or snap moves it.
     */
    private int selectedPosition = 0;

    public PriceCardAdapter(RecyclerView recyclerView, SelectionListener listener) {
        super(recyclerView, R.layout.item_price_card);
        this.listener = listener;

        // Kept as a local so the scroll listener below can pass it to findSnapView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this);
        // First card gets the edge spacing on its left and the last gets it on its right, while
        // every card in between gets card_spacing on both sides; a lone card gets edge spacing on
        // both sides and skips the middle branch.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.left = AppUtils.getDimenPixelOffset(R.dimen.card_edge_spacing);
                }
                if (itemPosition == getDataItemCount() - 1) {
                    outRect.right = AppUtils.getDimenPixelOffset(R.dimen.card_edge_spacing);
                }
                if (itemPosition != 0 && itemPosition != getDataItemCount() - 1) {
                    outRect.left = AppUtils.getDimenPixelOffset(R.dimen.card_spacing);
                    outRect.right = AppUtils.getDimenPixelOffset(R.dimen.card_spacing);
                }
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, LinearLayoutManager.VERTICAL);
        // Sử dụng SnapHelper
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper settles the nearest card into the centre after a fling, which is what
        // lets the idle callback below treat the snapped view as the user's choice.
        snapHelper.attachToRecyclerView(recyclerView);

        // Lắng nghe sự kiện khi RecyclerView dừng cuộn
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the idle state is handled, so selection changes once per gesture rather
                // than on every intermediate frame of the settle animation.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Khi RecyclerView dừng cuộn, lấy view đang được snap vào
                    if (recyclerView.getChildCount() > 0) {
                        View snapView = snapHelper.findSnapView(linearLayoutManager);
                        if (snapView != null) {
                            int snapPosition = recyclerView.getChildAdapterPosition(snapView);
                            if (snapPosition != RecyclerView.NO_POSITION) {
                                // Cập nhật selectedPosition theo view đang snap
                                if (selectedPosition != snapPosition) {
                                    Log.e("TAG", "onScrollStateChanged: " + snapPosition);
                                    selectedPosition = snapPosition;
                                    notifySelectionChanged();
                                    // Rebinding every row lets convertData move the selected
                                    // scale, colours and disabled state from the old card to the
                                    // new one.
                                    notifyDataSetChanged();
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so the measurements run after the current scroll step has laid out the
                // children, reading settled left edges and widths.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // lấy ds view đang hiện trên list
                        int childCount = recyclerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = recyclerView.getChildAt(i);
                            child.setForegroundGravity(Gravity.CENTER);
                            // tỉ lệ lệch giữa item view và vị trí trung tâm của RecyclerView
                            float distance;
                            float distance2;
                            int offset2;
                            int childLeft = child.getLeft();
                            // Reference point shifts by one edge spacing per child index: with
                            // paddingStart 0 and edge spacing 16, child 0 uses 16, child 1 uses 0
                            // and child 2 uses -16.
                            int childCenter =  recyclerView.getPaddingStart() - (i - 1) * AppUtils.getDimenPixelOffset(R.dimen.card_edge_spacing);
                            View view = child.findViewById(R.id.card_container);
                            if (i != 0) {
                                // Offset from the reference, as a fraction of the card width,
                                // capped at 1; children after the first also subtract
                                // card_scroll_offset before taking the absolute value.
                                distance = Math.min(1.0f, Math.abs(childLeft - childCenter - AppUtils.getDimenPixelOffset(R.dimen.card_scroll_offset)) * 1.0f / view.getWidth());
                            } else {
                                distance = Math.min(1.0f, Math.abs(childLeft - childCenter) * 1.0f / view.getWidth());
                            }
                            if (i != 0) {
                                // For the fade only distance to the right counts: a negative
                                // offset is clamped to 0, so a card at or left of its reference
                                // keeps full selected-layer alpha. Example: childLeft 300,
                                // reference 0, edge 16, width 284 gives offset2 284 and distance2
                                // 1.
                                offset2 = (childLeft - childCenter - AppUtils.getDimenPixelOffset(R.dimen.card_edge_spacing));
                                if (offset2 < 0) {
                                    offset2 = 0;
                                }
                                distance2 = Math.min(1.0f, Math.abs(offset2) * 1.0f / view.getWidth());
                            } else {
                                distance2 = Math.min(1.0f, Math.abs(childLeft - childCenter) * 1.0f / view.getWidth());
                            }
                            // Tính toán giá trị scale dựa trên độ lệch
                            float scale = 1.0f - (0.1f * distance);  // Scale sẽ giảm từ 1.0 đến 0.9
                            // Values above 0.98 are pinned to 0.9836, the same scale convertData
                            // gives the selected card, so a card near the centre matches the
                            // static selected look. Example: distance 0.1 gives 0.99, pinned to
                            // 0.9836; distance 0.5 gives 0.95.
                            if (scale > 0.98) {
                                scale = 0.9836f;
                            }

                            view.setScaleX(scale);  // Đặt scale theo chiều ngang
                            view.setScaleY(scale);

                            // Snaps the unselected-layer alpha to near-opaque beyond 0.92 and to
                            // fully transparent below 0.08, so cards at rest show a clean on or
                            // off overlay.
                            if (distance > 0.92) {
                                distance = 0.996f;
                            } else if (distance < 0.08) {
                                distance = 0f;
                            }

                            // The unselected overlay grows with distance while the selected
                            // overlay below fades with distance2, so the two layers cross-fade as
                            // a card leaves the centre.
                            child.findViewById(R.id.unselected_layer).setAlpha(distance);
                            float alpha = 1 - distance2;
                            // Alpha is pinned to 0.9836 above 0.98 and to 0 below 0.06; with
                            // distance2 at 1 the selected layer disappears entirely.
                            if (alpha > 0.98) {
                                alpha = 0.9836f;
                            } else if (alpha < 0.06) {
                                alpha = 0f;
                            }
                            child.findViewById(R.id.selected_layer).setAlpha(alpha);
                        }
                    }
                });
            }
        });
    }

    /**
     * Smooth scroll moves the chosen card into view; the snap helper then settles it, which in
     * turn fires the idle callback with the same position, so no second selection change happens.
     */
    private void scrollToSelected() {
        // Logic to scroll to selected item
        mRecyclerView.smoothScrollToPosition(selectedPosition);
    }

    // used for view click

    private void selectItem(int pos, View v) {
        // Invoked from the item click listener with the position captured at bind time.
        selectedPosition = pos;
        // Posted so the scroll starts after the click event finishes and after the rebind below is
        // queued.
        mRecyclerView.post(this::scrollToSelected);
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Used by setData, posted so it runs once the new rows have been laid out.
     */
    private void scrollToSelectedAfterLayout() {
        mRecyclerView.smoothScrollToPosition(selectedPosition);
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    protected void convertData(BaseViewHolder myViewHolder, T t, int position, boolean isScrolling) {
        // True for every card except the selected one; it drives both the styling branch and the
        // enabled flags further down.
        boolean canSelectItem = position != selectedPosition;
        // check text view
        if (canSelectItem) {
            // 0.9 is the smallest scale the scroll animation produces (distance 1 gives 1 - 0.1),
            // so a rebound unselected card matches an off-centre card mid-scroll.
            myViewHolder.findView(R.id.card_container).setScaleX(0.9f);  // Đặt scale theo chiều ngang
            myViewHolder.findView(R.id.card_container).setScaleY(0.9f);

            // Colours are chosen per build flavour; in this unselected branch only the Aa and Bb
            // flavours set anything, and only Aa also swaps the crossed-price background.
            if (AppUtils.isFlavorAa()) {
                myViewHolder.findTextView(R.id.tv_crossed_price).setBackground(myViewHolder.getContext().getDrawable(R.drawable.bg_crossed_price_unselected));
                myViewHolder.findTextView(R.id.tv_crossed_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_unselected_text));
                myViewHolder.findTextView(R.id.tv_origin_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_unselected_text));
                myViewHolder.findTextView(R.id.tv_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_unselected_text));
                myViewHolder.findTextView(R.id.tv_currency).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_unselected_text));
                myViewHolder.findTextView(R.id.tv_week_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_unselected_text));
                myViewHolder.findTextView(R.id.tv_time_limit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_unselected_text));
                myViewHolder.findTextView(R.id.tv_time_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_unselected_text));
            } else if (AppUtils.isFlavorBb()) {
                myViewHolder.findTextView(R.id.tv_crossed_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_unselected_crossed_price));
                myViewHolder.findTextView(R.id.tv_origin_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_unselected_crossed_price));
                myViewHolder.findTextView(R.id.tv_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_unselected_text));
                myViewHolder.findTextView(R.id.tv_currency).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_unselected_text));
                myViewHolder.findTextView(R.id.tv_week_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_unselected_text));
                myViewHolder.findTextView(R.id.tv_time_limit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_unselected_text));
                myViewHolder.findTextView(R.id.tv_time_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_unselected_text));
            }
        } else {
            // 0.9836 matches the cap applied during scrolling, keeping the selected card's size
            // steady whether set here or by the scroll callback.
            myViewHolder.findView(R.id.card_container).setScaleX(0.9836f);  // Đặt scale theo chiều ngang
            myViewHolder.findView(R.id.card_container).setScaleY(0.9836f);

            if (AppUtils.isFlavorAa()) {
                myViewHolder.findTextView(R.id.tv_crossed_price).setBackground(myViewHolder.getContext().getDrawable(R.drawable.bg_crossed_price_selected));
                myViewHolder.findTextView(R.id.tv_crossed_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_selected_crossed_price));
                myViewHolder.findTextView(R.id.tv_origin_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_selected_origin_price));
                myViewHolder.findTextView(R.id.tv_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_selected_text));
                myViewHolder.findTextView(R.id.tv_currency).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_selected_text));
                myViewHolder.findTextView(R.id.tv_week_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_selected_text));
                myViewHolder.findTextView(R.id.tv_time_limit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_selected_text));
                myViewHolder.findTextView(R.id.tv_time_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.aa_selected_text));
            } else if (AppUtils.isFlavorBb()) {
                myViewHolder.findTextView(R.id.tv_crossed_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_selected_crossed_price));
                myViewHolder.findTextView(R.id.tv_origin_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.bb_selected_crossed_price));
                myViewHolder.findTextView(R.id.tv_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
                myViewHolder.findTextView(R.id.tv_currency).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
                myViewHolder.findTextView(R.id.tv_week_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
                myViewHolder.findTextView(R.id.tv_time_limit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
                myViewHolder.findTextView(R.id.tv_time_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
            } else if (AppUtils.isFlavorEe()) {
                myViewHolder.findTextView(R.id.tv_price).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
                myViewHolder.findTextView(R.id.tv_week_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
                myViewHolder.findTextView(R.id.tv_time_limit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
                myViewHolder.findTextView(R.id.tv_time_unit).setTextColor(myViewHolder.getContext().getResources().getColor(R.color.selected_text));
            }
        }

        // The selected card is disabled so its state-based drawables show the selected look.
        myViewHolder.itemView.setEnabled(canSelectItem);
        // Set the enabled state for the main views you want to disable
        myViewHolder.findView(R.id.tv_time_limit).setEnabled(canSelectItem);
        myViewHolder.findView(R.id.tv_origin_price).setEnabled(canSelectItem);
        myViewHolder.findView(R.id.tv_price).setEnabled(canSelectItem);
        myViewHolder.findView(R.id.tv_currency).setEnabled(canSelectItem);

        // Listener is set on every bind, so a recycled holder always carries the position it
        // currently shows.
        myViewHolder.setClickListener(v -> selectItem(position, v));
        // data item

        // icon
        if (TextUtils.isEmpty(t.getIcon())) {
            // INVISIBLE rather than GONE keeps the icon's space so card layouts stay aligned
            // whether or not an icon exists.
            myViewHolder.findImageView(R.id.iv_icon).setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.findImageView(R.id.iv_icon).setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(myViewHolder.findImageView(R.id.iv_icon), t.getIcon());
        }
        // saving
        if (t.getSaving() != 0) {
            // A saving of 0 shows an empty label, any other value is shown with a percent sign,
            // e.g. 20 becomes "20%".
            myViewHolder.findTextView(R.id.tv_saving).setText(t.getSaving() + "%");
        } else {
            myViewHolder.findTextView(R.id.tv_saving).setText("");
        }
        // The same locale currency symbol is prefixed to origin and crossed prices and also shown
        // on its own beside the main price.
        String localCurrency = CurrencyUtils.getLocalCurrencySymbol();
        // origin
        myViewHolder.findTextView(R.id.tv_origin_price).setText(localCurrency + t.getOrigin_price());
        myViewHolder.findTextView(R.id.tv_currency).setText(localCurrency);
        // price
        if (t.getIs_discounted() != null
                && t.getIs_discounted()) {
            // Discounted cards show the full price plus the origin price and hide the per-week
            // unit; other cards show the weekly price with a "/unit" suffix instead.
            myViewHolder.findTextView(R.id.tv_origin_price).setVisibility(View.VISIBLE);
            myViewHolder.findTextView(R.id.tv_origin_price).getPaint().setAntiAlias(true);
            myViewHolder.findTextView(R.id.tv_price).setText(t.getPrice());
            myViewHolder.findTextView(R.id.tv_week_unit).setVisibility(View.GONE);
        } else {
            myViewHolder.findTextView(R.id.tv_week_unit).setVisibility(View.VISIBLE);
            // by week
            if (!t.getWeek_price().equals("0")) {
                myViewHolder.findTextView(R.id.tv_price).setText(t.getWeek_price());
            }
            myViewHolder.findTextView(R.id.tv_week_unit).setText("/" + t.getWeek_price_unit());
        } // time limit
        myViewHolder.findTextView(R.id.tv_time_limit).setText(t.getTime_limit());
        // unit
        myViewHolder.findTextView(R.id.tv_time_unit).setText(t.getTime_unit());
        // crossed price
        myViewHolder.findTextView(R.id.tv_crossed_price).setText(localCurrency + t.getCrossed_price());
        // setPaintFlags replaces the whole flag set with strike-through alone, so anti-aliasing
        // must be switched back on in the next line.
        myViewHolder.findTextView(R.id.tv_crossed_price).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        myViewHolder.findTextView(R.id.tv_crossed_price).getPaint().setAntiAlias(true);
    }

    /**
     * Returns null for an empty list or when selectedPosition falls outside mData, e.g. three
     * items with selectedPosition 3.
     */
    public T getSelectedItem() {
        if (getDataItemCount() <= 0) {
            return null;
        }
        if (selectedPosition >= 0 && selectedPosition < mData.size()) {
            return mData.get(selectedPosition);
        }
        return null;
    }

    @Override
    public void setData(List<T> newItems) {
        // Reset before super.setData so the rebind it triggers styles the first new card as
        // selected, and so the listener call below reads a valid index.
        this.selectedPosition = 0;
        super.setData(newItems);
        // Called after the new data is in place so getSelectedItem inside the listener returns the
        // new first card.
        notifySelectionChanged();
        // Ensure the RecyclerView scrolls to the selected item after data is set

        if (newItems != null && newItems.size() > 0) {
            mRecyclerView.post(this::scrollToSelectedAfterLayout);
        }
    }

}
