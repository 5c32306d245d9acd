package com.galrafen.you.libs.base.controller;

import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

/**
 * Fragment base with an id-keyed view cache. It implements TraceFieldInterface so instrumentation
 * can hand it a Trace.
 */
@Instrumented
public abstract class SeduxSourceOutsideController extends Fragment implements SeduxPlaceholderCornerController,
        TraceFieldInterface {

    private SparseArray<View> viewCache = null;

    public Trace trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            this.trace = trace;
        } catch (Exception e) {

        }
    }

    /**
     * Searches getContentView2() when non-null, otherwise getView(). Both are null before the view
     * is created, and then null is returned and nothing is cached.
     */
    public <T extends View> T findView(int id) {
        View view = viewCache != null ? viewCache.get(id) : null;
        if (view == null) {
            if (getContentView2() != null) {
                view = getContentView2().findViewById(id);
            } else if (getView() != null) {
                view = getView().findViewById(id);
            }
            if (view != null) {
                if (viewCache == null) {
                    viewCache = new SparseArray<View>();
                }
                // The cache is cleared in onDestroyView, so entries only point at the current
                // hierarchy.
                viewCache.put(id, view);
            }
        }
        return (T) view;
    }

    /**
     * 根据{@code id}查找对应的{@link TextView}
     *
     * @param id {@link TextView}的资源Id
     * @return {@code id}对应的{@link TextView}
     */
    public TextView findTextView(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link FrameLayout}
     *
     * @param id {@link FrameLayout}的资源Id
     * @return {@code id}对应的{@link FrameLayout}
     */
    public FrameLayout findFrameLayout(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link LinearLayout}
     *
     * @param id {@link LinearLayout}的资源Id
     * @return {@code id}对应的{@link LinearLayout}
     */
    public LinearLayout findLinearLayout(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link EditText}
     *
     * @param id {@link EditText}的资源Id
     * @return {@code id}对应的{@link EditText}
     */
    public EditText findEditText(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link ImageView}
     *
     * @param id {@link ImageView}的资源Id
     * @return {@code id}对应的{@link ImageView}
     */
    public ImageView findImageView(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link ImageButton}
     *
     * @param id {@link ImageButton}的资源Id
     * @return {@code id}对应的{@link ImageButton}
     */
    public ImageButton findImageButton(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link RecyclerView}
     *
     * @param id {@link RecyclerView}的资源Id
     * @return {@code id}对应的{@link RecyclerView}
     */
    public RecyclerView findRecyclerView(int id) {
        return this.findView(id);
    }

    /**
     * {@link Fragment}的实现，从视图显示中取出视图
     *
     * @return 用于查找控件的根视图，为{@code null}时改用{@link Fragment#getView()}.
     */
    protected abstract View getContentView2();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cached views when the fragment itself is destroyed.
        if (viewCache != null && viewCache.size() > 0) {
            viewCache.clear();
        }
        this.viewCache = null;
    }
}
