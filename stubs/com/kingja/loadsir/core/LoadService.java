/*
 * Stand-in for LoadSir's LoadService (com.kingja.loadsir:loadsir, not served by Maven Central): swaps
 * a registered view for the view of a load state (a Callback) and back. Only what the app calls:
 * showCallback(Class) and showSuccess().
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final View content;
    private final FrameLayout container;
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();

    /** The container takes the content's place (index and layout parameters) in its parent. */
    LoadService(View content) {
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent == null) {
            throw new IllegalArgumentException("LoadSir: the registered view has no parent");
        }
        this.content = content;
        this.container = new FrameLayout(content.getContext());
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        parent.addView(container, index, params);
        container.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the view of the given state (made once per state) instead of the content. */
    public void showCallback(Class<? extends Callback> callback) {
        View view = views.get(callback);
        if (view == null) {
            try {
                view = callback.getDeclaredConstructor().newInstance().getRootView(content.getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("LoadSir: cannot make " + callback.getName(), e);
            }
            views.put(callback, view);
        }
        show(view);
    }

    /** Shows the registered content again. */
    public void showSuccess() {
        show(content);
    }

    private void show(View view) {
        if (container.getChildCount() == 1 && container.getChildAt(0) == view) {
            return;
        }
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
