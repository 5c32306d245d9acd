/*
 * A pull-to-refresh header that shows one centered ProgressView and drives it from refresh state
 * changes. The constructors chain down to the three-argument one, which builds and adds the
 * progress view; onStateChanged then calls pauseAnimation, startAnimation or stopAnimation on it
 * according to the new state.
 */
package com.galrafen.you.libs.widget.list.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.galrafen.you.libs.custom.dialog.ProgressView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sedux.freyr.R;


public class SeduxSmoothHeader extends SeduxAutoHeader {

    private final ProgressView progressView;

    public SeduxSmoothHeader(Context context) {
        this(context, null);
    }

    public SeduxSmoothHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxSmoothHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Clipping is turned off so the progress view may draw outside this header's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        progressView = new ProgressView(context);
        // vMarigon is the square side of the progress view and hMarigon its top and bottom margin,
        // both read from dimension resources.
        int vMarigon = getResources().getDimensionPixelOffset(R.dimen.progressSize);
        LayoutParams params = new LayoutParams(vMarigon, vMarigon);
        int hMarigon = context.getResources().getDimensionPixelOffset(R.dimen.progressMargin);
        params.topMargin = params.bottomMargin = hMarigon;
        params.gravity = Gravity.CENTER;
        progressView.setLayoutParams(params);
        addView(progressView);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here leave the animation as it is.
        switch (newState) {
            case None:
                progressView.pauseAnimation();
                break;
            case Refreshing:
            case PullDownToRefresh:
                progressView.startAnimation();
                break;
            case PullDownCanceled:
            case RefreshFinish:
                progressView.stopAnimation();
                break;
        }
    }
}
