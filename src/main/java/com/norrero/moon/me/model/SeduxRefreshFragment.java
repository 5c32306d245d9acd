/*
 * Shows a bottom-anchored dialog listing items stored as a JSON array under the "countrys"
 * preference key. Tapping an item passes it to the callback's onSelect and then dismisses. Every
 * dismissal, whether from a selection, the close button or a touch outside, reaches onDismiss,
 * which calls onCancel. So a selection produces onSelect followed by onCancel. The list is built
 * only when a Context was given to the two-argument constructor.
 */
package com.norrero.moon.me.model;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.norrero.moon.me.adapter.SeduxLinearAttrs;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.bean.SeduxSpecBean;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AttrsFacade;

/**
 * Description : 国家选择
 */
@Instrumented
public class SeduxRefreshFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * Left empty; the method exists only to satisfy TraceFieldInterface.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    Context context;
    public SeduxTextureDownloading callback;
    /**
     * Replaced by the parsed list on each load, so it holds the items shown most recently.
     */
    List<SeduxSpecBean> countries = new ArrayList<>();
    RecyclerView countryList;
    SeduxLinearAttrs adapter;
    ImageView closeButton;
    private Dialog dialog;

    public SeduxRefreshFragment() {
    }

    /**
     * The no-argument constructor leaves context and callback null. A dialog created that way
     * shows no list, and its onDismiss skips onCancel.
     */
    @SuppressLint("ValidFragment")
    public SeduxRefreshFragment(Context context, SeduxTextureDownloading countryCallback) {
        callback = countryCallback;
        this.context = context;
    }

    /**
     * Must run after adapter is created. Clearing first prevents duplicates on reload, and an
     * empty stored string leaves the list empty.
     */
    private void loadCountries() {
        adapter.clear();
        if (AttrsFacade.resolveInstance().getString("countrys", "") == null || AttrsFacade.resolveInstance().getString("countrys", "").isEmpty()) return;
        List<SeduxSpecBean> beans = JSON.parseArray(AttrsFacade.resolveInstance().getString("countrys", ""), SeduxSpecBean.class);

        countries = beans;
        adapter.addAll(beans);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_pgyer_range,null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom at full width and dims the content behind it by half,
        // with the animation taken from the style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        closeButton = view.findViewById(com.sedux.freyr.R.id.iv_address_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeduxRefreshFragment.this.dismiss();
            }
        });

        countryList = view.findViewById(com.sedux.freyr.R.id.rv_country);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Returning here skips adapter creation and loadCountries, so the dialog shows without any
        // items.
        if (context == null) return dialog;

        countryList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SeduxLinearAttrs(context);
        countryList.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes the adapter's current items, which loadCountries filled in the
                // same order as the stored array.
                callback.onSelect((SeduxSpecBean) adapter.getItems().get(position));
                // dismiss also triggers onDismiss, so onCancel follows onSelect for every
                // selection.
                SeduxRefreshFragment.this.dismiss();
            }
        });

        loadCountries();
        return dialog;
    }

    /**
     * Runs on every dismissal; the null check covers fragments built with the no-argument
     * constructor.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null){
            callback.onCancel();
        }
    }

    /**
     * onSelect receives the tapped item, and onCancel fires on every dismissal, including right
     * after onSelect.
     */
    public interface SeduxTextureDownloading {
        void onSelect(SeduxSpecBean bean);
        void onCancel();
    }
}
