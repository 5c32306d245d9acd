/*
 * Builds a tab-bar cell by inflating a layout that holds an icon, a title, a numeric badge and a
 * dot, then configuring it from XML attributes. The constructor reads the attributes, wires the
 * click handler, and ends by calling setBadgeCount(0) and setSelected, so the badge starts hidden
 * and the icon and title colour match the starting selection. Clicks reach the registered
 * OnTabClickListener through onItemClick only while the tab is unselected. The tab never selects
 * itself, so the listener or its owner must call setSelected.
 */
package com.galrafen.you.libs.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClickThrottle2;
import com.sedux.freyr.R;


public class TabItemView extends FrameLayout {

    public interface OnTabClickListener {
        void onTabClick(TabItemView tab);
    }

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView badgeView;
    private final View dotView;

    private int normalIconRes;
    private int selectedIconRes;
    private String tabText;
    private int iconHeight;
    private int titleRes;
    private int normalTextColor;
    private int selectedTextColor;
    private boolean showDot = false;
    private boolean selected = false;
    /**
     * Makes the first setSelected call apply even when the requested value equals the field, so a
     * selection read from XML still updates the icon and title colour.
     */
    private boolean selectionSet = false;

    private int transitionState = 0;

    private OnTabClickListener tabClickListener;

    public TabItemView(Context context) {
        this(context, null);
    }

    // Moves to state 1 unless the view is already in state 1 or 2.
    private void markStateActive() {
        if (transitionState == 1) {
            return;
        }
        if (transitionState == 2) {
            return;
        }
        transitionState = 1;
    }

    /**
     * A tab that is already selected swallows clicks, so tapping the current tab again never
     * reaches the listener.
     */
    private void onItemClick(View view) {
        if (selected) {
            return;
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(this);
        }
    }

    public void setBadgeCount(int count) {
        // A positive count shows either the dot alone (when showDot is set) or the number capped
        // at "99+". For example, 7 shows "7" and 150 shows "99+". Zero or a negative count hides
        // both.
        if (count > 0) {
            if (showDot) {
                badgeView.setText("");
                badgeView.setVisibility(GONE);
                dotView.setVisibility(VISIBLE);
            } else {
                badgeView.setText(count > 0 ? (count > 99 ? "99+" : count + "") : "");
                badgeView.setVisibility(VISIBLE);
                dotView.setVisibility(GONE);
            }
        } else {
            badgeView.setVisibility(GONE);
            dotView.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selectionSet && this.selected == selected) {
            return;
        }
        selectionSet = true;
        this.selected = selected;
        super.setSelected(selected);
        if (selected) {
            // When tab text is configured, selecting hides the icon but keeps its space
            // (INVISIBLE, not GONE) and advances the transition state. Otherwise selecting swaps
            // in the selected icon.
            if (TextUtils.isEmpty(tabText)) {
                iconView.setImageResource(selectedIconRes);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
                markStateActive();
            }
        } else {
            iconView.setImageResource(normalIconRes);
            iconView.setVisibility(View.VISIBLE);
        }
        titleView.setTextColor(selected ? selectedTextColor : normalTextColor);
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textSize = -1;
        LayoutInflater.from(context).inflate(R.layout.tab_view, this);
        iconView = findViewById(R.id.tab_icon);
        titleView = findViewById(R.id.tab_title);
        badgeView = findViewById(R.id.tab_badge);
        dotView = findViewById(R.id.tab_dot);

        if (attrs != null) {
            TypedArray ta = null;
            try {
                // The four-argument overload is used only when a default style attribute is
                // supplied.
                ta = (defStyleAttr == 0) ? context.obtainStyledAttributes(attrs, R.styleable.TabItemView) :
                        context.obtainStyledAttributes(attrs, R.styleable.TabItemView, defStyleAttr, 0);
                normalIconRes = ta.getResourceId(R.styleable.TabItemView_normalIcon, 0);
                selectedIconRes = ta.getResourceId(R.styleable.TabItemView_selectedIcon, 0);
                tabText = ta.getString(R.styleable.TabItemView_tabText);
                iconHeight = ta.getDimensionPixelSize(R.styleable.TabItemView_iconHeight, 0);
                titleRes = ta.getResourceId(R.styleable.TabItemView_title, 0);
                normalTextColor = ta.getColor(R.styleable.TabItemView_normalTextColor, 0);
                selectedTextColor = ta.getColor(R.styleable.TabItemView_selectedTextColor, 0);
                showDot = ta.getBoolean(R.styleable.TabItemView_showDot, showDot);
                selected = ta.getBoolean(R.styleable.TabItemView_selected, selected);
                // -1 marks the size as unset, and only a positive pixel size is applied below.
                textSize = ta.getDimensionPixelSize(R.styleable.TabItemView_textSize, -1);
            } catch (Exception ignore) {
            } finally {
                // Recycling in finally returns the array even when reading throws. In that case
                // the fields read so far keep their values and the rest stay at their defaults.
                if (ta != null) {
                    ta.recycle();
                }
            }
        }
        ClickThrottle2.throttle(this);
        setClickable(true);
        setOnClickListener(this::onItemClick);
        // Zero means the attribute was absent, so the icon keeps the height from the inflated
        // layout's own params.
        if (iconHeight > 0) {
            iconView.getLayoutParams().height = iconHeight;
        }

        // A title resource of zero hides the title. setTitle can set text later but does not make
        // the title visible again.
        titleView.setVisibility(titleRes != 0 ? View.VISIBLE : View.GONE);
        if (titleRes != 0) {
            titleView.setText(titleRes);
        }
        if (textSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        setBadgeCount(0);
        // Runs last because it needs the inflated views and the icon and colour attributes already
        // read.
        setSelected(selected);
    }
}
