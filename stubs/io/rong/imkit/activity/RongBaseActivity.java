// Stand-in for RongCloud's IMKit (not served): the base of the kit's screens (customised by the
// app: imageViewClose, initStatusBar). The screen is the title bar (mTitleBar) above the content
// that setContentView puts in; imageViewClose is the title bar's left icon, which finishes the
// screen unless the subclass sets its own listener.
package io.rong.imkit.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.rong.imkit.utils.StatusBarUtil;
import io.rong.imkit.widget.TitleBar;

public class RongBaseActivity extends AppCompatActivity {
    protected TitleBar mTitleBar;
    protected ImageView imageViewClose;
    private FrameLayout mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = new FrameLayout(this);
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        imageViewClose = mTitleBar.getLeftView();
        mTitleBar.setOnBackClickListener(this::finish);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mContentView == null) {
            super.setContentView(layoutResID);
            return;
        }
        mContentView.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContentView, true);
    }

    @Override
    public void setContentView(View view) {
        if (mContentView == null) {
            super.setContentView(view);
            return;
        }
        mContentView.removeAllViews();
        mContentView.addView(view);
    }

    /** Colours the status bar with the colour resource. */
    public void initStatusBar(int colorResId) {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, colorResId));
    }
}
