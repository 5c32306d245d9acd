/*
 * Fragment base that inflates the layout id from getContentView() in onCreateView. It runs
 * initViews() once the root exists and exposes that root through getContentView2().
 * isFragmentResumed is kept in step with pause and resume, and onFirstResume() is called once per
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

public abstract class SeduxBlueFragment extends SeduxSourceOutsideController {

    protected boolean isFragmentResumed = false;
    private View rootView;

    private boolean firstResume = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with the activity's inflater and no parent, so the container
        // passed in is not used. The XML root's layout_ attributes are therefore not resolved
        // against the container.
        rootView = LayoutInflater.from(getActivity()).inflate(getContentView(), null);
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
        // The flag is set before super.onResume, so code running inside the superclass resume
        // already sees true.
        isFragmentResumed = true;
        super.onResume();
        // firstResume is an instance field, so a new fragment instance gets onFirstResume again.
        if (firstResume) {
            firstResume = false;
            onFirstResume();
        }
    }

    protected abstract int getContentView();

    /**
     * 在onResume之后第一次调用
     */
    protected abstract void onFirstResume();

    protected void initViews() {
    }
}
