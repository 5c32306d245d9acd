/*
 * Same list and refresh shell as the other helper, but it pages with explicit "page" and "per"
 * pairs at a fixed size of 10, always through SeduxInstanceArea. setup or setupFull must run first
 * to store the path, item class and adapter and to wire pull-to-refresh and load-more. The first
 * page replaces the adapter data and later pages append. A non-empty batch of fewer than 10 items
 * posts a NoMoreDataEvent through EventBusHelper. loadFirstPage resets the shared page counter to
 * 1; loadNextPage raises it before sending and lowers it on failure.
 */
package com.galrafen.you.libs.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;

import java.util.ArrayList;
import java.util.List;


import user.EventBusHelper;

import events.NoMoreDataEvent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util.JsonParser;
import app.util.LoadingDialog;
import app.util.ToastUtils;
import com.sedux.freyr.R;

public class SeduxBoundary<T extends SeduxFreshPortrait, A extends SeduxOverlayGird> {
    private boolean isProduct = false;

    private boolean refreshable;
    private boolean loadMoreEnabled;
    private RecyclerView recyclerView;
    private String apiPath;
    private Object[] params;
    private SeduxOverlayGird adapter;
    private SmartRefreshLayout refreshLayout;
    private List lastItems = new ArrayList<>();
    /**
     * The number of the last requested page. It starts at 1 to match the first request.
     */
    private int page = 1;
    private String itemsKey = "items";
    private Class<T> itemClass;
    private OnFirstPageResultListener firstPageListener;
    private OnBeforeRefreshListener beforeRefreshListener;
    private OnNextPageResultListener nextPageListener;

    public SeduxBoundary(Context context, boolean refreshable, boolean loadMoreEnabled) {
        this.refreshable = refreshable;
        this.loadMoreEnabled = loadMoreEnabled;
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recycler_view);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if (refreshable) {
            refreshLayout = new SmartRefreshLayout(context);
            refreshLayout.setId(R.id.refresh_layout);
            refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            refreshLayout.addView(recyclerView);
        }
    }

    private void onRefreshEvent(RefreshLayout refreshEvent) {
        loadFirstPage();
    }

    private void onLoadMore() {
        loadNextPage();
    }

    /**
     * Needs params from setup, since their length sizes the combined array.
     */
    private void loadNextPage() {
        Object[] paramsList_2 = new Object[params.length + lastItems.size()];

        for (int i = 0; i < params.length; i++) {
            paramsList_2[i] = params[i];
        }
        for (int i = 0; i < lastItems.size(); i++) {
            paramsList_2[params.length + i] = lastItems.get(i);
        }

        // Raised before the request. After the first page, the first load-more asks for page 2
        // with per 10. If that fails, onFailure brings the counter back to 1, so a retry asks for
        // page 2 again.
        page += 1;
        SeduxThroughEditbox SeduxThroughEditbox = new SeduxThroughEditbox() {
            @Override
            protected void onSuccess(Object response, String origin) {
                JSONArray lists = null;
                // Any response that is not a JSONArray is cast to JSONObject, and its items are
                // read from itemsKey.
                if (response instanceof JSONArray) {
                    lists = (JSONArray) response;
                } else {
                    JSONObject jsonObject = (JSONObject) response;
                    lists = jsonObject.getJSONArray(itemsKey);
                }
                List<T> listSeduxs = JsonParser.parseList(lists, itemClass);
                // An empty batch only ends load-more and posts no event. A non-empty batch
                // completes load-more and notifies the listener.
                if (listSeduxs == null || listSeduxs.size() == 0) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();

                    if (nextPageListener != null) {
                        nextPageListener.onPageLoaded();
                    }

                    // A short page such as 7 items also posts NoMoreDataEvent. A full page of
                    // exactly 10 posts nothing, and the next load-more finds out with an empty
                    // batch.
                    if(listSeduxs != null && listSeduxs.size() < 10){
                        //less than a full page: no more data
                        EventBusHelper.getInstance().post(new NoMoreDataEvent());
                    }
                }
                adapter.addData(listSeduxs);
            }

            @Override
            protected void onFailure(int code, String msg) {
                // Rolls back the increment at the start of loadNextPage, so the retry requests the
                // same page number.
                page -= 1;
                adapter.loadMoreFail();
                ToastUtils.showToast(msg);
            }
        };
        SeduxInstanceArea.get(apiPath, SeduxThroughEditbox, "page", page, "per", 10);
    }

    private void loadFirstPage() {
        if (beforeRefreshListener != null) {
            beforeRefreshListener.onBeforeRefresh();
        }

        // Reset before the request, so a refresh after several loaded pages asks for page 1 again.
        page = 1;
        SeduxThroughEditbox SeduxThroughEditbox = new SeduxThroughEditbox() {
            @Override
            protected void onFailure(int code, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                } else {
                    LoadingDialog.dismissDialog();
                }
                adapter.showError();
                ToastUtils.showToast(msg);
            }

            @Override
            protected void onSuccess(Object response, String origin) {
                JSONArray lists = null;
                if (response instanceof JSONArray) {
                    lists = (JSONArray) response;
                } else {
                    JSONObject jsonObject = (JSONObject) response;
                    lists = jsonObject.getJSONArray(itemsKey);

                    // The items key is removed only when a listener is set, so onExtraData sees
                    // just the other fields.
                    if (firstPageListener != null) {
                        jsonObject.remove(itemsKey);
                        firstPageListener.onExtraData(jsonObject);
                    }
                }
                List<T> listSeduxs = JsonParser.parseList(lists, itemClass);
                // Closes the refresh header, or the loading dialog shown by refresh(true) when
                // there is no refresh layout.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                } else {
                    LoadingDialog.dismissDialog();
                }

                // Posts the event only for 1 to 9 first-page items. An empty first page posts
                // nothing.
                if(listSeduxs != null && listSeduxs.size() < 10 && listSeduxs.size() != 0){
                    //less than a full page: no more data
                    EventBusHelper.getInstance().post(new NoMoreDataEvent());
                }

                adapter.setData(listSeduxs);
            }
        };

        SeduxInstanceArea.get(apiPath, SeduxThroughEditbox, "page", page, "per", 10);
    }

    public void addScrollListener(RecyclerView.OnScrollListener t) {
        if (t == null) {
            return;
        }
        recyclerView.addOnScrollListener(t);
    }

    /**
     * equal to refresh(true)
     */
    public void autoRefresh() {
        refresh(true);
    }

    /**
     * @param smooth refresh only when true; shows the loading dialog when there is no refresh layout
     */
    public void refresh(boolean smooth) {
        // refresh(false) does nothing here. With a layout, autoRefresh fires the listener set in
        // setupFull. Without one, the dialog opens and loadFirstPage runs directly.
        if (smooth) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            } else {
                LoadingDialog.showCancelableCurrentDialog();
                loadFirstPage();
            }
        }
    }

    /**
     * An unchecked generic cast. An adapter that is not an A fails only where the caller uses it
     * as A.
     */
    public A getAdapter() {
        return (A) adapter;
    }

    /**
     * backgroundColor is a color resource id, and 0 skips it. With the indicator, the list sits in
     * a vertical LinearLayout below a hidden cover strip toggled by SeduxNewrelicCover.
     */
    public View createView(boolean showRecycleViewSpaceIndicator, int backgroundColor) {
        View mainView = null;
        if (refreshable) {
            mainView = refreshLayout;
        } else {
            mainView = recyclerView;
        }

        Context context = mainView.getContext();
        if (!showRecycleViewSpaceIndicator) {
            if (backgroundColor != 0) {
                mainView.setBackgroundColor(context.getResources().getColor(backgroundColor));
            }

            return mainView;
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        View coverView = new View(context);
        coverView.setBackgroundColor(context.getResources().getColor(R.color.list_cover));
        coverView.setVisibility(View.GONE);
        linearLayout.addView(coverView, new LinearLayout.LayoutParams(-1, context.getResources().getDimensionPixelOffset(R.dimen.list_cover_height)));
        addScrollListener(new SeduxNewrelicCover(coverView));
        // The strip is added before the list, so it sits above it.
        linearLayout.addView(mainView);

        if (backgroundColor != 0) {
            linearLayout.setBackgroundColor(context.getResources().getColor(backgroundColor));
        }
        return linearLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public void setup(Class<T> itemClass, SeduxOverlayGird adapter, String apiPath, Object... params) {
        setupFull(true, itemClass, adapter, apiPath, params);
    }

    /**
     * An odd number of params, such as ("type", 1, "sort"), throws before any field is stored.
     * Exceptions while configuring the adapter are printed and not rethrown.
     */
    public void setupFull(boolean allowOverScroll, Class<T> itemClass, SeduxOverlayGird adapter, String apiPath, Object... params) {
        if (params != null && params.length % 2 != 0) {
            throw new IllegalArgumentException("params must be a valid list of key,value pairs");
        }
        this.apiPath = apiPath;
        this.params = params;
        this.itemClass = itemClass;

        // Guarded because refreshLayout exists only when refreshable.
        if (refreshable) {
            refreshLayout.setOnRefreshListener(refreshEvent -> onRefreshEvent(refreshEvent));
        }

        try {
            this.adapter = adapter;
            adapter.setEnableLoadMore(loadMoreEnabled);
            if (allowOverScroll) {
                setOverScroll(null);
            }
            if (loadMoreEnabled) {
                this.adapter.setOnLoadMoreListener(new SeduxOverlayGird.SeduxAdffShape() {
                    @Override
                    public void onLoadMoreRequested() {
                        // loadNextPage raises the page counter itself, so nothing is incremented
                        // here.
                        onLoadMore();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface OnFirstPageResultListener {
        void onExtraData(JSONObject response);
    }

    public interface OnBeforeRefreshListener {
        void onBeforeRefresh();
    }

    public interface OnNextPageResultListener{
        void onPageLoaded();
    }

    public void setOnBeforeRefreshListener(OnBeforeRefreshListener beforeRefreshListener) {
        this.beforeRefreshListener = beforeRefreshListener;
    }

    public void setOnFirstPageListener(OnFirstPageResultListener firstPageListener) {
        this.firstPageListener = firstPageListener;
    }

    /**
     * Adds a vertical overscroll bounce to the list. The body does not read the callback argument.
     */
    public void setOverScroll(ItemTouchHelper.Callback holder) {
        OverScrollDecoratorHelper.setUpOverScroll(this.recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

}
