package app.match;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sedux.freyr.R;

/**
 * The match tab's tip bubble under the daily-matches bar: either a given text or, from the
 * remaining match count, the premium tip.
 */
public class TipPopup extends PopupWindow {

    public TipPopup(Activity activity, int matchesLeft) {
        this(activity, activity.getString(R.string.premium_pop_tip, String.valueOf(matchesLeft)));
    }

    public TipPopup(Activity activity, String text) {
        super(activity);
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(0xCC212121);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the bubble just under the anchor, if the anchor is on screen. */
    public void showAtAnchor(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) return;
        showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
    }
}
