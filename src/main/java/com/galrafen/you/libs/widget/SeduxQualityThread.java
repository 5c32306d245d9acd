/*
 * Draws a horizontal row of five tappable star images and tracks how many are filled. Each star is
 * tagged with its index 0 to 4. A tap either fills every star up to the tapped one or, when the
 * tapped star is already the highest filled one, empties it and lowers the rating by one. Icons
 * and spacing can come from XML attributes, and the listener is told the new zero-based index.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;


import app.util.AppUtils;
import com.sedux.freyr.R;

public class SeduxQualityThread extends LinearLayout {

    /**
     * Zero-based index of the highest filled star; -1 means no star is filled.
     */
    private int rating = -1;
    private SeduxSuffix listener;
    private int filledResId;
    private int emptyResId;
    private int spacing;

    public SeduxQualityThread(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SeduxQualityThread(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SeduxQualityThread(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor routes here; without XML attributes the default star drawables are used
     * and spacing is 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        filledResId = R.drawable.star_filled;
        emptyResId = R.drawable.star_empty;

        spacing = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeduxQualityThread, defStyleAttr, 0);
            filledResId = typedArray.getResourceId(R.styleable.SeduxQualityThread_filledIcon, R.drawable.star_filled);
            emptyResId = typedArray.getResourceId(R.styleable.SeduxQualityThread_emptyIcon, R.drawable.star_empty);
            // When the spacing attribute is missing, the star_spacing dimension is used.
            spacing = (int) typedArray.getDimension(R.styleable.SeduxQualityThread_spacing, AppUtils.getDimensionOffset(context, R.dimen.star_spacing));
        }

        // Creates five stars tagged 0 to 4, so a star's tag is its position in the rating.
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setTag(i);
            imageView.setImageResource(emptyResId);
            imageView.setOnClickListener(v -> onStarClicked(imageView, v));
            // The view is added first so that it gets LinearLayout's default LayoutParams, which
            // the cast below needs.
            addView(imageView);

            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.width = AppUtils.getDimensionOffset(context, R.dimen.star_size);
            layoutParams.height = AppUtils.getDimensionOffset(context, R.dimen.star_size);
            layoutParams.setMarginEnd(spacing);
            imageView.setLayoutParams(layoutParams);
        }
    }

    private void onStarClicked(ImageView starImageView, View starView) {
        int clickedStarIndex = (int) starImageView.getTag();
        // Tapping the current top star steps down one: with rating 2 (three stars), tapping star 2
        // empties it, sets rating to 1, and getRating returns 2.
        if (clickedStarIndex == rating) {
            starImageView.setImageResource(emptyResId);
            if (listener != null) {
                listener.onRatingChanged(clickedStarIndex - 1);
            }
            rating = clickedStarIndex - 1;
        } else {
            int count = getChildCount();
            // Fills every star whose tag is at or below the tapped index and empties the rest,
            // e.g. tapping index 3 fills stars 0 to 3.
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof ImageView) {
                    ImageView star = (ImageView) view;
                    if ((int) getChildAt(i).getTag() <= clickedStarIndex) {
                        star.setImageResource(filledResId);
                    } else {
                        star.setImageResource(emptyResId);
                    }
                    if (listener != null) {
                        listener.onRatingChanged(clickedStarIndex);
                    }

                }
            }
            rating = clickedStarIndex;
        }
    }

    /**
     * Turns the zero-based index into a count of filled stars, 0 to 5.
     */
    public int getRating() {
        return rating + 1;
    }

    @Override
    public int getOrientation() {
        return HORIZONTAL;
    }

    public void setListener(SeduxSuffix listener) {
        this.listener = listener;
    }

    public interface SeduxSuffix {
        void onRatingChanged(int rating);
    }
}
