/*
 * Payment-success hook for an unlock prompt: it tells the SeduxPaths callbacks premium is
 * unlocked, hides the given view and icon with View.GONE, and re-enables scrolling on the post
 * view.
 */
package com.galrafen.you.libs.widget;

import android.view.View;
import android.widget.ImageView;

class PayUnlockTips extends SeduxCertificate.SeduxWorkaroundTips {
    final View view;
    final SeduxCertificate.SeduxPaths paths;
    final SeduxPostView postView;
    final ImageView icon;

    PayUnlockTips(SeduxCertificate.SeduxPaths pathsRef, View viewRef, ImageView iconRef, SeduxPostView postViewRef) {
        this.paths = pathsRef;
        this.view = viewRef;
        this.icon = iconRef;
        this.postView = postViewRef;
    }

    @Override
    public void onPaySuccess() {
        paths.onPremiumUnlocked();
        view.setVisibility(8);
        icon.setVisibility(8);
        postView.setScrollingEnabled(true);
    }
}
