/*
 * Reacts to a distance range slider in a filter dialog. Each change sets the distance label and
 * the slider's indicator text, refreshes the filter button, and reports the distance in km to the
 * SeduxPaths callbacks. The distance is the slider value truncated and multiplied by 10. While the
 * shared flag is false and z is false, it also asks the server whether a location check is
 * required. If one is and the app lacks location permission, it clears the filter and prompts with
 * a notice dialog. The flag and dialog sit in single-element arrays shared by reference with the
 * code that built this listener.
 */
package com.galrafen.you.libs.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxAdffComment;
import com.galrafen.you.libs.widget.rangeseekbar.OnRangeChangedListener;
import com.galrafen.you.libs.widget.rangeseekbar.SeduxTrueLeft;
import com.galrafen.you.libs.widget.rangeseekbar.SeekBar;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.MessageFormat;

import user.EventBusHelper;

import events.LocationEvent;

import app.util.AppUtils;

class LocationRangeListener implements OnRangeChangedListener {
    /**
     * Index 0 is read on every change, and the server check runs only while it is false.
     */
    final Boolean[] locationChecked;
    final TextView rangeText;
    final SeduxTrueLeft leftSlider;
    final SeduxTrueLeft rightSlider;
    final ImageView leftIcon;
    final View divider;
    final Activity activity;
    final ImageView rightIcon;
    /**
     * Index 0 caches the notice dialog, so later prompts show the same instance instead of
     * building a new one.
     */
    final AlertDialog[] dialogs;
    final SeduxCertificate.SeduxPaths paths;
    final SeduxPostView postView;
    final AlertDialog filterDialog;

    LocationRangeListener(Boolean[] checkedArray, Activity activityRef, SeduxCertificate.SeduxPaths pathsRef, AlertDialog[] dialogRefs, TextView rangeTextRef, AlertDialog filterDialogRef, SeduxTrueLeft leftSliderRef, SeduxTrueLeft rightSliderRef, ImageView leftIconRef, ImageView rightIconRef, SeduxPostView postViewRef, View dividerRef) {
        this.locationChecked = checkedArray;
        this.activity = activityRef;
        this.paths = pathsRef;
        this.dialogs = dialogRefs;
        this.rangeText = rangeTextRef;
        this.filterDialog = filterDialogRef;
        this.leftSlider = leftSliderRef;
        this.rightSlider = rightSliderRef;
        this.leftIcon = leftIconRef;
        this.rightIcon = rightIconRef;
        this.postView = postViewRef;
        this.divider = dividerRef;
    }

    @Override
    public void onRangeChanged(SeduxTrueLeft tlLeftRangePanel, float leftValue, float rightValue, boolean z) {
        // Every change event that meets this condition sends a new request.
        if (!locationChecked[0] && !z) {
            // The subscribe and failure callbacks are empty, so a failed request changes nothing.
            SeduxInstanceArea.singleGet("v1/verify_location_check", new SeduxAdffComment<JSONObject>() {
                @Override
                protected void onSubscribeOuter(Disposable disposable) {
                }
                @Override
                protected void onFailure(int i, String str) {
                }
                @Override
                protected void onSuccess(JSONObject jSONObject, String str) {
                    // Only a true location_check answer with a non-null activity has an effect.
                    if (jSONObject.getBooleanValue("location_check") && activity != null) {
                        if (!AppUtils.hasLocationPermission(activity)) {
                            // The filter is cleared first, then the prompt is shown or built.
                            paths.onClearFilter();
                            if (dialogs[0] == null) {
                                dialogs[0] = AppDialogKtHelperKt.createNoticeAllowDialog(activity, new XZNumberService() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming only posts a LocationEvent on the event bus,
                                        // and cancelling does nothing.
                                        EventBusHelper.getInstance().post(new LocationEvent());
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                }, "filter", false);
                            } else {
                                dialogs[0].show();
                            }
                        }
                    }
                }
            });
        }
        // For example, 3.7 truncates to 3 and reads "Up to 30", the top value 10 reads "Up to
        // 100+", and anything below 1 reads "Up to 2".
        if (leftValue < 1.0f) {
            rangeText.setText("Up to 2");
        } else if (leftValue == 10.0f) {
            rangeText.setText(MessageFormat.format("Up to {0}+", new Object[]{Integer.valueOf(((int) leftValue) * 10)}));
        } else {
            rangeText.setText(MessageFormat.format("Up to {0}", new Object[]{Integer.valueOf(((int) leftValue) * 10)}));
        }
        SeekBar leftSeekBar = tlLeftRangePanel.getLeftSeekBar();
        // The indicator uses the same truncated value in km, so 10 gives "100km+" and 0.5 gives
        // "0km".
        if (leftValue == 10.0f) {
            leftSeekBar.setIndicatorText(((int) leftValue * 10) + "km+");
        } else {
            leftSeekBar.setIndicatorText(((int) leftValue * 10) + "km");
        }
        // The filter button is refreshed from both sliders after each change.
        SeduxCertificate.updateFilterButton(filterDialog, leftSlider, rightSlider, leftIcon, activity, paths, rightIcon, postView, divider);
        // The reported distance is the km value shown in the text above.
        paths.onDistanceChanged(((int) leftValue) * 10);
    }

    /**
     * Touch start and stop need no handling, since all work happens in onRangeChanged.
     */
    @Override
    public void onStartTrackingTouch(SeduxTrueLeft tlLeftRangePanel, boolean z) {
    }

    @Override
    public void onStopTrackingTouch(SeduxTrueLeft tlLeftRangePanel, boolean z) {
    }
}
