/*
 * Builds a long, top-centered Toast whose view is inflated from toast_view, with a message and an
 * icon chosen by type. If the message, the context or the inflater is missing, the constructor
 * returns early and leaves toast null. show() then displays nothing, but still calls
 * ClickThrottle.isCheckThrottled().
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.sedux.freyr.R;


public class CustomToast {
    private String message;
    private ImageView iconView;
    private TextView messageView;
    private Toast toast;
    private boolean enabled = true;

    public CustomToast(Context context, String message1, int type) {

        if (message1 == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Switches to the application context, so the toast and its view do not keep the caller's
        // Activity alive.
        context = context.getApplicationContext();
        this.message = message1;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View vw = inflater.inflate(R.layout.toast_view, null);
        messageView = vw.findViewById(R.id.toast_message);
        iconView = vw.findViewById(R.id.toast_icon);

        // Type 1 selects the type_one icon; any other value gets the default icon.
        if (type == 1) {
            iconView.setImageResource(R.drawable.toast_icon_type_one);

        } else {
            iconView.setImageResource(R.drawable.toast_icon_default);
        }
        messageView.setText(message);
        Log.i("SeduxPlugin", "Toast start...");
        // 实例化 Toast
        if (toast == null) {
            toast = new Toast(context);
            Log.i("SeduxPlugin", "Toast create...");
        }
        // 调整显示的位置
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置显示时长
        toast.setDuration(Toast.LENGTH_LONG);
        // 设置要显示的 View
        toast.setView(vw);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
        // Called after every show attempt, including when no toast was built.
        ClickThrottle.isCheckThrottled();
        Log.i("SeduxPlugin", "Toast show...");
    }
}
