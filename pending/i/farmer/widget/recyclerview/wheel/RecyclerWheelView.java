/*
 * Builds a wheel-style RecyclerView from XML attributes. The constructor reads the styleable
 * values, feeds them into a WheelLayoutManager builder and a DividerItemDecoration builder, and
 * installs both. Because setLayoutManager throws on every call, the manager installed through
 * super.setLayoutManager is the only one this class sets. That lets getLayoutManager cast to
 * WheelLayoutManager and getSelectedPosition delegate to it.
 */
package i.farmer.widget.recyclerview.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import com.sedux.freyr.R;


public class RecyclerWheelView extends RecyclerView {

    public RecyclerWheelView(Context context) {
        this(context, null);
    }
    public RecyclerWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        // These defaults apply when an attribute is absent or reading stops early: three visible
        // items, orientation 1, text size 16 and a dark text colour. The textSize default is
        // passed to getDimensionPixelSize unconverted, so it means 16 pixels, not scaled units.
        int minVisibleLength = 3, orientation = 1,
                dividerLineWidth = 1, dividerShadowColor = 0,
                dividerLineColor = 0, dividerSize = 0, dividerColor = 0,
                textSize = 16, textColor = 0xff1a1a1a, marginHorizontal = 0;
        float scale = 1f;
        boolean infinityCircular = false, singleMode = false;
        String dividerCenterText = null;
        // Values read before a failure are kept, the rest keep their defaults
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclerWheelView);
            orientation = typedArray.getInt(R.styleable.RecyclerWheelView_orientation, orientation);
            scale = typedArray.getFloat(R.styleable.RecyclerWheelView_scale, scale);
            infinityCircular = typedArray.getBoolean(R.styleable.RecyclerWheelView_infinityCircular, false);
            minVisibleLength = typedArray.getInt(R.styleable.RecyclerWheelView_visibleCount, minVisibleLength);
            // singleMode is true only when mode is 2; an absent attribute reads as 1, which gives
            // false.
            singleMode = typedArray.getInt(R.styleable.RecyclerWheelView_mode, 1) == 2;
            dividerShadowColor = typedArray.getColor(R.styleable.RecyclerWheelView_shadowColor, dividerShadowColor);
            dividerLineWidth = typedArray.getDimensionPixelOffset(R.styleable.RecyclerWheelView_lineWidth, dividerLineWidth);
            dividerLineColor = typedArray.getColor(R.styleable.RecyclerWheelView_lineColor, dividerLineColor);
            dividerSize = typedArray.getDimensionPixelOffset(R.styleable.RecyclerWheelView_dividerSize, dividerSize);
            dividerColor = typedArray.getColor(R.styleable.RecyclerWheelView_dividerColor, dividerColor);
            // getString gives null when the attribute is absent, so no centre text is set.
            dividerCenterText = typedArray.getString(R.styleable.RecyclerWheelView_text);
            textSize = typedArray.getDimensionPixelSize(R.styleable.RecyclerWheelView_textSize, textSize);
            textColor = typedArray.getColor(R.styleable.RecyclerWheelView_textColor, textColor);
            marginHorizontal = typedArray.getDimensionPixelOffset(R.styleable.RecyclerWheelView_textMargin, 0);
        } catch (Exception ignore) {
        } finally {
            // Recycled in finally whether or not reading failed; typedArray stays null if
            // obtainStyledAttributes itself threw.
            if (typedArray != null)
                typedArray.recycle();
        }

        // Each builder call takes the value read above or its default.
        WheelLayoutManager manager = new WheelLayoutManager.Builder().scale(scale).infinityCircular(infinityCircular)
                .minVisibleLength(minVisibleLength)
                .singleMode(singleMode).orientation(orientation)
                .build();
        // The overridden setLayoutManager rejects every call
        super.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration.Builder()
                .shadowColor(dividerShadowColor).line(dividerLineWidth, dividerLineColor)
                .divider(dividerSize, dividerColor)
                .centerText(dividerCenterText, textSize, textColor, marginHorizontal)
                .build();
        addItemDecoration(decoration);

    }
    /**
     * Returns whatever the installed WheelLayoutManager reports as selected.
     */
    public int getSelectedPosition() {
        return getLayoutManager().getSelectedPosition();
    }
    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Thrown for any argument, null included, so callers cannot replace or clear the wheel
        // manager.
        throw new IllegalArgumentException("Can not set LayoutManager here.");
    }
    @Override
    public WheelLayoutManager getLayoutManager() {
        // The cast relies on the constructor having installed a WheelLayoutManager.
        return (WheelLayoutManager) super.getLayoutManager();
    }
}
