package com.galrafen.you.libs.widget.list.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refresh.PullHeader;
import refresh.RefreshController;
import refresh.RefreshContainer;

import refreshstyle.HeaderStyle;

/**
 * Base header whose callbacks are all no-ops. Only this three-argument constructor exists, so
 * subclasses must chain to it.
 */
class SeduxAutoHeader extends FrameLayout implements PullHeader {
    public SeduxAutoHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        // The header draws itself, so the container gets this view and no separate child.
        return this;
    }

    @NonNull
    @Override
    public HeaderStyle getSpinnerStyle() {
        // Reports the AUTO style, which subclasses inherit unless they override it.
        return HeaderStyle.AUTO;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshController kernel, int height, int extendHeight) {

    }

    @Override
    public void onHeaderStart(@NonNull RefreshContainer layout, int height, int extendHeight) {
    }

    @Override
    public void onHeaderReleased(@NonNull RefreshContainer layout, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declared unsupported, and onHorizontalDrag ignores its input.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshContainer refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public int onFinish(@NonNull RefreshContainer layout, boolean success) {
        // Returns 0; a subclass that needs another finish value must override this.
        return 0;
    }
}
