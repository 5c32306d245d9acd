/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists five option strings.
 * Tapping a row passes its text to the caller's callback and closes the dialog, while the close
 * icon only closes it. Use the three-argument constructor so that the context, mode and listener
 * are set before the system calls onCreateDialog. That method builds the window, fills the list
 * and picks the title from the mode. If the context is null, a bare dialog with no rows or
 * handlers is returned.
 */
package com.norrero.moon.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrero.moon.me.adapter.SeduxDelegate;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SeduxGroupFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * The body is empty, so any trace passed in is ignored.
     */
    @Override
    public void _nr_setTrace(com.newrelic.agent.android.tracing.Trace trace) {
    }

    Context context;
    RecyclerView recyclerView;
    TextView titleView;
    ImageView closeButton;
    SeduxDelegate adapter;
    private Dialog dialog;
    /**
     * Receives the text of the tapped row and must be set before a row is tapped, because it is
     * called just before dismissal.
     */
    public SeduxTextureDownloading listener;
    /**
     * Chooses the title: 0 gives the delete_old string, and any other value gives delete_new.
     */
    int mode;

    /**
     * Filled in resource order inside onCreateDialog, not at construction.
     */
    List<String> options = new ArrayList<>();

    /**
     * Leaves context null, so onCreateDialog skips building the list, the title and the close
     * handler.
     */
    public SeduxGroupFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout's own appearance show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_webview, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        window.getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
        // A dimAmount of 0.5 only has an effect together with FLAG_DIM_BEHIND, which is added
        // below.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.alpha = 1;
        wl.dimAmount = 0.5f;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (context != null) {
            options.add(context.getString(com.sedux.freyr.R.string.delete_choose_0));
            options.add(context.getString(com.sedux.freyr.R.string.delete_choose_1));
            options.add(context.getString(com.sedux.freyr.R.string.delete_choose_2));
            options.add(context.getString(com.sedux.freyr.R.string.delete_choose_3));
            options.add(context.getString(com.sedux.freyr.R.string.delete_choose_4));

            recyclerView = dialog.findViewById(com.sedux.freyr.R.id.rv_choose_delete);
            adapter = new SeduxDelegate(context);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                @Override
                public void onItemViewClick (View view, int position) {
                    // Reads the label from the adapter at the tapped position, so position 2
                    // yields the delete_choose_2 text.
                    listener.onOptionChosen((String) adapter.getItems().get(position));
                    dismiss();
                }
            });
            // Clearing first makes the adapter's rows match options.
            adapter.clear();
            adapter.addAll(options);

            titleView = dialog.findViewById(R.id.tv_title);
            titleView.setText(mode == 0 ? context.getResources().getString(com.sedux.freyr.R.string.delete_old) : context.getResources().getString(com.sedux.freyr.R.string.delete_new));

            closeButton = dialog.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
        return dialog;
    }

    /**
     * These values are kept only in fields. A fragment recreated by the system goes through the
     * empty constructor and loses them.
     */
    @SuppressLint("ValidFragment")
    public SeduxGroupFragment(Context context, int mode, SeduxTextureDownloading listener) {
        super();
        this.listener = listener;
        this.context = context;
        this.mode = mode;
    }

    public interface SeduxTextureDownloading {
        void onOptionChosen(String option);
    }

}
