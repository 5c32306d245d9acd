/*
 * Stand-in for LoadSir's Callback (com.kingja.loadsir:loadsir, not served by Maven Central): one load
 * state's view. Only what the app calls: a subclass gives a layout in onCreateView, or 0 and builds
 * the view in onBuildView.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {

    /** The layout of this state, or 0 to build the view in onBuildView. */
    protected abstract int onCreateView();

    /** The view of this state when onCreateView gives 0. */
    protected View onBuildView(Context context) {
        return null;
    }

    /** The view of this state: the layout of onCreateView, else onBuildView's. */
    public View getRootView(Context context) {
        int layout = onCreateView();
        return layout != 0 ? LayoutInflater.from(context).inflate(layout, null) : onBuildView(context);
    }
}
