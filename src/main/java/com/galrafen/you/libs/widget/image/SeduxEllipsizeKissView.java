package com.galrafen.you.libs.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;
import com.sedux.freyr.R;


/**
 * Image view for avatars and photos, clipped to a circle (shape type 1) or to rounded corners
 * (shape type 0 with a radius), with an optional stroke. From XML the shape comes from the
 * ShapeImageView attributes (shapeType, radius, strokeWidth, strokeColor); from code through
 * the Builder.
 */
public class SeduxEllipsizeKissView extends AppCompatImageView {
    private static final int SHAPE_ROUND_RECT = 0;
    private static final int SHAPE_OVAL = 1;

    private int shapeType = SHAPE_ROUND_RECT;
    private float radius = 0f;
    private Paint strokePaint;
    private final Path clipPath = new Path();

    public SeduxEllipsizeKissView(Context context) {
        this(context, null);
    }

    public SeduxEllipsizeKissView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxEllipsizeKissView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView, defStyleAttr, 0);
            try {
                shapeType = array.getInt(R.styleable.ShapeImageView_shapeType, SHAPE_ROUND_RECT);
                radius = array.getDimension(R.styleable.ShapeImageView_radius, 0f);
                float strokeWidth = array.getDimension(R.styleable.ShapeImageView_strokeWidth, 0f);
                int strokeColor = array.getColor(R.styleable.ShapeImageView_strokeColor, Color.TRANSPARENT);
                // A stroke needs both a width and a visible colour.
                if (strokeWidth > 0 && strokeColor != Color.TRANSPARENT) {
                    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setStrokeWidth(strokeWidth);
                    strokePaint.setColor(strokeColor);
                }
            } finally {
                array.recycle();
            }
        }
        applyShape();
    }

    /**
     * Clips content and background to the shape's outline; a plain rectangle is not clipped.
     */
    private void applyShape() {
        if (isClipped()) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    int h = view.getHeight();
                    if (shapeType == SHAPE_OVAL) {
                        outline.setOval(0, 0, w, h);
                    } else {
                        outline.setRoundRect(0, 0, w, h, radius);
                    }
                }
            });
            setClipToOutline(true);
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
        invalidateOutline();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An oval is always a circle: the smaller side wins unless one side is fixed by its spec.
        if (shapeType == SHAPE_OVAL) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            int size;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                    && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                size = w;
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                size = h;
            } else {
                size = Math.min(w, h);
            }
            setMeasuredDimension(size, size);
        }
    }

    private boolean isClipped() {
        return shapeType == SHAPE_OVAL || radius > 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // The outline clip works only on a hardware canvas; a software canvas (a bitmap
        // snapshot) gets the same shape as a path clip.
        if (isClipped() && !canvas.isHardwareAccelerated()) {
            clipPath.reset();
            if (shapeType == SHAPE_OVAL) {
                clipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            } else {
                clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
            }
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokePaint == null) return;
        // The stroke is drawn inside the edge so the outline clip does not cut it in half.
        float inset = strokePaint.getStrokeWidth() / 2f;
        float w = getWidth();
        float h = getHeight();
        if (shapeType == SHAPE_OVAL) {
            canvas.drawOval(inset, inset, w - inset, h - inset, strokePaint);
        } else {
            float r = Math.max(0f, radius - inset);
            canvas.drawRoundRect(inset, inset, w - inset, h - inset, r, r, strokePaint);
        }
    }

    /**
     * Builds a view in code; shape type 0 (rounded corners, radius in px) is the default.
     */
    public static class Builder {
        private final Context context;
        private int shapeType = SHAPE_ROUND_RECT;
        private float radius = 0f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShapeType(int shapeType) {
            this.shapeType = shapeType;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public SeduxEllipsizeKissView build() {
            SeduxEllipsizeKissView view = new SeduxEllipsizeKissView(context);
            view.shapeType = shapeType;
            view.radius = radius;
            view.applyShape();
            return view;
        }
    }
}
