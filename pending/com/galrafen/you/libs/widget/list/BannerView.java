/*
 * Shows a horizontally scrolling list of image-and-text items inside a card, with an optional row
 * of dot indicators along the bottom and optional automatic advancing. setDataAndPosition stores
 * the items, builds one dot per item and scrolls to the start position. When scrolling settles,
 * SnapScrollListener records the settled adapter position in currentPosition, takes it modulo the
 * item count to pick the dot, and restarts the auto-play timer. With auto-play on and more than
 * one item, the adapter reports Integer.MAX_VALUE rows and maps each row to an item by modulo, so
 * scrollToNext can keep moving forward. Touch, window attach and window detach pause and resume
 * the timer.
 */
package com.galrafen.you.libs.widget.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u_2;

import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;
import com.galrafen.you.libs.widget.list.nested.NestedTouchLayout;

import java.util.List;

import app.util.ImageLoader2;
import com.sedux.freyr.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BannerView extends CardView{
    // Read once in the constructor. When false, the list is wrapped in TouchInterceptLayout and
    // gets no touches at all.
    private boolean touchEnabled = true;

    //是否自动播放
    private boolean autoPlay=false;
    //数据
    private List<? extends BannerItem> data = null;
    //当前索引
    private int currentPosition = -1, indicatorSpacing = 16;
    private final RecyclerView recyclerView;
    private final long autoPlayDelay = 800L;
    // Both must be non-zero for the indicator row to be built at all.
    private int selectedIndicatorResource = 0, unselectedIndicatorResource = 0;
    private LinearLayout indicatorContainer;
    private final u_2 snapHelper;
    // Created once and reused, so removeCallbacks in stopAutoPlay matches the instance that was
    // posted.
    private Runnable autoPlayRunnable = null;
    private Callback callback;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;//default CENTER_CROP
    public BannerView(Context context) {
        this(context,null);
    }
    // Attributes are read first because touchEnabled, nestedTouch and the indicator resources
    // decide which wrappers and views are added.
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean nestedTouch = false;
        int indicatorBackground=0;
        int indicatorHeight = 0;
        //判断是否存在资源文件
        if (attrs != null) {
            // If reading fails, fields already assigned keep their values, and the indicator
            // height falls back to wrap content below.
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerViewStyleable);
                autoPlay = typedArray.getBoolean(R.styleable.autoPlay, false);
                nestedTouch = typedArray.getBoolean(R.styleable.nestedTouch, false);
                indicatorBackground= typedArray.getResourceId(R.styleable.indicatorBackground, 0);
                indicatorHeight= typedArray.getDimensionPixelOffset(R.styleable.indicatorLayoutHeight, 0);
                indicatorSpacing = typedArray.getDimensionPixelOffset(R.styleable.indicatorSpacing, indicatorSpacing);
                selectedIndicatorResource = typedArray.getResourceId(R.styleable.selectedIndicatorResource, selectedIndicatorResource);
                unselectedIndicatorResource = typedArray.getResourceId(R.styleable.unselectedIndicatorResource, unselectedIndicatorResource);
                touchEnabled = typedArray.getBoolean(R.styleable.touchEnabled, true);
            } catch (Exception ignored) {
                //读取失败时不使用自定义指示器高度
                indicatorHeight = 0;
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        // The list starts INVISIBLE. The post in setDataAndPosition makes it visible 600 ms after
        // data is set.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.addOnScrollListener(new SnapScrollListener());
        // Keeps up to three off-screen item views bound, so nearby pages come back without
        // rebinding.
        recyclerView.setItemViewCacheSize(3);
        snapHelper = new u_2();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setVisibility(View.INVISIBLE);
        if (touchEnabled) {
            // The listener returns false, so the list still scrolls normally while auto-play is
            // paused.
            recyclerView.setOnTouchListener(new AutoPlayTouchListener());
            // With nestedTouch, the list is placed inside NestedTouchLayout before it is added to
            // the card.
            if (nestedTouch) {
                NestedTouchLayout nestedTouchLayout = new NestedTouchLayout(context);
                nestedTouchLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                nestedTouchLayout.addView(recyclerView);
                addView(nestedTouchLayout);
            } else {
                addView(recyclerView);
            }
        } else {
            TouchInterceptLayout overView = new TouchInterceptLayout(context);
            overView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overView.addView(recyclerView);
            addView(overView);
        }

        // The indicator row exists only when both dot resources are set. Otherwise
        // indicatorContainer stays null and every indicator step below returns early or skips it.
        if (selectedIndicatorResource != 0 && unselectedIndicatorResource != 0) {
            indicatorContainer = new LinearLayout(context);
            indicatorContainer.setBackgroundResource(indicatorBackground);
            indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
            indicatorContainer.setGravity(Gravity.CENTER);
            //indicatorHeight
            if (indicatorHeight == 0) {
                indicatorHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The row spans the full width at the bottom of the card. A height of 0 means not
            // given, and it becomes WRAP_CONTENT above.
            FrameLayout.LayoutParams indicatorLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
            indicatorLayoutParams.gravity = Gravity.BOTTOM;
            indicatorContainer.setLayoutParams(indicatorLayoutParams);
            indicatorContainer.setVisibility(GONE);
            addView(indicatorContainer);
        }
        //设置数据前先隐藏指示器
        if (indicatorContainer != null) {
            // Hidden until data arrives; the delayed post in setDataAndPosition shows it only if
            // dots were added.
            indicatorContainer.setVisibility(INVISIBLE);
        }

    }

    private void scrollToNext() {
        // Relies on the adapter having a row at currentPosition + 1. With auto-play that count is
        // Integer.MAX_VALUE, and the snap listener then picks up the new position.
        recyclerView.smoothScrollToPosition(currentPosition + 1);
    }
    // realPosition is an index into data, not an adapter position. The dot at that index gets the
    // selected resource, and all the others get the unselected one.
    private void updateIndicators(int realPosition) {
        //indicatorSelected
        if (indicatorContainer == null) return;
        for (int index = 0; index < indicatorContainer.getChildCount(); index++) {
            if (index == realPosition) {//set selected indicator
                if (selectedIndicatorResource == 0) {
                    indicatorContainer.getChildAt(index).setBackgroundColor(Color.BLACK);
                } else {
                    indicatorContainer.getChildAt(index).setBackgroundResource(selectedIndicatorResource);
                }
            } else {
                if (unselectedIndicatorResource == 0) {
                    indicatorContainer.getChildAt(index).setBackgroundColor(Color.WHITE);
                } else {
                    indicatorContainer.getChildAt(index).setBackgroundResource(unselectedIndicatorResource);
                }
            }
        }
    }
    // Each dot is indicatorSpacing pixels square with the same margin on each side, so with the
    // default of 16, each dot takes 48px of width.
    private View createIndicatorView() {
        View indicator = new View(getContext());
        indicator.setBackgroundResource(unselectedIndicatorResource);
        LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(indicatorSpacing, indicatorSpacing);
        indicatorLayoutParams.leftMargin = indicatorSpacing;
        indicatorLayoutParams.rightMargin = indicatorSpacing;
        indicator.setLayoutParams(indicatorLayoutParams);
        return indicator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the timer when the view returns to a window, since getHandler is null while
        // detached and nothing could be posted.
        startAutoPlay();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending callback stops a detached list from being scrolled.
        stopAutoPlay();
    }
    //开始自动轮播
    public void startAutoPlay() {
        // Without data there is nothing to scroll, so nothing is posted.
        if (data == null) return;
        // A single item never advances; in that case any pending callback is removed and the
        // runnable is dropped.
        if (autoPlay && data != null && data.size() != 1) {
            if (autoPlayRunnable == null) {
                autoPlayRunnable = BannerView.this::scrollToNext;
            }
            // Removing first keeps at most one callback pending, so repeated calls from touch or
            // scroll events restart the 4-second wait instead of stacking up.
            stopAutoPlay();
            if (getHandler() != null)
                getHandler().postDelayed(autoPlayRunnable, 4000L);
        } else {
            stopAutoPlay();
            autoPlayRunnable = null;
        }
    }
    public void setDataAndPosition(List<? extends BannerItem> data, int selectedPosition) {
        stopAutoPlay();
        // Stored before the adapter is refreshed, because both the smooth scroll and the indicator
        // update below read it.
        currentPosition = selectedPosition;//设置吸附的位置
        //clear indicators
        if (indicatorContainer != null) {
            indicatorContainer.removeAllViews();
            // Null or empty data hides the row, refreshes the list and returns without scrolling
            // or starting auto-play. currentPosition becomes -1 only if an adapter already exists.
            if (data == null || data.size() <= 0) {
                indicatorContainer.setVisibility(GONE);
                this.data = data;
                if (recyclerView.getAdapter() != null) {
                    currentPosition = -1;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            // One dot is added per item, but only when there are at least two items; a single item
            // shows no row.
            if (data.size() > 1) {
                indicatorContainer.setVisibility(VISIBLE);
                for (int index = 0; index < data.size(); index++) {
                    indicatorContainer.addView(createIndicatorView());
                }
            } else {
                indicatorContainer.setVisibility(GONE);
            }
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new BannerAdapter());
        }
        // The adapter reads data from the enclosing view, so assigning it and notifying is enough
        // to refresh the same adapter on later calls.
        this.data = data;
        recyclerView.getAdapter().notifyDataSetChanged();
        // Scrolls to the requested adapter position; the dot shown for it is that position modulo
        // the item count.
        recyclerView.smoothScrollToPosition(currentPosition);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.setVisibility(VISIBLE);
                }
                if (indicatorContainer != null) {
                    indicatorContainer.setVisibility(indicatorContainer.getChildCount() > 0 ? VISIBLE : GONE);
                }
            }
        }, 600L);
        if (this.data != null && this.data.size() > 0) {
            // For example, with 3 items and position 7, dot 1 is selected.
            updateIndicators(currentPosition % this.data.size());
            startAutoPlay();
        }
    }
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    // Starts at adapter position 0, the first item.
    public void setData(List<? extends BannerItem> mList) {
        setDataAndPosition(mList, 0);
    }
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
    //停止自动轮播
    public void stopAutoPlay() {
        if (data == null)
            // 数据为空说明没有轮播，不需要停止
            return;
        // Both checks are needed: the runnable is null until auto-play first starts, and
        // getHandler is null when the view has no window.
        if (autoPlayRunnable != null && getHandler() != null) {
            getHandler().removeCallbacks(autoPlayRunnable);
        }
    }
    // Supplies one page: getImageUrl is passed to ImageLoader2, and the other two fill the title
    // and content text views.
    public interface BannerItem {
        String getImageUrl();
        String getContent();
        String getTitle();
    }
    // Receives the item of a clicked page. Set it before data is bound, since the click listener
    // is attached only when a callback exists at bind time.
    public interface Callback<T extends BannerItem> {
        void onItemClick(T item);
    }


    public static class SimpleBannerItem implements BannerItem {
        private final String imageUrl, title, content;
        public SimpleBannerItem(String imageUrl, String title, String content) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.content = content;
        }

        @Override
        public String getImageUrl() {
            // String concatenation turns a null url into the text "null" instead of returning
            // null.
            return "" + imageUrl;
        }
        @Override
        public String getContent() {
            return content;
        }
        @Override
        public String getTitle() {
            return title;
        }
    }

    //固定平滑滚动时长的LinearLayoutManager
    private class FixedSpeedLayoutManager extends LinearLayoutManager {
        protected FixedSpeedLayoutManager() {
            super(null);
        }
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int w(int dx) {
                    return 531;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
    //按下时暂停轮播，抬起或取消时恢复
    private class AutoPlayTouchListener implements OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pauses on press and resumes on release or cancel, so the list does not advance under
            // the user's finger.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                startAutoPlay();
            }
            // Not consuming the event lets the RecyclerView scroll as usual.
            return false;
        }
    }
    //轮播Adapter
    private class BannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private LayoutInflater inflater;
        public BannerAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        private void onItemClick(BannerItem data,View view) {
            callback.onItemClick(data);
        }

        @Override
        public int getItemCount() {
            // Without auto-play, the count is the real number of items. With auto-play and more
            // than one item, the count is Integer.MAX_VALUE so forward scrolling can continue,
            // with each row mapped back to an item by modulo.
            if (data == null || data.isEmpty()) return 0;
            if (!autoPlay) {
                return data != null ? data.size() : 0;
            } else {
                if (data != null && data.size() == 1) {
                    return 1;
                }
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ImageView imageView = holder.findImageView(R.id.itemImage);
            TextView hiTitle = holder.findTextView(R.id.itemTitle);
            TextView mRight = holder.findTextView(R.id.itemContent);
            // For example, with 4 items, adapter position 10 shows item 2.
            int realPosition = position % data.size();
            BannerItem data = BannerView.this.data.get(realPosition);
            hiTitle.setText(data.getTitle());
            mRight.setText(data.getContent());
            // If the primary load throws, the cached loader is tried with false, and a second
            // failure is ignored.
            try {
                ImageLoader2.loadImage(imageView, data.getImageUrl());
            }catch (Exception e){
                try {
                    ImageLoader2.loadImageCached(imageView, data.getImageUrl(),false);
                }catch (Exception ignored){

                }
            }

            if (callback != null) {
                holder.setClickListenerWithAnimation(false,v -> onItemClick(data,v));
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the inflater does not apply the layout params from the
            // item layout's root.
            View inflate = inflater.inflate(R.layout.itemLayout,null);
            return new BaseViewHolder(inflate);
        }

    }
    // Keeps currentPosition in step with the page actually shown once scrolling stops, whether the
    // scroll came from a fling, a drag or scrollToNext.
    private class SnapScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the settled state matters; positions seen mid-scroll are ignored.
            if (newState != RecyclerView.SCROLL_STATE_IDLE)
                return;
            if (snapHelper != null) {
                int newPos = -1;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The adapter position of the view returned by the helper becomes the candidate
                // current position.
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView != null) {
                    newPos = layoutManager.getPosition(snapView);
                }
                // Only a changed position updates the dots and restarts the 4-second timer, so
                // settling on the same page leaves a pending auto-play alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && currentPosition != newPos) {
                    currentPosition = newPos;
                    updateIndicators(currentPosition % data.size());//updateIndicator
                    startAutoPlay();
                }
            }
        }
    }



}
