/*
 * Draws a row or column of indicator dots as plain child Views of a LinearLayout and marks one of
 * them as selected. Construction reads XML attributes into a Config, and applyConfig turns that
 * Config into pixel sizes, four inflated animators, background resources, orientation and gravity.
 * applyConfig must run before setSelected or setCountAndSelected, because both use the animators.
 * setCountAndSelected grows or trims the children to a given count and snaps every dot to its
 * final look with zero-duration animators. setSelected moves the selection between two dots with
 * the animated versions, and selectedPosition is shared by both so that setSelected knows which
 * dot to restore.
 */
package com.galrafen.you.libs.widget.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import com.sedux.freyr.R;


class IndicatorLayout extends LinearLayout{
    //背景
    protected int selectedBackground,unselectedBackground;
    //指示器创建回调
    private IndicatorCreatedListener indicatorCreatedListener;
    //动画
    protected Animator selectedAnimator, unselectedAnimator, instantSelectedAnimator, instantUnselectedAnimator;
    //尺寸与当前选中位置
    protected int indicatorMargin = -1, indicatorWidth = -1, indicatorHeight = -1,selectedPosition=-1;
    //着色
    protected ColorStateList selectedTint, unselectedTint;
    public IndicatorLayout(Context context) {
        super(context);
        init(context, null);
    }
    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }
    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Config config=readConfig(context,attrs);
        applyConfig(config);
        //在编辑模式下添加默认点
        if(isInEditMode()){
            // The layout editor has no data, so it shows a preview of three dots with the middle
            // one selected.
            setCountAndSelected(3,1);
        }

    }

    /**
     * Without attributes, the Config keeps its field defaults. With attributes, orientation and
     * gravity default to -1, and applyConfig then falls back to horizontal and center.
     */
    private Config readConfig(Context context, AttributeSet attrs){
        Config config=new Config();
        if(attrs==null){
            return config;
        }
        TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.IndicatorStyleable);
        config.indicatorWidth=array.getDimensionPixelSize(R.styleable.indicatorWidth,-1);
        config.indicatorHeight=array.getDimensionPixelSize(R.styleable.indicatorHeight,-1);
        config.indicatorMargin=array.getDimensionPixelSize(R.styleable.indicatorMargin,-1);
        config.selectedAnimator=array.getResourceId(R.styleable.selectedAnimator, R.animator.defaultAnimator);
        config.unselectedAnimator=array.getResourceId(R.styleable.unselectedAnimator,0);
        config.selectedBackground=array.getResourceId(R.styleable.selectedBackground,R.drawable.defaultBackground);
        // An unselected background that is not given reuses the selected one, so only the
        // animation and the tint then tell the dots apart.
        config.unselectedBackground=array.getResourceId(R.styleable.unselectedBackground,config.selectedBackground);
        config.orientation=array.getInt(R.styleable.orientation,-1);
        config.gravity=array.getInt(R.styleable.gravity,-1);
        array.recycle();
        return config;
    }

    /***
     * 添加小点
     */
    protected void addIndicator(int orientation){
        // Each dot is an empty View whose look comes only from its background. Margins go on both
        // sides along the layout axis, so with a 5px margin, neighbouring horizontal dots sit 10px
        // apart.
        View view=new View(getContext());//新建空间
        LinearLayout.LayoutParams layoutParams=generateDefaultLayoutParams();
        layoutParams.width=indicatorWidth;
        layoutParams.height=indicatorHeight;
        if(orientation==HORIZONTAL){
            layoutParams.rightMargin=indicatorMargin;
            layoutParams.leftMargin=indicatorMargin;
        }else{
            layoutParams.topMargin=indicatorMargin;
            layoutParams.bottomMargin=indicatorMargin;
        }
        addView(view,layoutParams);
    }

    /**
     * Moves the selection with animation: the old dot gets the unselected background and animator,
     * and the new dot gets the selected ones. Positions with no child, such as -1 or one past the
     * end, are not drawn but are still stored.
     */
    public void setSelected(int position){
        //相同不设置
        if(selectedPosition==position) return;
        //动画是否在进行
        if(unselectedAnimator.isRunning()){
            // Ending before retargeting jumps the interrupted dot to its final state, so it is not
            // left halfway when the shared animator is pointed at another view.
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }
        if(selectedAnimator.isRunning()){
            selectedAnimator.end();
            selectedAnimator.cancel();
        }
        //变更背景颜色,进行动画切换
        if(selectedPosition>=0){
            View vis=getChildAt(selectedPosition);
            if(vis!=null){
                //属性改变动画
                applyBackground(vis,unselectedBackground,unselectedTint);
                unselectedAnimator.setTarget(vis);
                unselectedAnimator.start();
            }
        }
        //View不为空
        View selectedView = getChildAt(position);
        if(selectedView!=null){
            //属性改变动画
            applyBackground(selectedView, selectedBackground, selectedTint);
            selectedAnimator.setTarget(selectedView);
            selectedAnimator.start();
        }
        //修改值
        selectedPosition = position;
    }
    /**
     * When no separate unselected animator is given, the selected one is inflated again and run
     * through ReverseInterpolator, so deselecting plays the selection animation backwards.
     */
    protected Animator createUnselectedAnimator(Config config) {
        Animator unselectedAnimator;
        if (config.unselectedAnimator == 0) {
            unselectedAnimator = AnimatorInflater.loadAnimator(getContext(), config.selectedAnimator);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(getContext(), config.unselectedAnimator);
        }
        return unselectedAnimator;
    }
    //动画类
    protected Animator createSelectedAnimator(Config config) {
        return AnimatorInflater.loadAnimator(getContext(), config.selectedAnimator);
    }
    /**
     * Resizes the dot list to count and shows selected as current, with no visible animation. The
     * listener is called for every dot on each call, not only for newly added ones, so it must
     * tolerate repeats.
     */
    public void setCountAndSelected(int count, int selected) {
        //如果两个动画在运行，则马上停止掉
        if (instantSelectedAnimator.isRunning()) {
            instantSelectedAnimator.end();
            instantSelectedAnimator.cancel();
        }
        if (instantUnselectedAnimator.isRunning()) {
            instantUnselectedAnimator.end();
            instantUnselectedAnimator.cancel();
        }
        int childCount = getChildCount();
        if (count == childCount) {
            //equal, do nothing
        } else if (count < childCount) { // remove views
            // Trims from the end: with 5 children and a count of 3, this removes the two views at
            // indices 3 and 4.
            removeViews(count, childCount - count);
        } else {  // add views
            // New dots use the current orientation, so their margins match the layout axis.
            int newViewsCount = count - childCount;
            int orientation = getOrientation();
            for (int i = 0; i < newViewsCount; i++) {
                addIndicator(orientation);
            }
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (selected == i) {
                applyBackground(view, selectedBackground, selectedTint);
                instantSelectedAnimator.setTarget(view);
                instantSelectedAnimator.start();
                // These animators have zero duration, so start followed by end applies their end
                // values at once. The same animator is reused for each dot, one after another.
                instantSelectedAnimator.end();
            } else {
                applyBackground(view, unselectedBackground, unselectedTint);
                instantUnselectedAnimator.setTarget(view);
                instantUnselectedAnimator.start();
                instantUnselectedAnimator.end();
            }
            if (indicatorCreatedListener != null) {
                indicatorCreatedListener.onIndicatorCreated(view, i);
            }
        }
        // Stored even when selected is outside 0..count-1, in which case no dot is highlighted.
        selectedPosition = selected;
    }
    public void applyConfig(Config config) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The default size is 5dp rounded to pixels: at density 2.75 this is 13.75 + 0.5 = 14.25,
        // which the cast turns into 14.
        int size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics) + 0.5f);

        indicatorWidth = config.indicatorWidth < 0 ? size : config.indicatorWidth;
        indicatorHeight = config.indicatorHeight < 0 ? size : config.indicatorHeight;
        indicatorMargin = config.indicatorMargin < 0 ? size : config.indicatorMargin;
        selectedAnimator = createSelectedAnimator(config);
        // Separate instances are needed because the instant copies get a duration of 0, while the
        // normal ones keep the duration from the animator resource.
        instantSelectedAnimator = createSelectedAnimator(config);
        instantSelectedAnimator.setDuration(0);
        unselectedAnimator = createUnselectedAnimator(config);
        instantUnselectedAnimator = createUnselectedAnimator(config);
        instantUnselectedAnimator.setDuration(0);
        // A zero selected resource falls back to the bundled default drawable. A zero unselected
        // resource falls back to the config's selected resource.
        selectedBackground = config.selectedBackground == 0 ? R.drawable.defaultBackground : config.selectedBackground;
        unselectedBackground = config.unselectedBackground == 0 ? config.selectedBackground : config.unselectedBackground;
        // Any orientation other than VERTICAL, including the -1 from readConfig, becomes
        // HORIZONTAL.
        setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        // Negative gravity means not given and becomes CENTER.
        setGravity(config.gravity < 0 ? Gravity.CENTER : config.gravity);
    }
    private void applyBackground(View view, int mDrawableResId, ColorStateList mColorStateList) {
        // With a tint, the drawable is mutated before tinting, so dots sharing the same resource
        // do not share tint state. Without a tint, the resource is set directly.
        if (mColorStateList != null) {
            Drawable compatDrawable = ContextCompat.getDrawable(getContext(), mDrawableResId);
            Drawable drawable = DrawableCompat.wrap(compatDrawable.mutate());
            DrawableCompat.setTintList(drawable, mColorStateList);
            ViewCompat.setBackground(view, drawable);
        } else {
            view.setBackgroundResource(mDrawableResId);
        }
    }
    /**
     * 自构造添加回调
     */
    public void setIndicatorCreatedListener(IndicatorCreatedListener listener) {
        indicatorCreatedListener = listener;
    }
    /***
     * 反向插值，用于把选中动画倒放作为取消选中动画
     */
    protected static class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Maps 0 to 1 and 1 to 0; for example, an input of 0.25 yields 0.75, so the animation
            // runs from its end values back to its start.
            return Math.abs(1.0f - input);
        }
    }
    /**
     * 指示器创建回调
     */
    public interface IndicatorCreatedListener {
        /**
         * Called from setCountAndSelected with each dot and its index, after the dot's background
         * has been applied.
         */
        void onIndicatorCreated(View view, int index);
    }
}
