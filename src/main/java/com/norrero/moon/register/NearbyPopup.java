/*
 * Shows a list of strings in a full-width popup window. The constructor stores the context and
 * items, then initList inflates the layout and fills a vertical RecyclerView through a SeduxRong
 * adapter. It then hands the view to setupContent, which sets the size, focus and dismissal on
 * outside touches. Callers reach the adapter through getAdapter after construction.
 */
package com.norrero.moon.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrero.moon.register.adapter.SeduxRong;
import com.sedux.freyr.R;

import java.util.List;

public class NearbyPopup extends PopupWindow {
    private final Context context;
    private final List<String> items;
    private RecyclerView recyclerView;
    private SeduxRong adapter;

    public NearbyPopup(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // Runs from the constructor, so context and items must already be assigned; the items go
        // into the adapter once, here.
        initList();
    }

    private void setupContent(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true); // Allow click outside to dismiss
        setFocusable(true);

        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because the window is outside-touchable; the popup is
                // dismissed, but the event is not consumed, since both branches return false.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return false;
                }
                return false;
            }
        });
    }


    private void initList() {
        // Inflated with a null parent, so the root's own layout params are not applied;
        // setupContent sets the width and height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.sedux_nearby, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SeduxRong(context);
        adapter.addAll(items);
        recyclerView.setAdapter(adapter);
        setupContent(view);

    }

    public SeduxRong getAdapter() {
        return adapter;
    }


}
