/*
 * Fragment base in which createView() builds the root view directly, rather than inflating a
 * layout id. initViews() then runs on that root, and the root is exposed through
 * getContentView2(). isFragmentResumed follows pause and resume, and onFirstResume() runs once per
 * instance, after its first onResume.
 */
package com.galrafen.you.libs.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrafen.you.libs.base.controller.SeduxSourceOutsideController;

public abstract class SeduxMatchsuccessShare extends SeduxSourceOutsideController {

    protected boolean isFragmentResumed = false;
    protected View rootView;

    private boolean firstResume = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Neither the inflater nor the container is passed on; createView must build the whole
        // view itself.
        rootView = createView();
        initViews();
        return rootView;
    }

    @Override
    protected View getContentView2() {
        return rootView;
    }

    @Override
    public void onPause() {
        isFragmentResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the superclass resume already sees true.
        isFragmentResumed = true;
        super.onResume();
        // firstResume is per instance, so a recreated fragment runs onFirstResume again.
        if (firstResume) {
            firstResume = false;
            onFirstResume();
        }
    }


    /**
     * 在onResume之后第一次调用
     */
    protected abstract void onFirstResume();

    protected abstract View createView();

    protected void initViews() {
    }
}
