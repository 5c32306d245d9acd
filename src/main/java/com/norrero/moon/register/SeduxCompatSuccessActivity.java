/*
 * Shows a two-column grid of six feature labels under a spacer sized to the status bar height.
 * onCreate inflates the layout, binds views through ButterKnife, sets a white status bar with dark
 * icons while letting content draw beneath it, and then calls initView. initView needs the bound
 * views and hands the labels to the grid's adapter in one addAll call.
 */
package com.norrero.moon.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrero.moon.register.adapter.SeduxPersonService;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
@Route(path = "/register/register_featureselect_activity")
public class SeduxCompatSuccessActivity extends SeduxShareProvinceActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; null before that call and after an unbind.
     */
    @Bind(R.id.rv_fratures)
    RecyclerView mRvPhotos;
    @Bind(R.id.tv_selectfratures_next)
    TextView mTvNext;
    @Bind(R.id.view)
    View mView;
    SeduxPersonService adapter;
    /**
     * Label list given to the adapter; it starts empty and is filled only in initView.
     */
    List<String> tags = new ArrayList<>();
    private void initView() {
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        // The cast requires mView's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
        // Both sides take the status bar height, giving a spacer that keeps the content below the
        // bar the activity draws under.
        lp.height = AppUtils.getStatusBarHeight();
        lp.width = AppUtils.getStatusBarHeight();
        mView.setLayoutParams(lp);

        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SeduxPersonService(this.getApplicationContext());
        mRvPhotos.setAdapter(adapter);
        tags.add("Skin");
        tags.add("Eyes 3");
        tags.add("Nose 4");
        tags.add("Hair Color");
        tags.add("Body Type");
        tags.add("Hair Color");
        adapter.addAll(tags);
        adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemViewClick(View view, int position) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_likewindow);
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(this.getResources().getColor(io.rong.imkit.R.color.white));
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LIGHT_STATUS_BAR
        // draws dark icons that stay readable on the white bar set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must run after ButterKnife.bind, because initView reads mView and mRvPhotos.
        initView();
    }

}
