/*
 * Builds a paged list on a RecyclerView, wrapped in a SmartRefreshLayout when refreshable, and
 * fills it from an API path through SeduxProducts or SeduxInstanceArea, as isProduct selects.
 * setup or setupFull must run before any load. They store the path, key/value params, item class
 * and adapter, and wire pull-to-refresh to loadFirstPage and the adapter's load-more callback to
 * loadNextPage. A response is either a bare JSON array or an object holding the items under
 * itemsKey. Parsed items go to the adapter through setData on the first page and addData on later
 * pages. Both loaders share the page counter and lastKeys.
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
import com.galrafen.you.libs.http.SeduxProducts;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.JsonParser;
import app.util.LoadingDialog;
import app.util.ToastUtils;
import com.sedux.freyr.R;

public class SeduxArraysToast<T extends SeduxFreshPortrait, A extends SeduxOverlayGird> {
    private final boolean refreshable;
    private final boolean loadMoreEnabled;
    private final RecyclerView recyclerView;
    private String apiPath, itemsKey;
    private Object[] params;
    private SeduxOverlayGird adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Alternating key/value entries that loadNextPage appends after params. The list is rebuilt
     * after each response and emptied when a response has no items, so the next request then
     * carries only the base params.
     */
    private final List lastKeys = new ArrayList<>();
    /**
     * After a first page, page is 2 and lastKeys is ["page","2"]. Load-more raises page to 3 but
     * sends page=2; on success lastKeys becomes ["page","3"]. The number sent therefore runs one
     * behind the counter.
     */
    private int page = 2;
    private Class<T> itemClass;
    private OnLastKeysListener lastKeysListener;
    private OnFirstPageResultListener firstPageListener;
    private OnBeforeRefreshListener beforeRefreshListener;
    private OnNextPageResultListener nextPageListener;
    /**
     * Selects SeduxProducts when true and SeduxInstanceArea when false, for both loaders.
     */
    private boolean isProduct=false;

    /**
     * @param refreshable     it will show refresh view, like SmartRefreshLayout
     * @param loadMoreEnabled when scroll to the bottom, will automatically load next page data
     */
    public SeduxArraysToast(Context context, boolean refreshable, boolean loadMoreEnabled) {
        this.itemsKey = "items";
        this.refreshable = refreshable;
        this.loadMoreEnabled = loadMoreEnabled;
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recycler_view);
        // -1 is MATCH_PARENT, so the list fills its parent.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // When not refreshable, refreshLayout stays null and the loaders show and dismiss
        // LoadingDialog instead of a refresh indicator.
        if (refreshable) {
            refreshLayout = new SmartRefreshLayout(context);
            refreshLayout.setId(R.id.refresh_layout);
            refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            refreshLayout.addView(recyclerView);
        }
    }

    /**
     * Records the pagination keys for the following request. The default pair uses the current
     * page value. The last item of the batch and the same lastKeys list are then passed to the
     * listener, which can add or replace pairs in place.
     */
    protected void updateLastKeys(boolean isFirstPage, JSONArray listSeduxs) {
        // A null or empty batch clears the keys without calling the listener, so the next page
        // request carries no pagination pair.
        if (listSeduxs == null || listSeduxs.size() <= 0) {
            this.lastKeys.clear();
            return;
        }
        this.lastKeys.clear();
        JSONObject jsonObject = listSeduxs.getJSONObject(listSeduxs.size() - 1);
        lastKeys.add("page");
        lastKeys.add("" + page);
        if (lastKeysListener != null) {
            lastKeysListener.onLastKeys(isFirstPage, jsonObject, lastKeys);
        }
    }

    private void onRefreshEvent(RefreshLayout refreshEvent) {
        loadFirstPage();
    }

    /**
     * Reads params.length, so setup must have stored params first. A setup call with no extra
     * arguments stores an empty array. Base params come first and lastKeys after them, giving one
     * flat key,value list.
     */
    private void loadNextPage() {
        Object[] paramsList_2 = new Object[params.length + lastKeys.size()];
        for (int i = 0; i < params.length; i++) {
            paramsList_2[i] = params[i];
        }
        for (int i = 0; i < lastKeys.size(); i++) {
            paramsList_2[params.length + i] = lastKeys.get(i);
        }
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
                // Runs before parsing, so the keys match this batch even when it parses to
                // nothing.
                updateLastKeys(false, lists);
                List<T> listSeduxs = JsonParser.parseList(lists, itemClass);
                // An empty or null parse marks load-more as ended. Otherwise load-more is marked
                // complete and the next-page listener is notified. addData below runs in both
                // cases.
                if (listSeduxs == null || listSeduxs.size() == 0) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();

                    if(nextPageListener != null) {
                        nextPageListener.onPageLoaded();
                    }
                }
                adapter.addData(listSeduxs);
            }

            @Override
            protected void onFailure(int code, String msg) {
                // Undoes the increment done in onLoadMoreRequested. lastKeys is untouched, so a
                // retry sends the same page pair again.
                page -= 1;
                adapter.loadMoreFail();
                ToastUtils.showToast(msg);
            }
        };
        if (isProduct) {
            SeduxProducts.get(apiPath, SeduxThroughEditbox, paramsList_2);
        } else {
            SeduxInstanceArea.get(apiPath, SeduxThroughEditbox, paramsList_2);
        }
    }

    /**
     * Sends only the base params, without lastKeys, so it always restarts from the beginning.
     */
    private void loadFirstPage() {
        if (beforeRefreshListener != null) {
            beforeRefreshListener.onBeforeRefresh();
        }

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

                    // The items key is removed only when a listener is set, so onExtraData
                    // receives just the remaining top-level fields.
                    if (firstPageListener != null) {
                        jsonObject.remove(itemsKey);
                        firstPageListener.onExtraData(jsonObject);
                    }
                }

                // Reset before updateLastKeys so the first load-more request sends page=2.
                page = 2;
                updateLastKeys(true, lists);
                List<T> listSeduxs = JsonParser.parseList(lists, itemClass);

                // Closes whichever indicator the refresh opened: the refresh header, or else the
                // loading dialog shown by refresh(true).
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                } else {
                    LoadingDialog.dismissDialog();
                }

                adapter.setData(listSeduxs);
            }
        };
        if(isProduct){
            SeduxProducts.get(apiPath, SeduxThroughEditbox, params);
        }else{
            SeduxInstanceArea.get(apiPath, SeduxThroughEditbox, params);
        }
    }

    /**
     * A null listener is ignored rather than registered.
     */
    public void addScrollListener(RecyclerView.OnScrollListener t) {
        if (t == null) {
            return;
        }
        recyclerView.addOnScrollListener(t);
    }

    /**
     * @param smooth show the loading dialog when there is no refresh layout
     */
    public void refresh(boolean smooth) {
        // With a refresh layout, both branches call autoRefresh, which fires the listener set in
        // setupFull and reaches loadFirstPage. Without a layout, smooth only decides whether the
        // cancelable loading dialog is shown before the load.
        if (smooth) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            } else {
                LoadingDialog.showCancelableCurrentDialog();
                loadFirstPage();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            } else {
                loadFirstPage();
            }
        }
    }

    public SeduxOverlayGird getAdapter() {
        return adapter;
    }

    /**
     * backgroundColor is a color resource id, and 0 means no background. Without the indicator,
     * the refresh layout or the bare list is returned as is. With it, the view is placed in a
     * vertical LinearLayout below a hidden cover strip that SeduxNewrelicCover toggles while
     * scrolling.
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
        // The strip is full width, and its height comes from the list_cover_height dimension.
        linearLayout.addView(coverView, new LinearLayout.LayoutParams(-1, context.getResources().getDimensionPixelOffset(R.dimen.list_cover_height)));
        addScrollListener(new SeduxNewrelicCover(coverView));
        // The strip is added first, so it sits above the list.
        linearLayout.addView(mainView);

        if (backgroundColor != 0) {
            linearLayout.setBackgroundColor(context.getResources().getColor(backgroundColor));
        }
        return linearLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The same as setupFull with overscroll enabled.
     */
    public void setup(Class<T> itemClass, SeduxOverlayGird adapter, String apiPath, Object... params) {
        setupFull(true, itemClass, adapter, apiPath, params);
    }

    public void setupFull(boolean allowOverScroll, Class<T> itemClass, SeduxOverlayGird adapter, String apiPath, Object... params) {
        // Params are flat key,value pairs, so an odd count such as ("type", 1, "sort") throws
        // before any field is set.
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

        // An exception here is printed and not rethrown. The steps after the failing call are then
        // left undone.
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
                        // The counter is raised before the request, and onFailure lowers it again.
                        page += 1;
                        loadNextPage();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives the first-page response object with the items key already removed.
     */
    public interface OnFirstPageResultListener {
        void onExtraData(JSONObject response);
    }

    public interface OnBeforeRefreshListener {
        void onBeforeRefresh();
    }

    /**
     * get the last keys of pagination, they are appended to the params of the next page request.
     */
    public interface OnLastKeysListener {
        /**
         * @param lastKeys keys appended to the next page request
         */
        void onLastKeys(boolean isFirstPage, JSONObject lastObject, List lastKeys);
    }

    /**
     * Adds a vertical overscroll bounce to the list. The body does not read the callback argument.
     */
    public void setOverScroll(ItemTouchHelper.Callback holder) {
        OverScrollDecoratorHelper.setUpOverScroll(this.recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    public interface OnNextPageResultListener {
        void onPageLoaded();
    }
}
