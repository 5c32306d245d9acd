/*
 * Image view that can keep a fixed width-to-height ratio and draws its content as an oval, a
 * uniformly rounded rectangle, or a rectangle with separate corner radii. The XML constructor or
 * the Builder gathers the shape, radius and stroke settings, and createRenderer picks and attaches
 * one ShapeRenderer. After that, draw, onDraw and onMeasure delegate to that renderer, which
 * reaches back into the view through the ViewDrawer field.
 */
package com.galrafen.you.libs.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import com.sedux.freyr.R;


public class ShapeImageView extends AppCompatImageView {
    //宽长高比  默认-1, 不做自定义处理
    private int ratioWidth = -1;
    private int ratioHeight = -1;

    /**
     * True derives the height from the measured width, and false derives the width from the
     * height.
     */
    private boolean referWidth = true;

    private ShapeRenderer shapeRenderer;

    // 实现组件的绘制
    private final ViewDrawer loader = new ViewDrawer() {
        @Override
        public void drawContent(Canvas canvas) {
            // Calls the base draw directly, skipping this class's draw override; going through
            // that override would call interceptDraw again and recurse without end.
            ShapeImageView.super.draw(canvas);
        }

        @Override
        public ShapeImageView getView() {
            return ShapeImageView.this;
        }
    };

    /**
     * Type 1 is an oval. Any other type uses cornerRadii when it is non-null and a single radius
     * otherwise, so from XML a type such as 2 becomes a rounded rectangle with radius 0.
     */
    private void createRenderer(int shapeType, float radius, float[] cornerRadii, Paint strokePaint) {
        // 1 为圆形
        if (shapeType == 1) {
            shapeRenderer = new OvalRenderer();

        } else if (cornerRadii == null) {
            //圆角
            shapeRenderer = new RoundRectRenderer();
        } else {
            shapeRenderer = new CornerRadiiRenderer();
        }

        shapeRenderer.attach(loader, radius, cornerRadii, strokePaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // When the renderer has already drawn everything, the base draw is skipped so the content
        // is not painted twice.
        if (!shapeRenderer.interceptDraw(loader, canvas)) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the image content, so the stroke lies on top.
        shapeRenderer.draw(loader, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Overwrites the ratio fields, so an oval view stays 1:1 even if a ratio was configured.
        if (shapeRenderer.isOval()) {
            // 是圆形，宽高要保持1:1
            ratioHeight = 1;
            ratioWidth = 1;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The derived side ignores the measure spec. With ratio 16:9 and a measured width of 320,
        // the height becomes 180.
        if (ratioWidth > 0 && ratioHeight > 0) {
            int neoWidth;
            int neoHeight;

            if (referWidth) {
                neoWidth = getMeasuredWidth();
                neoHeight = (int) ((float) neoWidth * ratioHeight * 1.0f / ratioWidth);
            } else {
                neoHeight = getMeasuredHeight();
                neoWidth = (int) ((float) neoHeight * ratioWidth * 1.0f / ratioHeight);
            }

            setMeasuredDimension(neoWidth, neoHeight);
        }
    }

    /**
     * Takes effect at the next measure pass, since no new layout is requested here.
     */
    public void setRatioReferTo(boolean referWidth) {
        this.referWidth = referWidth;
    }

    private ShapeImageView(Context context,
                           int ratioWidth, int ratioHeight, boolean referWidth,
                           int shapeType,
                           float radius,
                           float[] cornerRadii,
                           Paint strokePaint) {
        super(context);
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.referWidth = referWidth;

        createRenderer(shapeType, radius, cornerRadii, strokePaint);
    }


    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int shapeType = 0;

        float radius = 0;
        float[] cornerRadii = null;
        Paint strokePaint = null;

        if (attrs != null) {
            TypedArray array = null;
            try {
                array = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);

                ratioWidth = array.getInteger(R.styleable.ShapeImageView_ratioWidth, ratioWidth);
                ratioHeight = array.getInteger(R.styleable.ShapeImageView_ratioHeight, ratioHeight);
                // Attribute value 0, which is also the default, means the width is the reference
                // side.
                referWidth = array.getInt(R.styleable.ShapeImageView_ratioReferTo, 0) == 0;

                shapeType = array.getInteger(R.styleable.ShapeImageView_shapeType, 0);
                // Radii are read only for shape type 0, and each corner defaults to the shared
                // radius.
                if (shapeType == 0) {
                    radius = array.getDimension(R.styleable.ShapeImageView_radius, 0);

                    float radiusTopLeft = array.getDimension(R.styleable.ShapeImageView_radiusTopLeft, radius);
                    float radiusTopRight = array.getDimension(R.styleable.ShapeImageView_radiusTopRight, radius);
                    float radiusBottomRight = array.getDimension(R.styleable.ShapeImageView_radiusBottomRight, radius);
                    float radiusBottomLeft = array.getDimension(R.styleable.ShapeImageView_radiusBottomLeft, radius);
                    // Only differing corners need the per-corner renderer. With radius 8 and a
                    // top-left of 0 the array is {0, 8, 8, 8}, while four equal values leave
                    // cornerRadii null and keep one radius.
                    if (radiusTopLeft != radiusTopRight || radiusTopLeft != radiusBottomRight || radiusTopLeft != radiusBottomLeft) {
                        cornerRadii = new float[]{radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft};
                    } else {
                        radius = radiusTopLeft;
                    }
                }

                float strokeWidth = array.getDimension(R.styleable.ShapeImageView_strokeWidth, 0);
                int strokeColor = array.getColor(R.styleable.ShapeImageView_strokeColor, Color.TRANSPARENT);
                // Without a positive width and a visible colour, the paint stays null and the
                // renderers skip the stroke.
                if (strokeWidth > 0 && strokeColor != Color.TRANSPARENT) {
                    strokePaint = new Paint();
                    strokePaint.setAntiAlias(true);
                    strokePaint.setColor(strokeColor);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setStrokeWidth(strokeWidth);
                }
            } catch (Exception e) {
                // 读取失败时使用已读取的值
            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        }

        // Runs even when attrs is null, which gives a rounded rectangle of radius 0 with no
        // stroke.
        createRenderer(shapeType, radius, cornerRadii, strokePaint);
    }

    public static class Builder {
        private final Context context;
        private int ratioWidth = -1;
        private int ratioHeight = -1;

        private boolean referWidth = true;

        private int shapeType = 0;
        private float radius = 0;
        private float[] cornerRadii = null;
        private Paint strokePaint = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Hands the collected values to the private constructor, which builds the renderer the
         * same way.
         */
        public ShapeImageView build() {
            return new ShapeImageView(context, ratioWidth, ratioHeight, referWidth,
                    shapeType,
                    radius,
                    cornerRadii,
                    strokePaint);
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setShapeType(int shapeType) {
            this.shapeType = shapeType;
            return this;
        }
    }
}
