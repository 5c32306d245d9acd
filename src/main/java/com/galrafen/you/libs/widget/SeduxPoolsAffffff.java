/*
 * Spacer view whose onMeasure takes its height from the status bar helper and passes only the
 * width spec through measureDimension, with a default of 0.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import util.StatusBarUtils;
/**
 * Empty view whose height always comes from StatusBarUtils.getStatusBarHeight, whatever the
 * parent's height spec. Only the width follows the spec.
 */
public class SeduxPoolsAffffff extends View {
    public SeduxPoolsAffffff(Context context) {
        this(context, null);
    }

    public SeduxPoolsAffffff(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = StatusBarUtils.getStatusBarHeight(getContext());
        // With default 0 the width is nonzero only under EXACTLY. For example, match_parent in a
        // 1080 px exact parent gives 1080, while wrap_content (AT_MOST) gives min(size, 0) = 0 and
        // UNSPECIFIED gives 0.
        int width = measureDimension(widthMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(specSize, defaultSize);
        } else if (specMode == View.MeasureSpec.UNSPECIFIED) {
            result = defaultSize;
        }
        return result;
    }

}
